package com.solmevel.data.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (CBC, PKCS5 padding, the key as IV) with one of the project's seven keys, chosen by index.
 * Cipher text is Base64.
 */
public class DesUtil {

    public static String encryptPkcs5(String plain, int keyIndex) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, keyIndex).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** key is the key index as sent in a message's R field, e.g. "3". */
    public static String decryptPkcs5(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, Integer.parseInt(key.trim())).doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, int keyIndex) throws Exception {
        byte[] key = CryptoKeys.get("des." + keyIndex).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return cipher;
    }
}
