/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 32-character hex form.
 */
package ong.sdksuper.api.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名：MD5，大写十六进制
 */
public class SignUtil {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 keeps negative bytes as two digits, for example byte -1
                // becomes FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
