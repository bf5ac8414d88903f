/*
 * Posts a Runnable at once or after a delay, and cancels one already posted.
 */
package in.co.obviro.gabbar;

public interface TaskHandler {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayInMillis);

    void cancelExecution(Runnable runnable);
}
