/*
 * PermissionRequester calls one of these per request; onNeverAskAgain replaces onDenied when any
 * denied permission lacks a rationale.
 */
package com.evvario.permission;

import androidx.annotation.NonNull;

/**
 * Outcome of a PermissionRequester request.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(@NonNull String[] deniedPermissions);

    void onNeverAskAgain(@NonNull String[] deniedPermissions);
}
