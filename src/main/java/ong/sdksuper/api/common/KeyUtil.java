package ong.sdksuper.api.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用参数、请求指纹和返回数据的处理。manifest 里的 meta-data 是本项目自己的明文值，这里不做解码。
 */
public class KeyUtil {

    public static String decode(String prefix, int index, String value) {
        return value;
    }

    /**
     * 计费公钥由前缀和 meta-data 值拼成；没有配置时为 null
     */
    public static String buildKey(String prefix, int index, String value) {
        return StringUtil.isEmpty(value) ? null : prefix + value;
    }

    /**
     * 指纹放在请求头里，转成 Base64 以便只含 ASCII
     */
    public static String encryptParams(String params) {
        return Base64Encoder.encode(params.getBytes());
    }

    /**
     * 服务端返回明文 JSON；不是 JSON 时返回 null
     */
    public static JSONObject decryptResponse(String appId, int port, String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
