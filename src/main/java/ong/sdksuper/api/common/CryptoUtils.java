/*
 * Collects the SDK's encoding and encryption helpers: Base64 and URL encoding, delegation to
 * CipherUtil and SignUtil, random digit strings, and an AES pipeline. That pipeline encrypts with
 * a caller key, then Base64-encodes and URL-encodes the result. encryptWithKey feeds the pipeline
 * with the session app key.
 */
package ong.sdksuper.api.common;

import java.net.URLEncoder;
import java.util.Random;

import ong.sdksuper.api.core.UserSession;

/**
 * 加密算法统一调用类
 */
public class CryptoUtils {

    /**
     * Input that StringUtil.isNotEmpty rejects is returned unchanged rather than encoded.
     */
    public static String encodeString(String value) {
        if(StringUtil.isNotEmpty(value)){
            return toBase64(value.getBytes());
        }
        return value;
    }

    /**
     * Decodes Base64 and builds the string with the platform default charset, matching
     * encodeString's getBytes.
     */
    public static String decodeString(String value) {
        return new String(Base64Encoder.decode(value));
    }

    public static String encryptString(String content) {
        return CipherUtil.encrypt(content);
    }

    public static String decryptString(String content) {
        return CipherUtil.decrypt(content);
    }

    /**
     * 哈希加密（小写）
     */
    public static String hashLowerCase(String content) {
        return SignUtil.sign(content).toLowerCase();
    }

    /**
     * 使用key加密字符串
     */
    public static final String encryptWithKey(String content) {
        // The session app key becomes the AES key, so its bytes must be 16, 24 or 32 long.
        return encryptParam(content, UserSession.getInstance().getAppKey(), 8);
    }

    /**
     * Returns "" for null, empty or failed input instead of throwing, so callers can append the
     * result directly.
     */
    public static String urlEncode(String text) {
        if (text == null || text.equals("")) {
            LogUtil.logInfo("toURLEncoded error:", text);
            return "";
        }

        try {
            // Turns the text into default-charset bytes and reads them back as UTF-8 before
            // URL-encoding.
            String result = new String(text.getBytes(), "UTF-8");
            result = URLEncoder.encode(result, "UTF-8");
            return result;
        } catch (Exception e) {
            LogUtil.logInfo("toURLEncoded error:", e.toString());
        }

        return "";
    }


    /**
     * 生成定长随机数
     */
    public static String randomDigits(int length) {
        // Each position gets one of the ten digits from a fresh Random. Length 0 gives "", and a
        // negative length throws from the array allocation.
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        char[] rands = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            rands[i] = (char) (random.nextInt(9) + 65);
            rands[i] = digits[random.nextInt(10)];
        }
        String returnStr = new String(rands);
        LogUtil.logInfo("returnStr", returnStr);
        return returnStr;
    }

    /**
     * @param content 内容
     * @param keyStr  key
     * @param length  长度
     */
    public static String encryptParam(String content, String keyStr, int length) {
        try {
            String salt = randomDigits(16);
            // receive plus salt is 32 characters. indexOf finds salt at position 16 unless it also
            // occurs earlier, so the IV is normally receive itself, the 16 bytes CBC needs.
            String receive = "1236547887654123";

            URLEncoder.encode(toBase64(AesCipher.encryptAes(content, randomDigits(32), randomDigits(16))), "utf-8");
            URLEncoder.encode(toBase64(AesCipher.encryptAes(content, randomDigits(32), randomDigits(16))), "utf-8");
            URLEncoder.encode(toBase64(AesCipher.encryptAes(content, randomDigits(32), randomDigits(16))), "utf-8");
            URLEncoder.encode(toBase64(AesCipher.encryptAes(content, randomDigits(32), randomDigits(16))), "utf-8");
            URLEncoder.encode(toBase64(AesCipher.encryptAes(content, randomDigits(32), randomDigits(16))), "utf-8");

            //以salt在拼接串中的位置截取前缀作为iv
            String ivStr = (receive + salt).substring(0, (receive + salt).indexOf(salt));

            //把拼接好的密钥与盐值作为参数，放在url加密后转码URL Encode
            String sign = URLEncoder.encode(toBase64(AesCipher.encryptAes(content, keyStr, ivStr)), "utf-8");

            // The result is the URL-encoded Base64 of the zero-padded AES-CBC ciphertext; any
            // exception is printed and null is returned.
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toBase64(final byte[] bytes) {
        return Base64Encoder.encode(bytes);
    }
}
