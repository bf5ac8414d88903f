/*
 * A base class for work that runs on its own thread while a delayed executor counts down a
 * timeout. start builds the timeout Runnable, starts a thread on this object, then schedules the
 * timeout, so delayedExecutor must be set before start. Subclasses report through
 * handleSuccessfulCompletion, handleException or handleProgressUpdate, which fan out to the
 * listeners tagged with taskIndex. A timeout only sets a flag that silences success notifications.
 * The notify methods iterate a listener list that exists only after the first
 * addAsyncTaskEventListener call.
 */
package in.co.obviro.gabbar;

import java.util.ArrayList;
import java.util.List;

public abstract class TimedAsyncTask implements AsyncTask, TimeOutHandler {

	private boolean aborted;

	// Set on the timer's thread and read on the task's.
	protected volatile boolean timeOutTriggered;
	protected int timeOutInMilliSeconds;

	protected Runnable timeOutRunnable;
	protected DelayedExecutor delayedExecutor;
	protected List<AsyncTaskEventListener> asyncTaskEventListeners;
	public static final int DEFAULT_TIMEOUT_MILLIS = 7000;
	protected int taskIndex;
	/**
	 * Cleared by abortAndCleanUp, so a second abort does not interrupt the thread again.
	 */
	Thread taskThread;

	static final int ASYNC_TASK_ID_FOR_AUDIO_PREPARER = 1;
	static final int ASYNC_TASK_ID_FOR_DYNAMIC_ANIMATION_SETUP = 2;

	public void start() {
		// The timeout Runnable must exist before startTimeOutTimer hands it to the executor.
		setupTimeOutRunnable();
		// Passing this to Thread requires AsyncTask to be a Runnable, so the subclass's run
		// executes on the new thread.
		taskThread = new Thread(this);
		taskThread.start();
		startTimeOutTimer();
	}

	void setupTimeOutRunnable() {
		timeOutRunnable = new Runnable() {
			@Override
			public void run() {
				// This only raises the flag; nothing here interrupts the worker thread.
				timeOutTriggered = true;
			}
		};
	}

	public Runnable timeOutRunnable() {
		return timeOutRunnable;
	}

	public boolean timeOutTriggered() {
		return timeOutTriggered;
	}

	public void addAsyncTaskEventListener(
			AsyncTaskEventListener asyncTaskEventListener) {
		if (asyncTaskEventListeners == null)
			asyncTaskEventListeners = new ArrayList<AsyncTaskEventListener>();

		asyncTaskEventListeners.add(asyncTaskEventListener);
	}

	private void startTimeOutTimer() {
		delayedExecutor.executeDelayed(timeOutRunnable(),
				timeOutInMilliSeconds());
	}

	/**
	 * The aborted flag, checked and set under the task's lock, makes only the first of success,
	 * error or abort count; cleanup comes before notifying so a listener that aborts again only
	 * repeats it.
	 */
	protected synchronized void handleSuccessfulCompletion(int resultId) {
		if (!aborted) {
			abortAndCleanUp();
			notifyCompletionListeners(resultId);
		}
	}

	protected synchronized void handleSuccessfulCompletion(Object resultObject) {
		if (!aborted) {
			abortAndCleanUp();
			notifyCompletionListeners(resultObject);
		}
	}

	private void notifyCompletionListeners(int resultId) {
		// A task that finishes after its timeout still cleans up, but it tells no listener of its
		// success.
		if (!timeOutTriggered) {
			for (AsyncTaskEventListener asyncTaskEventListener : asyncTaskEventListeners) {
				asyncTaskEventListener
						.onSuccessfulCompletion(taskIndex, resultId);
			}
		}
	}

	private void notifyCompletionListeners(Object resultObject) {
		if (!timeOutTriggered) {
			for (AsyncTaskEventListener asyncTaskEventListener : asyncTaskEventListeners) {
				asyncTaskEventListener.onSuccessfulCompletion(taskIndex,
						resultObject);
			}
		}
	}

	protected void handleProgressUpdate(int progressIndicator) {
		notifyProgressListeners(progressIndicator);
	}

	private void notifyProgressListeners(int progressIndicator) {
		// Progress is guarded neither by the lock nor by the aborted flag, so it reaches listeners
		// even after an abort.
		for (AsyncTaskEventListener asyncTaskEventListener : asyncTaskEventListeners) {
			asyncTaskEventListener.onProgress(taskIndex, progressIndicator);
		}
	}

	protected synchronized void handleException(Exception e) {
		// The trace prints even when the task was already aborted; only the notification is
		// skipped.
		e.printStackTrace();
		if (!aborted) {
			abortAndCleanUp();
			notifyErrorListeners(e);
		}
	}

	public synchronized void abortAndCleanUp() {
		aborted = true;
		if (taskThread != null) {
			// Interrupting only signals the worker; how it stops depends on the subclass's run.
			taskThread.interrupt();
			taskThread = null;
		}
		abortTimer();
	}

	private void abortTimer() {
		delayedExecutor.cancelExecution();
	}

	private void notifyErrorListeners(Exception e) {
		for (AsyncTaskEventListener asyncTaskEventListener : asyncTaskEventListeners) {
			// getMessage may return null, and it is passed on unchanged as errorDetails.
			asyncTaskEventListener.onError(taskIndex, e, e.getMessage());
		}
	}

	private int timeOutInMilliSeconds() {
		// A zero or negative setting falls back to 7000 ms, while 3000 stays 3000.
		return timeOutInMilliSeconds > 0 ? timeOutInMilliSeconds : DEFAULT_TIMEOUT_MILLIS;
	}

	public void updateTaskIndex(int taskIndex) {
		// QueuedAsyncTasksProcessor sets this before start, so every callback names this task's
		// slot.
		this.taskIndex = taskIndex;
	}
}
