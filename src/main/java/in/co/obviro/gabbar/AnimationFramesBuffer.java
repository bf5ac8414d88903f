/*
 * Declares a buffer of animation frames that can be read, reset to a trigger and start frame,
 * cleared, or stopped.
 */
package in.co.obviro.gabbar;

public interface AnimationFramesBuffer<T> {
	AnimationFrame<T> nextAnimationFrame();
	void terminateBuffering();
	void updateResources(int triggerId, int startFrameIndex);
	void clear();
}
