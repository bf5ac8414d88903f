package in.co.obviro.gabbar;

/**
 * Passes log calls to a Logger if one is set and drops them silently while logger is null.
 */
public class DefaultLogHelper implements LogHelper {

    /**
     * Protected, so subclasses or same-package code supply the logger.
     */
    protected Logger logger;

    public void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    @Override
    public void log(Exception e, String data) {
       if (logger != null){
           logger.log(e, data);
       }
    }

    @Override
    public void log(Exception e) {
        if (logger != null){
            logger.log(e);
        }
    }

}
