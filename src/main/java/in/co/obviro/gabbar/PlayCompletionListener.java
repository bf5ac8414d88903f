/*
 * A single callback, playCompleted, with no arguments, for an implementer to signal that playback
 * has ended.
 */
package in.co.obviro.gabbar;

public interface PlayCompletionListener {
    void playCompleted();
}
