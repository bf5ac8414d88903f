/*
 * Controls a frame animation chosen by resource id: start, stop, pause, resume and terminate, plus
 * completion and sequence-start listeners.
 */
package in.co.obviro.gabbar;

public interface SingleFrameAnimationPlayer {
	/**
	 * Interface fields are implicitly public static final, so 66 ms per frame is a shared
	 * constant.
	 */
	final int frameDurationInMillis = 66;

	public void startAnimation(int animationResId);

	public void stopCurrentAnimation();

	public void pauseAnimation();

	public void resumeAnimation();

	public void addAnimationCompletionListener(
			AnimationCompletionListener animationCompletionListener);

	void addFrameSequencePlayStartListener(
			FrameSequencePlayStartListener frameSequencePlayStartListener);

	void terminate();
}
