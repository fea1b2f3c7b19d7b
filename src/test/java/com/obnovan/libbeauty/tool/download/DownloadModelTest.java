/*
 * Robolectric tests of DownloadModel against a local TestFileServer. One test pauses and resumes a
 * download through two notification-click broadcasts and checks that the restart keeps the partial
 * file. The other checks the existing-file toast and the refusal with no network. setUp gives each
 * test a fresh server folder and save directory, and tearDown stops the server.
 */
package com.obnovan.libbeauty.tool.download;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.HoldingCallBack;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.solmevel.backend.TestFileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestFileServer server;
    private Context context;
    private String saveDir;

    @Before
    public void setUp() throws Exception {
        server = new TestFileServer(folder.newFolder());
        context = RuntimeEnvironment.getApplication();
        saveDir = folder.newFolder().getPath() + File.separator;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notificationClicksPauseTheDownloadAndRestartItFromThePartialFile() throws Exception {
        byte[] data = server.put("face.bundle", 64 * 1024);
        HoldingCallBack.arm();
        ApkDownloadInfo info = new ApkDownloadInfo(server.url("face.bundle"), "7", "face", "com.face", saveDir, "face", null, new HoldingCallBack());
        assertTrue(DownloadModel.addNewDownloadTask(context, info));
        assertTrue(HoldingCallBack.awaitWorking());

        Intent click = new Intent().putExtra(ApkDownloadInfo.class.getName(), info);
        new DownloadNotificationClickReceiver().onReceive(context, click);
        HoldingCallBack.release();
        waitFor(() -> info.getState().getState() == State.PAUSED);
        File file = new File(saveDir, "face.bundle");
        // A paused download leaves no final file, only the .part file read below.
        assertFalse(file.exists());

        // marks what was downloaded so far: the restart must keep it and fetch only the rest
        File part = new File(saveDir, "face.bundle.part");
        byte[] expected = data.clone();
        int kept = (int) part.length();
        // kept must lie strictly between 0 and the full size, which proves the pause came
        // mid-download.
        assertTrue(kept > 0 && kept < data.length);
        for (int i = 0; i < kept; i++) {
            expected[i] = (byte) ~data[i];
        }
        Files.write(part.toPath(), Arrays.copyOf(expected, kept));

        new DownloadNotificationClickReceiver().onReceive(context, click);
        waitFor(() -> info.getState().getState() == State.DOWNLOADED);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // The recorded size is the whole file, not just the part fetched after the resume.
        assertEquals(data.length, info.getfSize());
    }

    @Test
    public void downFileKeepsAnExistingFileAndNeedsANetwork() throws Exception {
        ApkDownloadInfo info = new ApkDownloadInfo(server.url("face.bundle"), "7", "face", "com.face", saveDir, "face", null, null);
        // An empty file already sits at the target path before downFile is called.
        assertTrue(new File(saveDir, "face.bundle").createNewFile());
        DownloadModel.downFile(context, info);
        assertEquals("文件已经存在" + saveDir + "face.bundle", ShadowToast.getTextOfLatestToast());
        // downFile only shows the toast and leaves the task in its NEW state.
        assertEquals(State.NEW, info.getState().getState());

        // With no active network info, addNewDownloadTask returns false and toasts instead of
        // starting.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DownloadModel.addNewDownloadTask(context, info));
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
