package com.solmevel.libcommon.util;

/**
 * Password transform before sending: the MD5 hex digest (CryptoUtil.sign); null stays null.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            return password == null ? null : CryptoUtil.sign(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
