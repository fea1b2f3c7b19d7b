/*
 * Runs a permission request as a screen of its own. requestPermission starts it for a result,
 * passing the permissions, the app name for the denial message, the user id and the package.
 * onCreate asks the system once, and the answer sets the result and closes the screen. On success
 * the caller gets back the same intent it sent, so "pkg" and "user_id" return with it.
 */
package com.valdera.jz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valdera.R;

/**
 * Asks for the permissions a guest app needs before it starts. All granted: RESULT_OK with the
 * guest's "pkg" and "user_id"; else a toast and RESULT_CANCELED.
 */
public class PermissionRequestActivity extends AppCompatActivity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_APP_NAME = "app_name";

    public static void requestPermission(Activity activity, String[] permissions, String appName, int userId, String packageName, int requestCode) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_APP_NAME, appName);
        intent.putExtra("user_id", userId);
        intent.putExtra("pkg", packageName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored screen already has a request open, so asking again is skipped.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which the system gives when the request is interrupted, starts as
        // false, so it counts as denied. After that, any single denied entry makes the whole
        // answer false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // the request carries "pkg" and "user_id"
            setResult(RESULT_OK, getIntent());
        } else {
            Toast.makeText(this, getString(R.string.guest_permission_denied, getIntent().getStringExtra(EXTRA_APP_NAME)), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
