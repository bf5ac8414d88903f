/*
 * A factory contract that builds a PooledAudioPlayer bound to the AudioPool it is given.
 */
package in.co.obviro.gabbar;

public interface PooledAudioPlayerCreator {
    PooledAudioPlayer pooledAudioPlayer(AudioPool audioPool);
}
