/*
 * Runs runnables through an Android Handler, either at once or after a delay. It keeps the last
 * delayed runnable so that it can be cancelled later.
 */
package in.co.obviro.gabbar;

import android.os.Handler;

public class HandlerDelayedExecutor implements DelayedExecutor {
    Handler androidHandler;
    Runnable runnable;

    public HandlerDelayedExecutor(Handler androidHandler) {
        this.androidHandler = androidHandler;
    }

    /**
     * Only the most recent runnable is kept, so an earlier one posted here can no longer be
     * cancelled.
     */
    void postDelayed(Runnable runnable, long delay) {
        this.runnable = runnable;
        androidHandler.postDelayed(runnable, delay);
    }

    void post(Runnable runnable) {
        androidHandler.post(runnable);
    }

    @Override
    public void cancelExecution() {
        // Runnables sent through post are never stored, so this cannot remove them.
        androidHandler.removeCallbacks(runnable);
    }

    @Override
    public void executeDelayed(Runnable runnable, int delayInMillis) {
        postDelayed(runnable, delayInMillis);
    }
}
