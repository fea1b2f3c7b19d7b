/*
 * Turns a raw JSON reply into a typed BaseResponse. The envelope is parsed first and its string
 * data field is decrypted through CryptoHelper. The leading 36 characters are then consumed as a
 * one-time token in TokenStore, and only the rest is parsed into the target type. The envelope
 * fields are copied across unchanged. Two helpers also build query strings from maps, writing each
 * pair with a leading "&" and URL-encoding the value in UTF-8.
 */
package com.solmevel.data.codec;

import android.text.TextUtils;

import com.solmevel.data.ChannelInfo;
import com.solmevel.data.base.BaseResponse;
import com.solmevel.data.token.TokenStore;
import com.solmevel.libcommon.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @describe：请求的返回解析类
 */

public class ResponseParser {

    /**
     * 解析数据
     */
    public static <T> BaseResponse<T> parseResponse(String jsonStr, Class<T> type) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Parsed into the raw envelope first because the shape of data is only known after the
        // instanceof check below.
        BaseResponse response = JsonUtils.fromJson(jsonStr, BaseResponse.class);
        if (response == null || response.data == null) {
            return null;
        }
        T t = null;
        // Non-string data, such as a JSON object, leaves t null, so the returned envelope keeps
        // code and message but loses data.
        if (response.data instanceof String) {
            try {
                //解密 data 字段
                String decrypted = CryptoHelper.decrypt(((String) response.data), ChannelInfo.getInstance().getContext());
                // 36 is the length of a UUID string such as TokenStore.generateToken produces.
                // More than 36 is required so that at least one payload character follows the
                // token.
                if (!TextUtils.isEmpty(decrypted) && decrypted.length() > 36) {
                    //如果token存在，继续走解析逻辑
                    String token = decrypted.substring(0, 36);

                    // removeToken consumes the token, so a second reply carrying the same token
                    // finds it gone and its data is dropped.
                    boolean known = TokenStore.getInstance().removeToken(token);
                    if (known) {
                        // Example: a decrypted text of a 36-character token followed by {"a":1}
                        // leaves dataString as {"a":1}.
                        String dataString = decrypted.substring(36, decrypted.length());
                        t = parseData(dataString, type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new envelope is built so data holds the typed T. When decryption fails or the token is
        // unknown, code and msg still come through with data null.
        BaseResponse<T> rs = new BaseResponse<>();
        rs.msgtype = response.msgtype;
        rs.msg = response.msg;
        rs.code = response.code;
        rs.data = t;
        rs.r = response.r;
        rs.sign = response.sign;

        return rs;
    }

    public static <T> T parseData(String jsonStr, Class<T> type) {
        // Null or empty text returns null without calling the JSON parser.
        if (jsonStr == null || jsonStr.equals("")) {
            return null;
        }
        return JsonUtils.fromJson(jsonStr, type);
    }

    /**
     * 构建参数查询字符串
     */
    public static String buildQueryObject(Map<String, Object> map) {
        // Null values are skipped, and pairs follow the map's iteration order. For example, {a=1,
        // b="x y"} gives "&a=1&b=x+y", because URLEncoder writes a space as "+".
        String result = "";
        try {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object k = entry.getKey();
                Object v = entry.getValue();
                if (v != null) {
                    sb.append("&").append(k).append("=").append(URLEncoder.encode(v.toString(), "UTF-8"));
                }
            }
            result = sb.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * 构建参数查询字符串
     */
    public static String buildQuery(Map<String, String> map) {
        // Same output rules as buildQueryObject, for maps whose values are strings.
        String result = "";
        try {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Object k = entry.getKey();
                Object v = entry.getValue();
                if (v != null) {
                    sb.append("&").append(k).append("=").append(URLEncoder.encode(v.toString(), "UTF-8"));
                }
            }
            result = sb.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }
}
