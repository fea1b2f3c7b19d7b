package com.solmevel.data.en;

import android.content.Context;

import com.solmevel.data.crypto.DesUtil;

/**
 * Runs a CryptJob with the project's DES keys: crypt type 1 encrypts, 2 decrypts.
 */
public class CryptEngine {

    public static final int ENCRYPT = 1;
    public static final int DECRYPT = 2;

    public String run(CryptJob job, Context context) throws Exception {
        if (job.cryptType == DECRYPT) {
            return DesUtil.decryptPkcs5(job.source, String.valueOf(job.index));
        }
        return DesUtil.encryptPkcs5(job.source, job.index);
    }
}
