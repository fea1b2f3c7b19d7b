package com.solmevel.libcommon.h;

import com.solmevel.libcommon.util.CryptoUtil;

/**
 * Password transform before sending: the MD5 hex digest (CryptoUtil.sign); null stays null.
 */
public class e_2 {

    public static String a(String password) {
        try {
            return password == null ? null : CryptoUtil.sign(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
