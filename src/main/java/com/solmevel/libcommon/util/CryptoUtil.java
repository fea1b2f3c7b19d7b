package com.solmevel.libcommon.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of a text: its MD5 digest in lower-case hex.
 */
public class CryptoUtil {

    public static String sign(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
