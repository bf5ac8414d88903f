/*
 * Receives the trigger id of an animation once it has finished.
 */
package in.co.obviro.gabbar;

public interface AnimationCompletionListener {
	void animationCompleted(int triggerId);
}
