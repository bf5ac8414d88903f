package in.co.obviro.gabbar;

import android.util.Log;

/**
 * Logs to Android's debug log under a settable tag while enabled is true. Exceptions print their
 * stack trace to standard error, and the data line is added only when non-empty.
 */
public class DefaultLogger implements Logger {

    String logTag = "GabbarLogs";
    boolean enabled = true;

    @Override
    public void log(Exception e, String data) {
        if (enabled) {
            e.printStackTrace();
            if (data != null && data.length() > 0) {
                Log.d(logTag, "data:" + data);
            }
        }
    }

    @Override
    public void log(String message, String data) {
        // A null message logs nothing, not even its data.
        if (enabled && message != null) {
            Log.d(logTag, message);
            if (data != null && data.length() > 0) {
                Log.d(logTag, "data:" + data);
            }
        }
    }

    @Override
    public void setLogTag(String tag) {
        logTag = tag;
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    public void log(Exception e) {
        // The single-argument overloads pass null data, so no data line is written.
        log(e, null);
    }

    @Override
    public void log(String message) {
        log(message, null);
    }
}
