/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding under one fixed key. encrypt puts a
 * fresh random IV in front of each output, and decrypt reads it back from the first 16 bytes.
 */
package common.security.cipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC for the app's own files. The output is a random 16-byte IV followed by the cipher
 * text; the key is the project's own constant below.
 */
public class CipherUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "valdera-file-key".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int IV_SIZE = 16;

    public static byte[] encrypt(byte[] data) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
        // Padding always adds 1 to 16 bytes: 20 bytes of input give 32 bytes of cipher text and 48
        // bytes of output in all.
        byte[] body = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, IV_SIZE + body.length);
        System.arraycopy(body, 0, out, IV_SIZE, body.length);
        return out;
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input shorter than 16 bytes throws here; a body that is not a whole number of blocks, or
        // that ends in bad padding, throws in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, IV_SIZE));
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }
}
