package com.solmevel.libcommon.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A file-name-safe key for a text: its MD5 in lower-case hex.
     */
    public static String encode(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
