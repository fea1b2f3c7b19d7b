// Stand-in for an unidentified utility library (c.b.c): a stable hash of a string, used as an id and file name.
package c.b.c;

import com.blankj.utilcode.util.EncryptUtils;

public class j_2 {

    /** The MD5 of the string as hex. */
    public static String a(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
