/*
 * Runs an array of TimedAsyncTask strictly one after another. The constructor registers this
 * processor as a listener on every task, and startExecute launches the task at index 0. Each
 * success or error callback aborts the task that reported and starts the next index, until the
 * array runs out. An error does not stop the chain, and progress callbacks are ignored.
 */
package in.co.obviro.gabbar;

public class QueuedAsyncTasksProcessor implements AsyncTasksProcessor {
	private TimedAsyncTask[] timedAsyncTasks;

	public QueuedAsyncTasksProcessor(TimedAsyncTask[] timedAsyncTasks) {
		this.timedAsyncTasks = timedAsyncTasks;
		addSelfAsListenerToTaskEvents();
	}

	private void addSelfAsListenerToTaskEvents() {
		for (TimedAsyncTask timedAsyncTask : timedAsyncTasks) {
			timedAsyncTask.addAsyncTaskEventListener(this);
		}
	}

	public void startExecute() {
		executeTaskByTaskIndex(0);
	}

	void executeTaskByTaskIndex(int taskIndex) {
		// The index is stored before start so that the task's callbacks name its slot, which
		// terminateTaskAndStartNext uses to find its successor.
		timedAsyncTasks[taskIndex].updateTaskIndex(taskIndex);
		timedAsyncTasks[taskIndex].start();
	}

	public void onProgress(int taskIndex, int progressIndicator) {
	}

	public void onError(int taskIndex, Exception ex, String errorDetails) {
		terminateTaskAndStartNext(taskIndex);
	}

	private void terminateTaskAndStartNext(int taskIndex) {
		// Cleanup cancels the finished task's timer and clears its thread before the next task
		// begins.
		terminateTask(taskIndex);
		int nextTaskIndex = nextTaskIndex(taskIndex);
		if (nextTaskIndex >= 0)
			executeTaskByTaskIndex(nextTaskIndex);
	}

	private int nextTaskIndex(int taskIndex) {
		taskIndex++;
		// With three tasks, index 2 becomes 3, which is past the end, so -1 stops the chain.
		return taskIndex >= timedAsyncTasks.length ? -1 : taskIndex;
	}

	private void terminateTask(int taskIndex) {
		timedAsyncTasks[taskIndex].abortAndCleanUp();
	}

	public void onSuccessfulCompletion(int taskIndex, int resultId) {
		terminateTaskAndStartNext(taskIndex);
	}

	@Override
	public void onSuccessfulCompletion(int taskIndex, Object resultObject) {
		terminateTaskAndStartNext(taskIndex);
	}
}
