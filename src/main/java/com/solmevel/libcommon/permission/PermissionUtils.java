package com.solmevel.libcommon.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The permission to draw over other apps (floating windows).
 */
public class PermissionUtils {
    private static final PermissionUtils instance = new PermissionUtils();

    public interface PermissionChecker {
        boolean checkOverlayPermission(Context context);
    }

    public static PermissionUtils getInstance() {
        return instance;
    }

    public boolean hasFloatPermission(Context context) {
        return checkPermission(context);
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // 24 is the app-op code for drawing over other apps
        return checkOp(context, 24);
    }

    /**
     * Opens the system page where the user grants it; the caller checks again on resume.
     */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * AppOpsManager.checkOp(op, uid, package) is hidden, so it is reached by reflection; a
     * failure counts as not allowed.
     */
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
