package in.co.obviro.gabbar;

/**
 * Runs a task after a delay in milliseconds and can cancel pending runs.
 */
public interface DelayedExecutor {
    void executeDelayed(Runnable task, int millis);
    void cancelExecution();
}
