/*
 * Exposes a Runnable that an implementer provides for handling a timeout.
 */
package in.co.obviro.gabbar;

public interface TimeOutHandler {
	Runnable timeOutRunnable();
}
