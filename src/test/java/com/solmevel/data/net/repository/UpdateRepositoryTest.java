/*
 * Tests the update check of UpdateRepository against the test backend. When a newer version is
 * published, requestApkUpdateInfo hands the caller an XVersionInfo, and when the call fails it
 * hands null. requestApkUpdate passes on the raw reply, whose Apk is null when nothing newer
 * exists.
 */
package com.solmevel.data.net.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.xandroid.bean.XVersionDataInfo;
import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateRepositoryTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<XVersionInfo> results = new ArrayList<>();

    @Test
    public void newerVersionReachesTheCaller() throws Exception {
        // Version 2 is published, above the app's own version, so it is reported. VersionNum is
        // sent as a string, yet getVersionCode returns the int 2.
        JsonObject v2 = new JsonObject();
        v2.addProperty("VersionNum", "2");
        v2.addProperty("PackageName", "com.valdera");
        v2.addProperty("InstallUrl", "http://download.example/valdera-2.apk");
        backend.server.state().publishVersion(v2);
        UpdateRepository.requestApkUpdateInfo(results::add);
        TestBackend.await(() -> !results.isEmpty());
        assertEquals(2, results.get(0).getVersionCode());
        assertEquals("http://download.example/valdera-2.apk", results.get(0).InstallUrl);
    }

    @Test
    public void upToDateGivesNoVersionAndFailedCallGivesNull() throws Exception {
        // the data file's newest version is the app's own (manifest versionCode 1)
        List<XBaseResponse<XVersionDataInfo>> replies = new ArrayList<>();
        // Only onSuccess records a reply and the other method is left empty, so this step waits
        // for a successful reply.
        UpdateRepository.requestApkUpdate(new c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>>() {
            @Override
            public void a(c.f.a.b.b_2 error) {
            }

            @Override
            public void onSuccess(XBaseResponse<XVersionDataInfo> reply) {
                replies.add(reply);
            }
        });
        TestBackend.await(() -> !replies.isEmpty());
        assertTrue(replies.get(0).isSuccess());
        // A successful reply with a null Apk means there is no update.
        assertNull(replies.get(0).data.Apk);

        // With the server stopped the request fails, and requestApkUpdateInfo still calls back,
        // with null.
        backend.server.stop();
        UpdateRepository.requestApkUpdateInfo(results::add);
        TestBackend.await(() -> !results.isEmpty());
        assertNull(results.get(0));
    }
}
