package in.co.obviro.gabbar;

/**
 * Contract for placing a mirrored bitmap with given margins, fill, visibility and x offset, plus
 * registering listeners for animation completion and frame-sequence start, and notifying them.
 */
public interface DelayedImageUpdater {
    void updateImage(
            int mirroredBitmapResourceId,
            int mirroredLeftMargin,
            int mirroredBottomMargin,
            boolean fillViewPort,
            boolean actualVisibility,
            int rectfLeftX);
    void addAnimationCompletionListener(AnimationCompletionListener animationCompletionListener);
    void addFrameSequencePlayStartListener(FrameSequencePlayStartListener frameSequencePlayStartListener);
    void notifyFrameSequencePlayStartListeners(int triggerId, int frameSequenceId);
}
