/*
 * Runs one device app through two installs and checks what the view model and the repository
 * report. A package is registered with Robolectric's package manager, found through
 * AppInstaller.loadInstalledApps, wrapped as AppInfoLite and passed to
 * InstallViewModel.installApp, and every value posted to getLatestAppData is recorded as a string.
 * The first install must land under user 0 and the second under user 1, and loadVirtualApps must
 * then list one entry for each of those users.
 */
package com.valdera.jz.ui.activity.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.valdera.MainLooper;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.core.apps.AppInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallViewModelTest {

    @Test
    public void pickedDeviceAppIsInstalledWithLoadingStateThenAgainForNextUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "微信";
        // Registering the package in the shadow package manager is what makes it show up in
        // loadInstalledApps below.
        shadowOf(app.getPackageManager()).installPackage(chat);

        AppInstaller repository = new AppInstaller(app);
        List<AppInfo> deviceApps = MainLooper.result(repository.loadInstalledApps(app));
        AppInfo picked = null;
        for (AppInfo info : deviceApps) {
            // The test application's own package must not be offered among the device apps.
            assertFalse(info.packageName.equals(app.getPackageName()));
            if (info.packageName.equals(chat.packageName)) {
                picked = info;
            }
        }

        InstallViewModel model = new InstallViewModel();
        model.initInstaller();
        List<String> seen = new ArrayList<>();
        // Each update is flattened to type, label, user and a loading marker, so the whole
        // sequence can be compared in one assertion.
        model.getLatestAppData().observeForever(data ->
                seen.add(data.type + " " + data.getName() + " user " + data.getUserId() + (data.isLoading ? " loading" : "")));
        model.installApp(new AppInfoLite(picked));
        // Each install yields two updates, a loading one and then a finished one, so the second
        // install waits for a total of four.
        MainLooper.waitFor(() -> seen.size() == 2);
        model.installApp(new AppInfoLite(picked));
        MainLooper.waitFor(() -> seen.size() == 4);
        assertEquals(Arrays.asList("0 微信 user 0 loading", "1 微信 user 0", "0 微信 user 1 loading", "1 微信 user 1"), seen);

        List<String> tiles = new ArrayList<>();
        // The stored apps are filtered down to this package, which should then appear once per
        // user, in user order.
        for (AppData data : MainLooper.result(repository.loadVirtualApps())) {
            if (chat.packageName.equals(data.getPackageName())) {
                tiles.add(data.getName() + " user " + data.getUserId());
            }
        }
        assertEquals(Arrays.asList("微信 user 0", "微信 user 1"), tiles);
    }
}
