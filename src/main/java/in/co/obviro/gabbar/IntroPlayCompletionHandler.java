package in.co.obviro.gabbar;

/**
 * Callback that runs once playback of the intro has finished.
 */
public interface IntroPlayCompletionHandler {
    void introPlayCompleted();
}
