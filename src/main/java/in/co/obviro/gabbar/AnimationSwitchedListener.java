/*
 * Receives the trigger id of each animation about to start playing.
 */
package in.co.obviro.gabbar;

public interface AnimationSwitchedListener {
	void animationSwitched(int triggerId);
}
