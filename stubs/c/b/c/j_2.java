// Stand-in for the unidentified utility library's hash helper (c.b.c.j_2), on utilcode.
package c.b.c;

import com.blankj.utilcode.util.EncryptUtils;

public class j_2 {

    /** Stable MD5 hex of the text; used as download id and file name. */
    public static String a(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
