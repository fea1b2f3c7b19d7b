/*
 * Round-trips a string through FileUtils' encrypted write and read, and checks that a missing file
 * reads as zero bytes.
 */
package com.solmevel.data.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encryptedFileRoundTrips() throws Exception {
        String path = new File(folder.getRoot(), "cfg/user.dat").getPath();
        // The cfg folder in the path does not exist yet, so the write has to create it.
        FileUtils.writeEncrypted(path, "token=abc;vip=1");

        byte[] stored = FileUtils.readBytes(path);
        // ISO-8859-1 maps each byte to one char, so searching the raw bytes for the plaintext
        // cannot fail on invalid encoding.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("token=abc"));
        assertEquals("token=abc;vip=1", FileUtils.readDecrypted(path));
        assertEquals(0, FileUtils.readBytes(new File(folder.getRoot(), "none").getPath()).length);
    }
}
