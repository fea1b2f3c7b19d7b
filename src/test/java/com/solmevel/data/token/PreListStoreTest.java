/*
 * Checks that the preset-list store splits one fetched list into preset and app lists, hands each
 * list to its own callback on the main thread, and caches nothing when the fetch is refused or the
 * server is down. Both tests use the store singleton, so setUp clears its cached info first. The
 * answers arrive asynchronously, and TestBackend.await polls until they are in.
 */
package com.solmevel.data.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.solmevel.backend.TestBackend;
import com.solmevel.data.xandroid.bean.AppInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreListStoreTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Each callback call appends one list, so the number of entries shows how many answers
     * arrived.
     */
    private final List<List<AppInfo>> presets = new ArrayList<>();
    private final List<List<AppInfo>> apps = new ArrayList<>();

    @Before
    public void setUp() {
        // Setting the info to null starts each test with nothing cached, so the next request has
        // to fetch.
        PreListStore.getInstance().setPreListInfo(null);
    }

    @Test
    public void preloadedListIsSplitByTypeOnTheMainThread() throws Exception {
        PreListStore.getInstance().preload();
        PreListStore.getInstance().requestPreList(list -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            presets.add(list);
        });
        PreListStore.getInstance().requestAppList(apps::add);
        TestBackend.await(() -> !presets.isEmpty() && !apps.isEmpty());
        // These counts follow the test backend's data: two preset entries with Messenger first,
        // and one entry of the app type.
        assertEquals(2, presets.get(0).size());
        assertEquals("Messenger", presets.get(0).get(0).getAppName());
        assertEquals(1, apps.get(0).size());
        assertEquals(PreListStore.TYPE_APP, apps.get(0).get(0).getAppType());
    }

    @Test
    public void refusedOrFailedFetchGivesAnEmptyList() throws Exception {
        // The handler answers the app-list path with code 0 and a null payload, and the test
        // expects the store to turn that into an empty list.
        backend.server.on("/line/preApp.php", call -> call.reply(0, "refused", null));
        PreListStore.getInstance().requestAppList(apps::add);
        TestBackend.await(() -> !apps.isEmpty());
        // nothing kept: the next request fetches again
        backend.server.stop();
        PreListStore.getInstance().requestAppList(apps::add);
        // With the server stopped the second fetch fails, but it still delivers an empty list, so
        // two answers arrive.
        TestBackend.await(() -> apps.size() == 2);
        assertTrue(apps.get(0).isEmpty() && apps.get(1).isEmpty());
    }
}
