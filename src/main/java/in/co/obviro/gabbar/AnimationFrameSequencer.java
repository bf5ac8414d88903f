/*
 * Declares a source that hands out animation frames one at a time, whose trigger, resource index
 * and start frame can be reset.
 */
package in.co.obviro.gabbar;

public interface AnimationFrameSequencer<T> {
	AnimationFrame<T> nextFrameInSequence();
	void updateResources(int triggerId, int startFrameIndex);
	void updateResources(int triggerId, int resourceIndex, int startFrameIndex);
}
