// Stand-in for the unidentified utility library's file-name helper (c.b.c.s), on utilcode.
package c.b.c;

import com.blankj.utilcode.util.FileUtils;

public class s {

    /** Extension of the last path segment of a path or URL (query dropped), "" if it has none. */
    public static String r(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return FileUtils.getFileExtension(query < 0 ? url : url.substring(0, query));
    }
}
