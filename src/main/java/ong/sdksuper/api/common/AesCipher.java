/*
 * Encrypts a string with AES in CBC mode, padding the plaintext itself with zero bytes to a whole
 * block because the cipher uses NoPadding. The key and IV are the raw bytes of the given strings,
 * so their byte lengths decide whether init succeeds.
 */
package ong.sdksuper.api.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes 加密算法 （加密模式CBC，填充方式NoPadding）
 */
public class AesCipher{
    /**
     * 加密
     * 
     * @param content 要加密的文本内容
     * @param key 要加密的密钥
     * @return 加密后的文本内容(字节数组)
     */
    public static byte[] encryptAes(String content, String key, String ivStr) {
        byte[] encryptedStr = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();  
            
            byte[] dataBytes = content.getBytes();  
            int plaintextLength = dataBytes.length;  
            // Rounds up to the block size: 20 bytes with 16-byte blocks becomes 20 + (16 - 4) =
            // 32, and the new array's tail stays zero.
            if (plaintextLength % blockSize != 0) {  
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));  
            }  
            
            byte[] plaintext = new byte[plaintextLength];  
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);  
            
            // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");  
            IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());  
            
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);  
            encryptedStr = cipher.doFinal(plaintext);
        } catch (Exception e) {
            // Any failure, such as a wrong key or IV length, is only printed, and the method
            // returns null.
            e.printStackTrace();
        }
        return encryptedStr;
    }
}
