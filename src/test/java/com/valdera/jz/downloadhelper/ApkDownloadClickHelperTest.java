/*
 * Drives a preset APK download from end to end through the download library's click and display
 * helpers. A local TestFileServer serves a 64 KiB file. Tile stands in for a launcher tile and
 * records every state its display helper is told to show. HoldingCallBack keeps the transfer in
 * its working phase until it is released, so a click can land while the download is still running.
 * The test then clicks through start, pause and resume, and compares the saved bytes with the
 * served ones.
 */
package com.valdera.jz.downloadhelper;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.HoldingCallBack;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.solmevel.backend.TestFileServer;
import com.valdera.jz.download.bean.ApkDownloadInfo;
import com.valdera.jz.util.ApkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadClickHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A launcher tile: takes each broadcast info and shows its state, as LauncherItemView does. */
    static class Tile extends FrameLayout implements IDownloadView<ApkDownloadInfo> {
        /**
         * Holds every state shown, in order. last() reads the newest one, and the test's waits
         * poll it.
         */
        final List<State> shown = new ArrayList<>();
        /**
         * Built on this tile before the display helper exists. setDownloadInfo gives it the same
         * info as the display helper, so clicks act on the info the tile shows.
         */
        final ApkDownloadClickHelper clickHelper = new ApkDownloadClickHelper(this);
        final ADownloadDisplayHelper<ApkDownloadInfo> displayHelper;
        ApkDownloadInfo info;

        Tile(Context context) {
            super(context);
            // Each display callback appends its State, so the shown list is the full trace of the
            // transitions displayed on this tile.
            displayHelper = new ADownloadDisplayHelper<ApkDownloadInfo>(this) {
                @Override public ApkDownloadInfo getDownloadInfo() { return info; }
                @Override public void setDownloadInfo(ApkDownloadInfo downloadInfo) { info = downloadInfo; }
                @Override public void onDownloadNewDisplay() { shown.add(State.NEW); }
                @Override public void onDownloadWaitDisplay() { shown.add(State.WAIT); }
                @Override public void onDownloadConnectDisplay() { shown.add(State.CONNECT); }
                @Override public void onDownloadingDisplay() { shown.add(State.DOWNLOADING); }
                @Override public void onDownloadPausingDisplay() { shown.add(State.PAUSING); }
                @Override public void onDownloadPausedDisplay() { shown.add(State.PAUSED); }
                @Override public void onDownloadCancelingDisplay() { shown.add(State.CANCELING); }
                @Override public void onDownloadFailedDisplay() { shown.add(State.FAILED); }
                @Override public void onDownloadedDisplay() { shown.add(State.DOWNLOADED); }
                @Override public void onDownloadNoneDisplay() { shown.add(State.NONE); }
            };
            // Listens for broadcast download states from construction on. Incoming infos are
            // matched to this tile through checkDownloadState.
            displayHelper.registerDownloadReceiver();
        }

        @Override
        public boolean checkDownloadState(ApkDownloadInfo other) {
            // A broadcast info belongs to this tile when its identification equals that of the
            // current info. The current info must already have been set through setDownloadInfo.
            return info.getIdentification().equals(other.getIdentification());
        }

        @Override
        public State getState() {
            return info.getState().getState();
        }

        @Override
        public ApkDownloadInfo getDownloadInfo() {
            return info;
        }

        @Override
        public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
            // Both helpers hold the info before display is called, and display then runs the
            // callback for the info's current state. For a fresh info that state is NEW, as the
            // test asserts.
            displayHelper.setDownloadInfo(downloadInfo);
            clickHelper.setDownloadInfo(downloadInfo);
            downloadInfo.display(displayHelper);
        }

        @Override public void cancel() { }
        @Override public void pause() { }

        State last() {
            // Returns null while nothing has been shown yet.
            return shown.isEmpty() ? null : shown.get(shown.size() - 1);
        }
    }

    @Test
    public void clicksStartPauseAndResumeAPresetDownload() throws Exception {
        TestFileServer server = new TestFileServer(folder.newFolder());
        try {
            // The server stores 64 * 1024 = 65536 bytes under game.apk and returns them for the
            // final byte comparison.
            byte[] apk = server.put("game.apk", 64 * 1024);
            ApkDownloadInfo info = ApkUtils.createDownloadInfo(server.url("game.apk"), "Game", "com.game", null);
            // arm prepares the holding callback before the download starts. awaitWorking then
            // reports that the transfer has reached its work and is being held there.
            HoldingCallBack.arm();
            info.setCallBack(new HoldingCallBack());
            Tile tile = new Tile(RuntimeEnvironment.getApplication());
            tile.setDownloadInfo(info);
            assertEquals(State.NEW, tile.last());

            info.onClick(tile.clickHelper);
            assertTrue(HoldingCallBack.awaitWorking());
            waitFor(() -> tile.last() == State.DOWNLOADING);
            // The second click comes while the callback holds the transfer in DOWNLOADING, so it
            // pauses the download. Releasing the held work afterwards lets the pause settle as
            // PAUSED.
            tile.getDownloadInfo().onClick(tile.clickHelper);
            HoldingCallBack.release();
            waitFor(() -> tile.last() == State.PAUSED);

            // A third click on the paused info resumes it. The file written to saveDir/saveName
            // must then equal all 65536 served bytes.
            tile.getDownloadInfo().onClick(tile.clickHelper);
            waitFor(() -> tile.last() == State.DOWNLOADED);
            assertArrayEquals(apk, Files.readAllBytes(new File(info.getSaveDir(), info.getSaveName()).toPath()));
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running.
            server.stop();
        }
    }
}
