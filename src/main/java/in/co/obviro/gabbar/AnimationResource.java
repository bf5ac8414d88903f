/*
 * Declares one animation resource's id, duration, blocking flag and whether it holds its last
 * frame.
 */
package in.co.obviro.gabbar;

public interface AnimationResource {

	int resourceId();

	boolean holdLastFrame();

	boolean isBlocking();

	int duration();

}
