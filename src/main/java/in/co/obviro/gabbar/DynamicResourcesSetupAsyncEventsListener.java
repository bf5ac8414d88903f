/*
 * Forwards async task events to MainActivity's handlers as Android Messages. Each progress value
 * goes to the progress handler with the progress TextView, and each int completion result goes to
 * the success handler with the ImageButton that started the setup. Errors and Object results are
 * ignored, and taskIndex is never read.
 */
package in.co.obviro.gabbar;

import android.os.Message;
import android.widget.ImageButton;
import android.widget.TextView;

public class DynamicResourcesSetupAsyncEventsListener implements AsyncTaskEventListener {
    private MainActivity.DynamicResourceSetupProgressHandler dynamicResourceSetupProgressHandler;
    private MainActivity.DynamicResourceSetupSuccessHandler dynamicResourceSetupSuccessHandler;
    private ImageButton triggeringImageButton;
    private TextView progressIndicatorTextView;

    public DynamicResourcesSetupAsyncEventsListener(MainActivity.DynamicResourceSetupProgressHandler dynamicResourceSetupProgressHandler, MainActivity.DynamicResourceSetupSuccessHandler dynamicResourceSetupSuccessHandler, ImageButton triggeringImageButton, TextView progressIndicatorTextView) {
        this.dynamicResourceSetupProgressHandler = dynamicResourceSetupProgressHandler;
        this.dynamicResourceSetupSuccessHandler = dynamicResourceSetupSuccessHandler;
        this.triggeringImageButton = triggeringImageButton;
        this.progressIndicatorTextView = progressIndicatorTextView;
    }

    @Override
    public void onProgress(int taskIndex, int progressIndicator) {
        // A new Message is built on each call, so the handler gets the value in arg1 and the view
        // to update in obj.
        Message message = new Message();
        message.arg1 = progressIndicator;
        message.obj = progressIndicatorTextView;

        dynamicResourceSetupProgressHandler.sendMessage(message);
    }

    @Override
    public void onError(int taskIndex, Exception ex, String errorDetails) {

    }

    @Override
    public void onSuccessfulCompletion(int taskIndex, int result) {
        // Built the same way as the progress message, so the success handler reads the result from
        // arg1 and the ImageButton from obj.
        Message message = new Message();
        message.arg1 = result;
        message.obj = triggeringImageButton;

        dynamicResourceSetupSuccessHandler.sendMessage(message);
    }

    @Override
    public void onSuccessfulCompletion(int taskIndex, Object result) {

    }
}
