/*
 * Tests AppListActivity, the picker of apps to add. It lists apps installed on the device, leaves
 * out those already in VirtualCore, puts the backend's hot app first and sorts the rest by pinyin.
 * The tapped app comes back in the activity's result as a parcelable list. A second test lists the
 * APK files of a folder named in the intent. Both tests reset PreListStore first, and because the
 * list fills asynchronously, rows are read by polling.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lody.virtual.client.core.VirtualCore;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.token.PreListStore;
import com.valdera.MainLooper;
import com.valdera.R;
import com.valdera.jz.bean.AppInfoLite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    @Config(qualifiers = "h1200dp")
    public void deviceAppsNotAddedSortedByPinyinWithHotAppFirstAndPickReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Five device packages with fixed labels. Two labels are Chinese, so their order comes
        // from pinyin. com.example.added is also installed into the engine below, so it must not
        // be listed.
        for (String[] p : new String[][]{{"com.example.zoo", "Zoo"}, {"com.example.chat", "微信"},
                {"com.example.map", "地图"}, {"jp.naver.line.android", "Messenger"}, {"com.example.added", "Added"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p[0];
            info.applicationInfo.nonLocalizedLabel = p[1];
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        VirtualCore.get().installPackage("com.example.added", null);
        // The pre-list store is process-wide, so it is reset to null before the activity reads it.
        PreListStore.getInstance().setPreListInfo(null);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_applist);
        List<String> names = new ArrayList<>();
        // The names are rebuilt on each poll. The wait ends only once four rows show and the hot
        // app leads them.
        MainLooper.waitFor(() -> {
            names.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
            return names.size() == 4 && names.get(0).equals("Messenger");
        });
        // the server's hot app first, then D(ditu), W(weixin), Z; the app already in the engine is left out
        assertEquals(Arrays.asList("Messenger", "地图", "微信", "Zoo"), names);
        // The first row carries the hot-app marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_hotapp).getVisibility());

        // Row 2 is 微信, package com.example.chat, so the result must carry that package first.
        list.getChildAt(2).findViewById(R.id.tv_install).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        List<AppInfoLite> picked = result.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
        assertEquals("com.example.chat", picked.get(0).packageName);
        // The engine is process-wide, so the package installed for this test is removed again.
        VirtualCore.get().uninstallPackageAsUser("com.example.added", 0);
    }

    @Test
    public void appsOfTheFolderThatTheIntentNames() throws Exception {
        PreListStore.getInstance().setPreListInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("key_select_from", "src/test/resources");
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_applist);
        MainLooper.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Guest Camera", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
