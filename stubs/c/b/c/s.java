// Stand-in for an unidentified utility library (c.b.c): the extension of a file name or URL.
package c.b.c;

import com.blankj.utilcode.util.FileUtils;

public class s {

    /** "zip" for ".../a.zip", "" when there is none. */
    public static String r(String path) {
        return FileUtils.getFileExtension(path);
    }
}
