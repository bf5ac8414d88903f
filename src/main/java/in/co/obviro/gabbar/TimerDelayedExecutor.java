package in.co.obviro.gabbar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once after a delay on a java.util.Timer thread; only the latest task is kept, and
 * cancelExecution drops it and ends the timer thread.
 */
public class TimerDelayedExecutor implements DelayedExecutor {

    private Timer timer;

    @Override
    public synchronized void executeDelayed(final Runnable task, int millis) {
        // Cancelling first ends any earlier timer thread, so a second call replaces a pending task
        // instead of running both.
        cancelExecution();
        // A daemon timer thread does not keep the JVM alive.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, millis);
    }

    @Override
    public synchronized void cancelExecution() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
