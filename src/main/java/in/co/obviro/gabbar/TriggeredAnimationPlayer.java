/*
 * Drives a triggered frame animation by index: it starts with an optional frame reset, stops,
 * steps frames, and reports the playing frame, index, loop count and blocking state. It also takes
 * completion and sequence-start listeners.
 */
package in.co.obviro.gabbar;

public interface TriggeredAnimationPlayer {
    /**
     * Implicitly static final; it is 67 ms here against 66 ms in SingleFrameAnimationPlayer.
     */
    final int frameDurationInMillis = 67;

    public void startAnimation(int animationIndex, boolean resetFrame);

    public void stopAnimation();

    public void addAnimationCompletionListener(AnimationCompletionListener animationCompletionListener);

    public int playingFrameResourceId();

    public void updateNextFrameResourceId();

    public int playingFrameIndex();

    boolean isStopped();

    boolean isBlocking();

    AudioAnimationResource[] audioAnimationResources();

    public void updateToNextFrameIndex();

    public void moveToNextFrame();

    void addFrameSequencePlayStartListener(FrameSequencePlayStartListener frameSequencePlayStartListener);

    public int loopCount();

    int playingAnimationIndex();
}
