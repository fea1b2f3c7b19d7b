package com.obnovan.libxx.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.IOException;

public class FileUtil {

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public static String readTextFile(String path) {
        return FileIOUtils.readFile2String(path);
    }

    /**
     * Creates the file and its parent folders if they are missing.
     */
    public static void create(String path) {
        FileUtils.createOrExistsFile(path);
    }

    public static void writeToFile(String path, String text) throws IOException {
        if (!FileIOUtils.writeFileFromString(path, text)) {
            throw new IOException("cannot write " + path);
        }
    }

    /**
     * PNG for a .png path, JPEG otherwise.
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        ImageUtils.save(bitmap, path, path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }
}
