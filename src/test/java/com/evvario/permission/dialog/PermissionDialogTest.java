/*
 * Robolectric tests of PermissionDialog: it shows one row per permission group that is still
 * ungranted, and either button dismisses it and starts PermissionActivity, which asks the system
 * and reports through PermissionCallback, or through a toast when there is none. clickAndAsk
 * clicks a button and builds the helper activity the dialog started; answer grants the chosen
 * permissions and delivers the request result. The callback appends each outcome to results as a
 * string, in order.
 */
package com.evvario.permission.dialog;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvario.permission.PermissionActivity;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets a new host activity and
     * an empty results list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * Each method appends one string such as "denied a,b", so a single assertEquals checks both
     * the kind of outcome and the permissions.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied(@NonNull String[] deniedPermissions) {
            results.add("denied " + String.join(",", deniedPermissions));
        }

        @Override
        public void onNeverAskAgain(@NonNull String[] deniedPermissions) {
            results.add("never " + String.join(",", deniedPermissions));
        }
    };

    /** Clicks a button of the dialog and lets the system show the helper activity, returned asking. */
    private Activity clickAndAsk(PermissionDialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // The dialog must already be closed by the time the helper activity starts.
        assertFalse(PermissionDialog.isCurrentShowing());
        // The helper is started from the host activity, so its intent is read from that activity's
        // shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
    }

    /**
     * Grants the given permissions, or none when called without any, then delivers the result of
     * the helper's last request.
     */
    private void answer(Activity helper, String... grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(helper).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grant);
        // The grant results array is all zeros whatever was granted, yet the outcomes differ
        // between tests, so they follow the permissions granted on the line above.
        helper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The helper finishes itself once it has reported.
        assertTrue(helper.isFinishing());
    }

    @Test
    public void showsUngrantedGroupsAndReportsTheAnswer() {
        // CAMERA is granted beforehand, so its group is left out of the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // With a rationale showing, a refusal of READ_EXTERNAL_STORAGE is reported as denied, not
        // as never ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        PermissionDialog dialog = PermissionDialog.showPermissionNames(activity, callback, CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        assertTrue(PermissionDialog.isCurrentShowing());
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Four permissions give two rows: microphone for RECORD_AUDIO, and one storage row that
        // merges READ and WRITE_EXTERNAL_STORAGE, with granted CAMERA dropped.
        assertEquals(2, list.getChildCount());
        assertEquals("麦克风权限", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("存储权限", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        // The storage row's remark comes from the string resource permissions_storage.
        assertEquals(activity.getString(R.string.permissions_storage), ((TextView) list.getChildAt(1).findViewById(R.id.tvRemarks)).getText().toString());

        Activity helper = clickAndAsk(dialog, R.id.iv_know);
        // One permission is asked for each row, the one that names it, so WRITE_EXTERNAL_STORAGE,
        // which comes after READ in the same group, is not requested.
        assertArrayEquals(new String[]{RECORD_AUDIO, READ_EXTERNAL_STORAGE}, shadowOf(helper).getLastRequestedPermission().requestedPermissions);
        // The helper always asks with request code 101.
        assertEquals(101, shadowOf(helper).getLastRequestedPermission().requestCode);
        answer(helper, RECORD_AUDIO);
        // RECORD_AUDIO was granted and READ_EXTERNAL_STORAGE refused with a rationale, so only it
        // is reported as denied.
        assertEquals("denied " + READ_EXTERNAL_STORAGE, results.get(0));
    }

    @Test
    public void closeAlsoRequestsAndGrantedOrNeverAskAgainAreReported() {
        PermissionDialog dialog = PermissionDialog.showPermissionNames(activity, callback, RECORD_AUDIO);
        // The close button also leads to the request rather than just dismissing the dialog.
        answer(clickAndAsk(dialog, R.id.iv_close), RECORD_AUDIO);
        assertEquals("granted", results.get(0));

        // no rationale after a refusal: the user chose never ask again
        dialog = PermissionDialog.showPermissionNames(activity, callback, READ_EXTERNAL_STORAGE, CAMERA);
        // Nothing granted and no rationale set, so both refusals are reported together as never
        // ask again, in request order.
        answer(clickAndAsk(dialog, R.id.iv_know));
        assertEquals("never " + READ_EXTERNAL_STORAGE + "," + CAMERA, results.get(1));

        // everything granted: the request answers at once, no system dialog
        shadowOf(activity).clearNextStartedActivities();
        dialog = PermissionDialog.showPermissionNames(activity, callback, RECORD_AUDIO);
        dialog.findViewById(R.id.iv_know).performClick();
        // RECORD_AUDIO was granted earlier in this test, so nothing is ungranted and the callback
        // answers at once.
        assertEquals("granted", results.get(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutCallbackAToastReports() {
        PermissionDialog dialog = PermissionDialog.showPermissionNamesSimple(activity, CAMERA, RECORD_AUDIO);
        answer(clickAndAsk(dialog, R.id.iv_know));
        // Without a callback the refusal is shown as a toast that joins the group labels of both
        // permissions.
        assertEquals("您禁止了相机权限和麦克风权限，请到系统设置页面允许", ShadowToast.getTextOfLatestToast());
    }
}
