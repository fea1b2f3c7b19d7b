package com.solmevel.data.constants;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.solmevel.data.ChannelInfo;

import java.util.Locale;

/**
 * The app's package name, UI language and APK version code, as sent in every request.
 */
public class CurrentApp {

    public static String getPackageName() {
        Context context = ChannelInfo.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The version code of the installed APK, 0 when it can't be read. */
    public static long getApkVersion() {
        Context context = ChannelInfo.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
