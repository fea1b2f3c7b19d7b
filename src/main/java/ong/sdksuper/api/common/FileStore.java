/*
 * Reads and writes UTF-8 text files, with getDir giving the app's private files directory as a
 * base path to which callers append a file name. Reads return null when the path is not a regular
 * file or reading fails; writes create missing folders and replace any existing file, only logging
 * errors.
 */
package ong.sdksuper.api.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用私有目录下的文本文件读写
 */
public class FileStore {

    /**
     * 以 "/" 结尾，调用方直接拼接文件名
     */
    public static String getDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 文件不存在或读取失败时返回 null
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized once from the file length; the loop keeps filling it because a
            // single read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeFile(String content, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
