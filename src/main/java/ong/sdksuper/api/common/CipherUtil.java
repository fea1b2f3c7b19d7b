/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under one fixed key,
 * carrying the ciphertext as Base64, so decrypt accepts exactly what encrypt produces. Both
 * methods print the stack trace and return null on any failure, so callers must treat null as
 * content that could not be processed.
 */
package ong.sdksuper.api.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地文件内容的加解密（AES），密文为 Base64
 */
public class CipherUtil {
    private static final byte[] KEY = "niuniu-ua-uuid-k".getBytes();

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64Encoder.encode(cipher.doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件还不存在时 content 为 null，返回 null
     */
    public static String decrypt(String content) {
        // Blank input stops here rather than failing inside the Base64 decoder or the cipher.
        if (StringUtil.isBlank(content)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64Encoder.decode(content)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
