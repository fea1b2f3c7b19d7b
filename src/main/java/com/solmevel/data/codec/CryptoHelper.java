/*
 * Decrypts a string by putting it in a CryptJob set to decrypt mode, with purpose and index 0, and
 * running a new CryptEngine on it with the given context. Empty input or any failure gives an
 * empty string.
 */
package com.solmevel.data.codec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solmevel.data.en.CryptEngine;
import com.solmevel.data.en.CryptJob;

public class CryptoHelper {
    public static String decrypt(String data, Context context) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // A null context is only logged; the job still runs with it.
        if (context == null) {
            Log.e("decode", "报错decode: context=null");
        }
        try {
            CryptJob job = new CryptJob();
            job.setSource(data);
            job.setCryptType(CryptEngine.DECRYPT);
            job.setPurpose(0);
            job.setIndex(0);
            CryptEngine engine = new CryptEngine();
            return engine.run(job, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
