package in.co.obviro.gabbar;

import java.io.File;
import java.io.InputStream;

/**
 * File access used when loading resource configs, including dynamic config files under external
 * storage.
 */
public interface FileUtility {

    File externalFilesDirectory();

    /*Returns the contents of file passed as argument, as String.*/
    String readStringFromFile(File file);

    /**
     * Callers check the returned File for null and for existence before reading it.
     */
    File getFile(String fileNameWithPath);

    String convertStreamToString(InputStream is);
}
