/*
 * Checks each permission, collects the ones not granted, and either reports GRANTED, requests the
 * missing ones, or gives DENIED, using a per-activity set of permissions it has already asked for.
 */
package com.solmevel.libcommon.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Runtime permissions of an activity. A missing permission is requested once per activity
 * (REQUESTED; the answer comes to its onRequestPermissionsResult); missing again after that, it
 * counts as DENIED.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    public enum Result {
        GRANTED, REQUESTED, DENIED
    }

    /**
     * Weak keys let an activity that is no longer referenced be collected together with its set of
     * asked permissions.
     */
    private static final Map<Activity, Set<String>> requested = new WeakHashMap<>();

    /**
     * Synchronized because every call reads and writes the one shared map.
     */
    public static synchronized Result check(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Result.GRANTED;
        }
        Set<String> asked = requested.get(activity);
        if (asked == null) {
            asked = new HashSet<>();
            requested.put(activity, asked);
        }
        // DENIED only when every missing permission was asked before; e.g. asked {CAMERA} and
        // missing {CAMERA, RECORD_AUDIO} requests both again and records RECORD_AUDIO.
        if (asked.containsAll(missing)) {
            return Result.DENIED;
        }
        asked.addAll(missing);
        // REQUEST_CODE lets the activity's onRequestPermissionsResult tell this request's answer
        // apart from others.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return Result.REQUESTED;
    }
}
