/*
 * Moves bytes between files and memory, and wraps those transfers with CipherUtils so that a
 * string can be stored encrypted and read back. writeEncrypted turns the string into bytes,
 * encrypts them and hands them to writeBytes. readDecrypted reads the whole file through readBytes
 * and decrypts the result back into a string. Both copy loops move data in 1024-byte chunks.
 */
package com.solmevel.data.crypto;

import common.security.cipher.CipherUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final int BUFFER_SIZE = 1024;

    public static void writeBytes(byte[] bytes, String filePath) throws Exception {
        InputStream inputStream = new ByteArrayInputStream(bytes);
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // createNewFile just returns false when the file already exists, and FileOutputStream then
        // truncates it, so any earlier content is replaced rather than appended to.
        file.createNewFile();
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int byteCount = 0;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
                outputStream.flush();
            }
        } finally {
            outputStream.close();
            inputStream.close();
        }
    }

    /**
     * getBytes uses the platform default charset, as does new String in decryptToString, so a
     * round trip depends on both sides running with the same default.
     */
    public static byte[] encryptFile(String content) throws Exception {
        return CipherUtils.encrypt(content.getBytes());
    }

    public static void writeEncrypted(String filePath, String content) throws Exception {
        writeBytes(encryptFile(content), filePath);
    }

    public static String decryptToString(byte[] bytes) throws Exception {
        return new String(CipherUtils.decrypt(bytes));
    }

    public static String readDecrypted(String filePath) throws Exception {
        return decryptToString(readBytes(filePath));
    }

    /**
     * A missing file yields an empty array rather than an exception, so readDecrypted then hands
     * zero bytes to CipherUtils.decrypt.
     */
    public static byte[] readBytes(String filePath) throws Exception {
        byte[] decryptedBytes = new byte[0];
        File configFile = new File(filePath);
        if (configFile.exists()) {
            FileInputStream configIS = new FileInputStream(configFile);
            // The buffer starts at 2048 bytes and grows as needed, so files of any size are read
            // in full.
            ByteArrayOutputStream decryptedOutBytes = new ByteArrayOutputStream(BUFFER_SIZE * 2);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int byteCount = 0;
                while ((byteCount = configIS.read(buffer)) != -1) {
                    decryptedOutBytes.write(buffer, 0, byteCount);
                    decryptedOutBytes.flush();
                }
            } finally {
                decryptedOutBytes.close();
                configIS.close();
            }
            // Calling toByteArray after close is fine because closing a ByteArrayOutputStream has
            // no effect on its contents.
            return decryptedOutBytes.toByteArray();
        }
        return decryptedBytes;
    }
}
