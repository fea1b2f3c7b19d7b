/*
 * Static helpers for APK files and installed apps. They read a package name from an archive and
 * build a download record keyed by the package name. They also delete, test and read files,
 * install an APK through a root shell, check whether a package is installed, and open an app or a
 * web page through an intent. The methods share no state: each works only from its arguments, the
 * package manager and the file system.
 */
package com.valdera.jz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.kaopu.download.intf.IDownloadState;
import com.solmevel.libcommon.util.StringUtils;
import com.valdera.app.AppStorageKeys;
import com.valdera.jz.download.bean.ApkDownloadInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ApkUtils {

    public static String getApkPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // The archive is parsed without installing it; when the path is not a readable APK this
        // gives null, and the method then returns null.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.applicationInfo.packageName;
        }
        return null;
    }

    public static ApkDownloadInfo createDownloadInfo(String url, String appName, String packageName,
                                                     IDownloadState state) {
        ApkDownloadInfo info = new ApkDownloadInfo();
        // The package name serves as both the download identification and the package field, so
        // one package maps to one download record.
        info.setIdentification(packageName);
        info.packageName = packageName;
        info.setUrl(url);
        info.setSaveDir(AppStorageKeys.APK_DIR);
        // The file name comes from the encoded package name, so each package has one file name in
        // the APK directory.
        info.setSaveName(StringUtils.encode(packageName) + ".apk");
        info.appName = appName;
        // A null state leaves whatever state ApkDownloadInfo starts with.
        if (state != null) {
            info.setState(state);
        }
        return info;
    }


    /**
     * 删除文件
     * @param path
     */
    public static void deleteFile(String path) {
        File f = new File(path);
        // Directories and missing paths are left alone, and the result of delete() is discarded.
        if (f.isFile() && f.exists()) f.delete();
    }

    /**
     * 删除文件
     * @param path
     */
    public static boolean deleteFileChecked(String path) {
        File f = new File(path);
        // Returns false for a directory or a missing path, as well as when the delete itself
        // fails.
        if (f.isFile() && f.exists()) return f.delete();
        return false;
    }

    /**
     * 判断文件是否存在
     * @param path
     * @return
     */
    public static boolean fileExists(String path) {
        try {
            // Directories count as existing too; any exception, such as the NullPointerException
            // new File(null) throws, gives false.
            File f = new File(path);
            if (!f.exists()) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 读取文本文件内容
     * @param fileName
     * @return
     */
    public static String readFileText(String fileName) {
        String res = "";
        // The name is always resolved under this fixed directory, whatever path the caller has in
        // mind.
        File file = new File("/sdcard/xjdata/", fileName);
        // A directory is not read, so the result is the empty string.
        if (!file.isDirectory()) {
            try {
                FileInputStream fin = new FileInputStream(file);

                InputStreamReader reader = new InputStreamReader(fin,
                    "UTF-8");
                BufferedReader buffreader = new BufferedReader(reader);
                String line = "";
                // Each line gets "\n" appended, so a non-empty result always ends with a newline
                // even if the file did not. After a read error the result holds only the lines
                // read before it.
                while ((line = buffreader.readLine()) != null)
                    res += line + "\n";
                fin.close();
            } catch (FileNotFoundException e) {

                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {

                Log.d("TestFile", e.getMessage());

            }
        }

        return res;
    }

    /**
     * 静默安装
     * @param apkPath
     * @return
     */
    public static boolean installApkSilently(String apkPath) {
        boolean result = false;
        Process p = null;
        DataOutputStream out = null;
        BufferedReader errorStream = null;
        try {
            Log.e("soket", "安装应用");

            // 路径加引号，避免被shell解析
            String quotedPath = "'" + String.valueOf(apkPath).replace("'", "'\\''") + "'";
            String cmd = "pm install -r " + quotedPath + "\n";
            // Commands are fed to a root shell through stdin; "exit" is written after the install
            // line so the shell ends and waitFor() can return.
            // Standard error is merged into standard output, where pm also reports failures.
            p = new ProcessBuilder("su").redirectErrorStream(true).start();
            out = new DataOutputStream(p.getOutputStream());
            out.write(cmd.getBytes(Charset.forName("utf-8")));
            out.flush();
            out.writeBytes("exit\n");
            out.flush();

            // The exit status of the shell is that of pm, or su's own when root is denied.
            int exitCode = p.waitFor();


            //用一个BufferedReader读取输出流（含错误流）
            errorStream = new BufferedReader(
                new InputStreamReader(p.getInputStream()));
            String line;
            String msg = "";
            // Lines are joined with no separator, which is enough for the "Failure" check below.
            while ((line = errorStream.readLine()) != null) {
                msg += line;
            }
            Log.d("TAG", "install msg is " + msg);
            // True only when the shell exited with 0 and its output mentions no "Failure"; any
            // exception leaves the result false.
            result = exitCode == 0 && !msg.contains("Failure");

        } catch (Exception e) {
            Log.e("TAG", e.getMessage(), e);
        } finally {
            // Both streams are closed whether the install succeeded, failed or threw.
            try {
                if (out != null) {
                    out.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException e) {
                Log.e("TAG", e.getMessage(), e);
            }
        }
        return result;
    }


    public static boolean isAppInstalled(@NonNull String pkg) {
        PackageManager pm = Utils.getApp().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai != null;
    }

    /**
     * Launch Application
     * @param context
     * @param packageName
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent = packageManager.getLaunchIntentForPackage(packageName);
        // No launch intent: the package is not installed or has no launcher activity.
        if (intent == null) return;
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP and
        // RESET_TASK_IF_NEEDED bring an existing task of the app back to its root instead of
        // stacking a new copy.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * 打开一个网址
     * @param url
     */
    public static void openUrl(Context context, String url) {
        try {
            if (url == null || !(url.startsWith("http") || url.startsWith("HTTP"))) return;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
