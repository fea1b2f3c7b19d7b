/*
 * Chunked RSA encryption and decryption plus SHA1withRSA signing. The embedded-key methods load
 * the key lazily through publicKey() and pass it to encrypt or decrypt, which both go through
 * run(): it splits the input into blocks, runs each through the cipher and joins the outputs.
 */
package com.solmevel.data.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS1 padding, block by block, Base64 text). The app holds the public key: it encrypts
 * requests with it and decrypts replies that the backend encrypted with the private key.
 */
public class RsaUtil {

    private static PublicKey publicKey;

    public static String encryptWithEmbeddedPublicKey(String plain) throws Exception {
        return encrypt(plain, publicKey());
    }

    public static String decryptString(String data) throws Exception {
        return decrypt(data, publicKey());
    }

    public static String encrypt(String plain, Key key) throws Exception {
        byte[] in = plain.getBytes(StandardCharsets.UTF_8);
        // PKCS1 padding takes 11 bytes per block, so a 2048-bit key (256-byte block) carries at
        // most 245 plain bytes per chunk; 600 bytes become 3 chunks and 768 cipher bytes.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, in, blockSize(key) - 11), Base64.NO_WRAP);
    }

    public static String decrypt(String data, Key key) throws Exception {
        // Cipher text is cut into whole key-size blocks, each decrypting to one plain chunk; a
        // length that isn't a multiple of the block size makes the last doFinal fail.
        byte[] out = run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), blockSize(key));
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * RSA signature (SHA1withRSA) with a private key given as Base64 PKCS#8; the signature is Base64.
     */
    public static String sign(byte[] data, String privateKeyBase64) throws Exception {
        byte[] der = Base64.decode(privateKeyBase64, Base64.DEFAULT);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static byte[] run(int mode, Key key, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal resets the cipher, so one Cipher serves every block; empty input skips the
        // loop and gives empty output.
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return out.toByteArray();
    }

    private static int blockSize(Key key) {
        // Modulus bit length rounded up to whole bytes: 2048 bits gives 256, 1024 gives 128.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    /**
     * Synchronized so that concurrent first calls parse the key only once; the stored key is
     * Base64 X.509 (SubjectPublicKeyInfo) DER.
     */
    private static synchronized PublicKey publicKey() throws Exception {
        if (publicKey == null) {
            byte[] der = Base64.decode(CryptoKeys.get("rsa.public"), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }
}
