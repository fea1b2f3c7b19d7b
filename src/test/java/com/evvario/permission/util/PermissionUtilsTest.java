/*
 * Robolectric tests of the permission helpers. PermissionUtils groups, labels and filters
 * PermissionInfo rows, and PermissionChecker checks grants, lists denied permissions, reads the
 * rationale flag and sends requests. Each grant and rationale flag is set on the Robolectric
 * shadows of the application and its package manager before the call that reads it.
 */
package com.evvario.permission.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.evvario.permission.bean.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a PermissionInfo with only a name and remarks set.
     */
    private static PermissionInfo info(String name, String remarks) {
        PermissionInfo p = new PermissionInfo();
        p.name = name;
        p.remarks = remarks;
        return p;
    }

    @Test
    public void filterUngrantedMergesEachGroupIntoOneRowAndLeavesGrantedOut() {
        // CAMERA and READ_CONTACTS are granted, so their entries must drop out.
        shadowOf(app).grantPermissions(CAMERA, READ_CONTACTS);
        List<PermissionInfo> rows = PermissionUtils.filterUngranted(app, Arrays.asList(
                info(WRITE_EXTERNAL_STORAGE, "save"), info(CAMERA, "shoot"), info(READ_EXTERNAL_STORAGE, "save"),
                info(READ_CONTACTS, "granted"), info(READ_EXTERNAL_STORAGE, "read"), info(RECORD_AUDIO, null)));
        // Worked: of six entries, granted CAMERA and READ_CONTACTS go, the three storage entries
        // merge into one row, and RECORD_AUDIO stays alone, which gives 2 rows.
        assertEquals(2, rows.size());
        // the first ungranted member names the row; a remark equal to the text so far is not repeated
        assertEquals(WRITE_EXTERNAL_STORAGE, rows.get(0).name);
        // Storage remarks arrive as "save", "save", "read": the second "save" equals the text so
        // far and is skipped, and "read" is added after a newline.
        assertEquals("save\nread", rows.get(0).remarks);
        // Rows keep the order in which their groups first appear in the input.
        assertEquals(RECORD_AUDIO, rows.get(1).name);
    }

    @Test
    public void groupsLabelsAndRationales() {
        // A permission maps to its group's representative member, so READ_CONTACTS gives
        // WRITE_CONTACTS.
        assertEquals(WRITE_CONTACTS, PermissionUtils.getGroupPermission(READ_CONTACTS));
        // An unknown permission gives an empty string, not null.
        assertEquals("", PermissionUtils.getGroupPermission("x.UNKNOWN"));
        assertEquals("电话权限", PermissionUtils.getGroupLabel(READ_PHONE_STATE));
        // Labels are separated by commas, with 和 before the last one, and no arguments give "".
        assertEquals("存储权限，相机权限和位置权限", PermissionUtils.joinGroupLabels(READ_EXTERNAL_STORAGE, CAMERA, ACCESS_FINE_LOCATION));
        assertEquals("", PermissionUtils.joinGroupLabels());
        assertEquals(app.getString(com.evvario.permission.R.string.permissions_location), PermissionUtils.getGroupRationale(app, ACCESS_FINE_LOCATION));
        // A null entry matches a null search.
        assertTrue(PermissionUtils.containsPermission(new String[]{CAMERA, null}, null));
        // An empty array never contains anything.
        assertFalse(PermissionUtils.containsPermission(new String[0], CAMERA));
    }

    @Test
    public void checkerFindsDeniedAndRequests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(PermissionChecker.isGranted(activity, CAMERA));
        // Only the ungranted permissions are returned, in input order.
        assertArrayEquals(new String[]{RECORD_AUDIO}, PermissionChecker.getDeniedStrings(activity, new String[]{CAMERA, RECORD_AUDIO}));
        // When every entry is granted the result is null, not an empty list.
        assertNull(PermissionChecker.getDeniedPermissions(activity, Arrays.asList(info(CAMERA, null))));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        assertTrue(PermissionChecker.shouldShowRationale(activity, RECORD_AUDIO));
        PermissionChecker.requestRuntimePermissions(activity, new String[]{RECORD_AUDIO}, 7);
        // The request code given to requestRuntimePermissions reaches the activity's request
        // unchanged.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
