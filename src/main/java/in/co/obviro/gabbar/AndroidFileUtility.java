/*
 * Reads text files under one external files directory fixed at construction. getFile resolves a
 * relative path and returns null when nothing exists there. readStringFromFile reads an existing
 * file into a single string through convertStreamToString and returns null when the file is
 * absent.
 */
package in.co.obviro.gabbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AndroidFileUtility implements FileUtility {

    private File externalFilesDirectory;

    public AndroidFileUtility(File externalFilesDirectory) {
        this.externalFilesDirectory = externalFilesDirectory;
    }

    public String convertStreamToString(InputStream inputStream) {
        // The reader buffers 8000 characters and decodes with the platform's default charset.
        BufferedReader reader = new BufferedReader( new InputStreamReader(inputStream), 8000);

        StringBuilder streamBuilder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so lines are joined
                // with no separator: "a\nb" becomes "ab".
                streamBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The given stream is always closed here, so callers must not reuse it after this
                // call.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return streamBuilder.toString();
    }

    public String readStringFromFile (File file) {
        String result = null;
        if (file.exists()) {
            try {
                // The FileInputStream opened here is closed by convertStreamToString.
                result = convertStreamToString(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public File getFile(String relativeFilePathUsingSeparator) {
        // The path resolves against externalFilesDirectory.
        File file =  new File(externalFilesDirectory, relativeFilePathUsingSeparator);
        // A path with nothing behind it yields null rather than a File object.
        return file.exists() ? file : null;
    }

    public File externalFilesDirectory() {
        return externalFilesDirectory;
    }

}
