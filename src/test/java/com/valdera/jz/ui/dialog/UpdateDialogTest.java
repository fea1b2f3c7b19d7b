package com.valdera.jz.ui.dialog;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.backend.TestFileServer;
import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.valdera.R;
import com.valdera.app.AppStorageKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestFileServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestFileServer(folder.newFolder());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private XVersionInfo version(int updateType, String url) {
        XVersionInfo info = new XVersionInfo();
        info.setVersionNum("2.1");
        info.setVersionCode(21);
        info.setFileSize(3);
        info.setUpdateContent("faster camera");
        info.setUpdateType(updateType);
        info.setInstallUrl(url);
        return info;
    }

    private String text(UpdateDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        byte[] apk = server.put("valdera.apk", 100_000);
        UpdateDialog dialog = new UpdateDialog(activity, version(1, server.url("valdera.apk")));
        dialog.show();
        assertEquals(activity.getString(R.string.new_version) + "2.1", text(dialog, R.id.tv_update_versionname));
        assertTrue(text(dialog, R.id.tv_update_size).startsWith("3"));
        assertEquals("faster camera", text(dialog, R.id.tv_update_content));

        dialog.findViewById(R.id.tv_update_sure).performClick();
        waitFor(() -> !dialog.isShowing());

        ProgressBar progress = dialog.findViewById(R.id.rlProgressBar);
        assertEquals(100_000, progress.getMax());
        assertEquals(100_000, progress.getProgress());
        File file = new File(AppStorageKeys.APK_DIR, "com.valdera_2.1_21.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(R.string.main_toast_downLoad_succeed_64), ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndAFailedDownloadSaysSoAndIsRetried() throws Exception {
        XVersionInfo version = version(2, server.url("missing.apk"));
        version.setVersionNum("2.2");
        UpdateDialog dialog = new UpdateDialog(activity, version);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_update_sure).performClick();
        String retry = activity.getString(R.string.main_toast_retry_64);
        waitFor(() -> retry.equals(text(dialog, R.id.tv_update_sure)));
        assertEquals(activity.getString(R.string.main_toast_updata_fail_64), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        byte[] apk = server.put("missing.apk", 1000);
        dialog.findViewById(R.id.tv_update_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppStorageKeys.APK_DIR, "com.valdera_2.2_21.apk").toPath()));
    }
}
