package in.co.obviro.gabbar;

/**
 * Callbacks from a background task, each tagged with the task's index: progress, error, and
 * completion with either an int code or a result object.
 */
public interface AsyncTaskEventListener {
    public void onProgress(int taskIndex, int progressIndicator);

    public void onError(int taskIndex, Exception ex, String errorMessage);

    public void onSuccessfulCompletion(int taskIndex, int resultCode);

    public void onSuccessfulCompletion(int taskIndex, Object resultObject);
}
