package com.solmevel.libcommon.util;

/**
 * Another name of {@link StringUtils#encode}: both download helpers must map a package to the
 * same file name.
 */
public class NameEncoder {

    public static String encode(String text) {
        return StringUtils.encode(text);
    }
}
