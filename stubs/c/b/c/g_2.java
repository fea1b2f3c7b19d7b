// Stand-in for the unidentified utility library's file helper (c.b.c.g_2), on utilcode.
package c.b.c;

import com.blankj.utilcode.util.FileUtils;

public class g_2 {

    /** True when a file or folder exists at the path. */
    public static boolean p(String path) {
        return FileUtils.isFileExists(path);
    }
}
