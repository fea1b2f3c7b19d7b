/*
 * Thin wrappers over the runtime permission APIs that treat API levels below 23, where those APIs
 * are absent, as all-granted: checks return true or null there, and requests do nothing.
 */
package com.evvario.permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.evvario.permission.bean.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查工具
 */
public class PermissionChecker {
    /**
     * Needs an Activity context because of the cast; returns true below API 23.
     */
    public static boolean shouldShowRationale(Context context, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,permission);
        }
        return true;
    }

    /**
     * Returns the names of entries whose permission is not granted, in input order, or null when
     * none is denied or below API 23; it never returns an empty array, so callers must null-check.
     */
    public static String[] getDeniedPermissions(Context context, List<PermissionInfo> permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> results=new ArrayList<>();
            for (PermissionInfo permission:permissions) {
                if(context.checkSelfPermission(permission.name) != PackageManager.PERMISSION_GRANTED){
                    results.add(permission.name);
                }
            }
            if(results.size()>0){
                return results.toArray(new String[results.size()]);
            }else {
                return null;
            }

        }
        return null;
    }

    /**
     * 获取未允许的权限
     */
    public static String[] getDeniedStrings(Context context, String[] permissions){
        // Same as getDeniedPermissions but over plain names; e.g. [CAMERA, RECORD_AUDIO] with only
        // CAMERA granted returns [RECORD_AUDIO].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> results=new ArrayList<>();
            for (String permission:permissions) {
                if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    results.add(permission);
                }
            }
            if(results.size()>0){
                return results.toArray(new String[results.size()]);
            }else {
                return null;
            }

        }
        return null;
    }

    public static boolean isGranted(Context context,String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Does nothing below API 23, so no permission request is made and no request result follows
     * from this call there.
     */
    public static void requestRuntimePermissions(Activity context,String[] permissions,int requestPermission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.requestPermissions(permissions,requestPermission);
        }
    }
}
