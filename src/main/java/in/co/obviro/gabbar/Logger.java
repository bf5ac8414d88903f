package in.co.obviro.gabbar;

/**
 * Logging with a configurable tag; the two-argument log overrides the tag for a single message.
 */
public interface Logger {
    void log(Exception ex, String callerMethod);
    void log(String message);
    void log(String message, String logTag);
    void log(Exception ex);
    String getLogTag();
    void setLogTag(String logTag);
}
