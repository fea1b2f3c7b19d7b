package com.solmevel.data.crypto;

import com.solmevel.data.ChannelInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * The project's own keys, read once from assets/crypto_keys.properties: DES keys by index and the
 * RSA public key.
 */
class CryptoKeys {

    private static Properties keys;

    static synchronized String get(String name) throws Exception {
        if (keys == null) {
            Properties p = new Properties();
            try (InputStream in = ChannelInfo.getInstance().getContext().getAssets().open("crypto_keys.properties")) {
                p.load(in);
            }
            keys = p;
        }
        String value = keys.getProperty(name);
        if (value == null) {
            throw new IllegalArgumentException("no key " + name);
        }
        return value;
    }
}
