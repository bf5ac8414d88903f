package in.co.obviro.gabbar;

import android.os.Message;

/**
 * Forwards background audio-preparation events to two MainActivity handlers as Android Messages,
 * so they are handled on the handlers' own thread. Progress travels in arg1 and the completion
 * result in obj. The task index is not forwarded, and the constructor takes the progress handler
 * before the success handler.
 */
public class AudioPreparationAsyncEventsListener implements AsyncTaskEventListener {

    private MainActivity.AudioPreparedSuccessHandler audioPreparedSuccessHandler;
    private MainActivity.AudioPreparedProgressHandler audioPreparedProgressHandler;

    public AudioPreparationAsyncEventsListener(
            MainActivity.AudioPreparedProgressHandler audioPreparedProgressHandler,
            MainActivity.AudioPreparedSuccessHandler audioPreparedSuccessHandler) {
        this.audioPreparedSuccessHandler = audioPreparedSuccessHandler;
        this.audioPreparedProgressHandler = audioPreparedProgressHandler;
    }

    @Override
    public void onProgress(int taskIndex, int progressIndicator) {
        // Only the progress value is sent; the handler cannot tell which task produced it.
        Message progressMessage = new Message();
        progressMessage.arg1 = progressIndicator;
        audioPreparedProgressHandler.sendMessage(progressMessage);
    }

    @Override
    public void onError(int taskIndex, Exception ex, String errorMessage) {

    }

    @Override
    public void onSuccessfulCompletion(int taskIndex, int resultCode) {

    }

    @Override
    public void onSuccessfulCompletion(int taskIndex, Object resultObject) {
        Message completionMessage = new Message();
        // The result object, the AudioPool from AudioPreparerTimedAsyncTask, rides in obj for the
        // success handler to pass on.
        completionMessage.obj = resultObject;
        audioPreparedSuccessHandler.sendMessage(completionMessage);
    }
}
