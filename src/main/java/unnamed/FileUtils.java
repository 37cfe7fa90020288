/*
 * Creates a file only when it does not already exist, first creating any missing parent
 * directories. Any failure is reported as an IOException. An existing file is returned untouched.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static File createIfMissing(File file) throws IOException {
        if (!file.exists()) {
            // For a bare name, getParentFile() is null and there is no directory to create.
            File fparent = file.getParentFile();
            if (fparent != null && !fparent.exists()) {
                if (!fparent.mkdirs()) {
                    throw new IOException("Cannot create directories :: path = " + file.getParent());
                }
            }

            // createNewFile also returns false if the file appeared after the exists check, and
            // that case is reported as an error too.
            if (!file.createNewFile()) {
                throw new IOException("Cannot create file :: path = " + file.getPath());
            }
        }
        return file;
    }

    /**
     * Same as createIfMissing, but starts from a path string.
     */
    public static File createIfMissingAt(String filePath) throws IOException {
        File file = new File(filePath);
        createIfMissing(file);
        return file;
    }
}
