package com.obnovan.libbeauty.cfg;

import android.os.Environment;

import java.io.File;

/**
 * Folders of downloaded effect files; each ends with a separator.
 */
public class FilePathCfg {
    public static String SOURCE_XX_MAGIC_FACE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "xxCfg" + File.separatorChar + "magicface" + File.separatorChar;
}
