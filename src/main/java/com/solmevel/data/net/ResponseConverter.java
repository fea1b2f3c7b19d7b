/*
 * Turns a response string into an XBaseResponse returned as T. The outer JSON is read as
 * XBaseYsResponse, and its msg, code and r are copied. A non-empty data field goes through DesUtil
 * and then RsaUtil, and the result is parsed into the TypeToken's type.
 */
package com.solmevel.data.net;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.solmevel.data.crypto.DesUtil;
import com.solmevel.data.crypto.RsaUtil;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.base.XBaseYsResponse;

public class ResponseConverter<T> implements c.f.a.b.c_2.f_2<T, String> {

    private TypeToken typeToken;
    private String defaultValue;


    public ResponseConverter(TypeToken typeToken) {
        this(typeToken, "");
    }

    public ResponseConverter(TypeToken typeToken, String def) {
        this.typeToken = typeToken;
        this.defaultValue = def;
    }


    /** Replaces \\uXXXX escape sequences with the characters they stand for. */
    public static String unescape(String src) {
        if (src == null) {
            return null;
        }

        StringBuffer tmp = new StringBuffer();
        char ch;
        int len = src.length();

        for (int pos = 0; pos < len; pos++) {
            ch = src.charAt(pos);

            if (ch == '\\') {
                // An escape needs a backslash, a u or U, and four more characters, which pos < len
                // - 5 checks. Take input ab followed by a backslash, u, 0041 and c, so len is 9.
                // At pos 2 the check holds (2 < 4), the digits parse as hex 65, and 'A' is
                // appended. pos then jumps to 7, the loop moves on to c, and the result is abAc.
                if (pos < (len - 5) && ((src.charAt(pos + 1) == 'u') || (src.charAt(pos + 1) == 'U'))) {
                    try {
                        tmp.append((char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16));
                        pos += 5;
                    } catch (NumberFormatException nfe) {
                        // If the four characters are not hex digits, only the backslash is kept
                        // here; the u and the digits are then copied as ordinary characters.
                        tmp.append(src.charAt(pos));
                    }
                } else {
                    tmp.append(src.charAt(pos));
                }
            } else {
                tmp.append(src.charAt(pos));
            }
        }

        return tmp.toString();
    }

    @Override
    public T a(String json) {
        // This parse sits outside the try, so malformed outer JSON throws to the caller, while
        // null input gives a null result.
        XBaseYsResponse ysResponse = new Gson().fromJson(json, XBaseYsResponse.class);
        T result = null;
        if(ysResponse!= null) {
            try {
                XBaseResponse response = new XBaseResponse();
                response.msg = ysResponse.msg;
                response.code = ysResponse.code;
                response.r = ysResponse.getR();
                // With empty or null data, the response is still returned with msg, code and r set
                // and data left unassigned.
                if (!TextUtils.isEmpty(ysResponse.data)) {
                    // the payload is decrypted with the key sent in R, then decrypted again
                    String desEncodedKey = ysResponse.R;
                    String desDecodedJson = DesUtil.decryptPkcs5(ysResponse.data, desEncodedKey);
                    String decryptString = RsaUtil.decryptString(desDecodedJson);
                    response.data = new Gson().fromJson(decryptString, typeToken.getType());
                }

                // An exception during decryption or the inner parse is printed and leaves result
                // null, so the caller gets null and not a partial response.
                result = (T) response;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
