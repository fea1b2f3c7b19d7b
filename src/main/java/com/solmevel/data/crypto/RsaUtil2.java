package com.solmevel.data.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signature (SHA1withRSA) with a private key given as Base64 PKCS#8; the signature is Base64.
 */
public class RsaUtil2 {

    public static String sign(byte[] data, String privateKeyBase64) throws Exception {
        byte[] der = Base64.decode(privateKeyBase64, Base64.DEFAULT);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
