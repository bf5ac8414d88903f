/*
 * Reports the current volume as a fraction of the maximum volume.
 */
package in.co.obviro.gabbar;

public interface VolumeAccessor {
    float currentVolumeMaxVolumeRatio();
}
