package com.solmevel.data.codec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solmevel.data.en.Abcd;
import com.solmevel.data.en.Ufc;

public class CryptoHelper {
    public static String encrypt(String code, Context context) throws Exception {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (context == null) {
            Log.e("decode", "报错decode: context=null");
        }
        try {
            Abcd ret = new Abcd();
            ret.setSource(code);
            ret.setCryptType(2);
            ret.setPurpose(0);
            ret.setIndex(0);
            Ufc ce = new Ufc();
            return ce.Encrypt(ret, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
