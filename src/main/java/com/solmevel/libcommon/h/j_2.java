package com.solmevel.libcommon.h;

import com.solmevel.libcommon.util.StringUtil;

/**
 * Blank test: true for null or "".
 */
public class j_2 {

    public static boolean I(String s) {
        return StringUtil.isEmpty(s);
    }
}
