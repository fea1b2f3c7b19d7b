/*
 * Robolectric tests of AppInstaller against the guest APK kept in test resources. One test reads
 * the APK's label, installs it into the VirtualCore engine, launches it as user 0, checks the task
 * label that was recorded and then removes it. The other feeds a file that is not an APK and
 * expects loadApkInfo to fail with an IOException. loadApkInfo returns an asynchronous result, so
 * both tests block through MainLooper helpers.
 */
package com.valdera.jz.core.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.valdera.MainLooper;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppInstallerTest {

    /**
     * Built by aapt from a manifest alone: package com.example.guest, label "Guest Camera",
     * targetSdkVersion 22, uses-permission CAMERA.
     */
    private static final String GUEST_APK = "src/test/resources/guest.apk";

    @Test
    public void downloadedApkIsInstalledLaunchedWithUserLabelAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInstaller repository = new AppInstaller(app);
        // MainLooper.result waits for the asynchronous result of loadApkInfo, so the label
        // compared next has already been read from the APK's manifest.
        AppInfo apk = MainLooper.result(repository.loadApkInfo(app, GUEST_APK));
        assertEquals("Guest Camera", apk.name.toString());
        assertTrue(repository.installApp(new AppInfoLite(apk)).isSuccess);

        // App registered UserTaskDescriptionDelegate: the guest's task carries its user
        assertTrue(VActivityManager.get().launchApp(0, "com.example.guest"));
        List<VActivityManager.Launch> launches = VActivityManager.get().getLaunches();
        // The launch list belongs to the process, so the newest entry is the one just made. For
        // the launch as user 0 the expected label is the APK label followed by " (1)".
        assertEquals("Guest Camera (1)", launches.get(launches.size() - 1).taskDescription.getLabel());

        // Removal for user 0 is checked through the engine itself: isPackageLaunchable turning
        // false shows the package has left VirtualCore.
        assertTrue(repository.removeVirtualApp("com.example.guest", 0));
        assertFalse(VirtualCore.get().isPackageLaunchable("com.example.guest"));
    }

    @Test
    public void fileThatIsNoApkIsRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // pom.xml is a readable file that is not an APK. The failure arrives asynchronously
        // through the fail callback, so it is stored in an AtomicReference and polled with
        // MainLooper.waitFor.
        new AppInstaller(app).loadApkInfo(app, "pom.xml").fail(error::set);
        MainLooper.waitFor(() -> error.get() != null);
        assertTrue(error.get() instanceof IOException);
    }
}
