/*
 * A Runnable task that can be started, reports events to listeners and reports whether its timeout
 * fired.
 */
package in.co.obviro.gabbar;

public interface AsyncTask extends Runnable {
    void start();
    void addAsyncTaskEventListener(AsyncTaskEventListener asyncTaskEventListener);
    boolean timeOutTriggered();
}
