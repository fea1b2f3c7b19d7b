/*
 * Tests the update dialog end to end against local HTTP servers, along with the FileDownloadThread
 * it relies on. The dialog tests serve APK bytes from a TestFileServer rooted in a temporary
 * folder and click the confirm button. They then wait for the background download to close the
 * dialog or turn the button into a retry, and compare the file saved under AppStorageKeys.APK_DIR
 * with the served bytes. The download helper runs a single thread against a JDK HttpServer whose
 * handler each case supplies, so that servers without Range support or without a length can be
 * imitated.
 */
package com.valdera.jz.ui.dialog;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.backend.FileHandler;
import com.solmevel.backend.TestFileServer;
import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valdera.R;
import com.valdera.app.AppStorageKeys;
import com.valdera.jz.down.DownloadListener;
import com.valdera.jz.down.FileDownloadThread;
import com.valdera.jz.down.FileInfo;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestFileServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server rooted in its own temporary folder, so files put by one
        // test are never served to another.
        server = new TestFileServer(folder.newFolder());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds version 2.1, code 21, with a stated size of 3; updateType 2 is the value the
     * forced-update test uses.
     */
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
        // The size shown comes from the stated size of 3, not from the 100000 bytes actually
        // served.
        assertTrue(text(dialog, R.id.tv_update_size).startsWith("3"));
        assertEquals("faster camera", text(dialog, R.id.tv_update_content));

        dialog.findViewById(R.id.tv_update_sure).performClick();
        // The download runs off the test thread, so the dialog closing is the signal that it has
        // finished.
        waitFor(() -> !dialog.isShowing());

        ProgressBar progress = dialog.findViewById(R.id.rlProgressBar);
        // The progress bar's max and its value both equal the served length, which shows the whole
        // file was counted.
        assertEquals(100_000, progress.getMax());
        assertEquals(100_000, progress.getProgress());
        // The saved name is built from the package, the version name and the version code:
        // com.valdera, 2.1 and 21.
        File file = new File(AppStorageKeys.APK_DIR, "com.valdera_2.1_21.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(R.string.main_toast_downLoad_succeed_64), ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The finished APK is handed on through an intent with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndAFailedDownloadSaysSoAndIsRetried() throws Exception {
        // Nothing has been put at missing.apk yet, so the first attempt must fail.
        XVersionInfo version = version(2, server.url("missing.apk"));
        version.setVersionNum("2.2");
        UpdateDialog dialog = new UpdateDialog(activity, version);
        dialog.show();
        // A forced update hides the close icon and ignores the back key.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_update_sure).performClick();
        String retry = activity.getString(R.string.main_toast_retry_64);
        // A failure turns the confirm button into a retry, shows the failure toast and keeps the
        // dialog open.
        waitFor(() -> retry.equals(text(dialog, R.id.tv_update_sure)));
        assertEquals(activity.getString(R.string.main_toast_updata_fail_64), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        byte[] apk = server.put("missing.apk", 1000);
        dialog.findViewById(R.id.tv_update_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        // Only the version name changed, to 2.2, so the code in the file name stays 21.
        assertArrayEquals(apk, Files.readAllBytes(new File(AppStorageKeys.APK_DIR, "com.valdera_2.2_21.apk").toPath()));
    }

    /** Runs one download of the file "a.apk" that the handler serves, to its end; returns the callbacks in order. */
    private List<String> download(File dir, HttpHandler handler) throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, which is read back when
        // the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", handler);
        http.start();
        // Callbacks arrive on the download thread, so a copy-on-write list holds the additions
        // made there and the reads made here.
        List<String> calls = new CopyOnWriteArrayList<>();
        FileInfo info = new FileInfo();
        info.setUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/files/a.apk");
        info.setSaveDir(dir.getPath());
        info.setFileName("a.apk");
        FileDownloadThread thread = new FileDownloadThread(activity, info, new DownloadListener() {
            @Override public void onFinished(FileInfo fileInfo) { calls.add("finished"); }
            @Override public void onProgress(int length, int finished, double speed, FileInfo fileInfo) { }
            @Override public void onError(FileInfo fileInfo, String error) { calls.add("error"); }
            @Override public void onPaused(FileInfo fileInfo) { }
        });
        thread.start();
        // The join waits at most ten seconds, and the alive check then fails the test instead of
        // letting a stuck download hang it.
        thread.join(10_000);
        http.stop(0);
        assertFalse(thread.isAlive());
        return calls;
    }

    @Test
    public void aDownloadEndsItsThreadAndNeedsTheSizeAndTakesAWholeFileAnswer() throws Exception {
        File dir = folder.newFolder();
        File served = folder.newFolder();
        byte[] apk = new byte[5000];
        new Random(5).nextBytes(apk);
        Files.write(new File(served, "a.apk").toPath(), apk);
        FileHandler files = new FileHandler(served);
        // A server that answers Range requests normally gives a single finished callback.
        assertEquals(Arrays.asList("finished"), download(dir, files));

        // a server that ignores Range answers 200 with the whole file
        new File(dir, "a.apk").delete();
        assertEquals(Arrays.asList("finished"), download(dir, exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        }));
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "a.apk").toPath()));

        // a size query that gets no length fails the download, without a truncated file
        new File(dir, "a.apk").delete();
        assertEquals(Arrays.asList("error"), download(dir, exchange -> {
            if (exchange.getRequestHeaders().containsKey("Range")) {
                files.handle(exchange);
            } else {
                // With the JDK server a response length of 0 means chunked transfer, so this
                // answer carries no Content-Length.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(apk);
                exchange.close();
            }
        }));
        assertFalse(new File(dir, "a.apk").exists());
    }
}
