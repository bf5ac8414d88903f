/*
 * Logs exceptions, optionally with the calling method, and plain messages.
 */
package in.co.obviro.gabbar;

public interface LogHelper {
    void log(Exception ex, String callerMethod);
    void log(String message);
    void log(Exception ex);
}
