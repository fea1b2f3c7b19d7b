package com.evvario.permission;

import android.app.Activity;
import android.content.Intent;

import com.evvario.permission.util.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests runtime permissions from any Activity. The system's answer goes to an invisible
 * PermissionActivity, which hands it back here to be reported to the callback.
 */
public class PermissionRequester {
    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private static int lastId;

    public void request(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        String[] denied = PermissionChecker.getDeniedStrings(activity, permissions);
        if (denied == null) {
            callback.onGranted();
            return;
        }
        int id = ++lastId;
        pending.put(id, callback);
        Intent intent = new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_ID, id)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, denied)
                .putExtra(PermissionActivity.EXTRA_REQUEST_CODE, requestCode);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Still denied and no rationale to show after the system asked means never ask again.
     */
    static void onResult(Activity activity, int id, String[] permissions) {
        PermissionCallback callback = pending.remove(id);
        if (callback == null) {
            return;
        }
        String[] denied = PermissionChecker.getDeniedStrings(activity, permissions);
        if (denied == null) {
            callback.onGranted();
            return;
        }
        List<String> neverAsk = new ArrayList<>();
        for (String permission : denied) {
            if (!PermissionChecker.shouldShowRationale(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        if (neverAsk.isEmpty()) {
            callback.onDenied(denied);
        } else {
            callback.onNeverAskAgain(neverAsk.toArray(new String[0]));
        }
    }
}
