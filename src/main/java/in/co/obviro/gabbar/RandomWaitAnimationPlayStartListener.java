/*
 * A callback fired when a random wait animation starts playing.
 */
package in.co.obviro.gabbar;

public interface RandomWaitAnimationPlayStartListener {
    void randomWaitAnimationPlayStarted();
}
