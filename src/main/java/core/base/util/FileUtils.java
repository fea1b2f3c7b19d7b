/*
 * Reports whether an entry with the given name exists under a directory.
 */
package core.base.util;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String dir, String name) {
        return new File(dir, name).exists();
    }
}
