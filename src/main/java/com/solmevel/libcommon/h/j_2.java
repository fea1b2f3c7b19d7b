package com.solmevel.libcommon.h;

import com.solmevel.libcommon.util.StringUtils;

/**
 * Blank test: true for null or "".
 */
public class j_2 {

    public static boolean I(String s) {
        return StringUtils.isEmpty(s);
    }
}
