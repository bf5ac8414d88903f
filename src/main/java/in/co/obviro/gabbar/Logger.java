package in.co.obviro.gabbar;

/**
 * Logging with a configurable tag; the two-argument log adds a data line after the message.
 */
public interface Logger {
    void log(Exception ex, String callerMethod);
    void log(String message);
    void log(String message, String data);
    void log(Exception ex);
    String getLogTag();
    void setLogTag(String logTag);
}
