package com.evvario.permission;

import android.app.Activity;
import android.os.Bundle;

import com.evvario.permission.util.PermissionChecker;

/**
 * Invisible activity that asks the system for the permissions PermissionRequester hands it and
 * passes the answer back.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_PERMISSIONS = "permission_request_permissions";
    static final String EXTRA_REQUEST_CODE = "permission_request_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity still waits for the request it already made.
        if (savedInstanceState == null) {
            PermissionChecker.requestRuntimePermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.onResult(this, getIntent().getIntExtra(EXTRA_ID, 0), getIntent().getStringArrayExtra(EXTRA_PERMISSIONS));
        finish();
        overridePendingTransition(0, 0);
    }
}
