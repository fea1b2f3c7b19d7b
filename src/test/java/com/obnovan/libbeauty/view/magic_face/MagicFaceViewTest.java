/*
 * Tests of sticker handling: MagicFaceInfo equality, a timed face ending after its effect model is
 * destroyed, and the full path from a download button to applying, saving and clearing a sticker.
 * The download test points FilePathCfg's static sticker folder at a temp folder and serves
 * cat.bundle from a TestFileServer. It stops the server in finally, even when an assertion fails.
 */
package com.obnovan.libbeauty.view.magic_face;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.StickersInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.cfg.FilePathCfg;
import com.obnovan.libbeauty.entity.MagicFaceInfo;
import com.obnovan.libbeauty.tool.download.ApkDownloadDao;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.solmevel.backend.TestFileServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MagicFaceViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a sticker holding only an id, a name and a download URL, which is all the view needs
     * here.
     */
    private static StickersInfo sticker(long id, String name, String url) {
        StickersInfo info = new StickersInfo();
        info.ID = id;
        info.Name = name;
        info.DownPath = url;
        return info;
    }

    /**
     * Reads the path field of whatever object the renderer recorded for onEffectSelected, by
     * reflection, so the test does not need that object's type.
     */
    private static String effectPath(PanelHost host) {
        return ReflectionHelpers.getField(host.renderer.params.get("onEffectSelected"), "path");
    }

    @Test
    public void infoWithoutNameComparesAndTimedFaceEndsWithModel() {
        // infos built from an ID alone have no name: compared, they give an answer
        assertEquals(new MagicFaceInfo(1), new MagicFaceInfo(1));
        // A copied info that carries the name "cat" is not equal to an id-only info, even though
        // both have id 1.
        assertFalse(sticker(1, "cat", "u").copyFaceInfo().equals(new MagicFaceInfo(1)));

        // a face that plays for a second does not outlive its model
        PanelHost host = new PanelHost();
        MagicFaceCfgInfo face = new MagicFaceCfgInfo();
        face.path = "cat.bundle";
        face.time = 1000;
        host.effect.addMagicFace(face);
        host.effect.onDestroy();
        // The looper is moved past the 1000 ms play time after onDestroy, so the face's end runs
        // on a destroyed model; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void downloadApplyNoneAndSave() throws Exception {
        PanelHost host = new PanelHost();
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // This is a static field, so the assignment stays for any later test in the same process.
        FilePathCfg.SOURCE_XX_MAGIC_FACE_DIR = folder.newFolder().getPath() + File.separator;
        TestFileServer server = new TestFileServer(folder.newFolder());
        byte[] cat = server.put("cat.bundle", 48 * 1024);
        XPropInfo props = new XPropInfo();
        // Only cat.bundle is put on the server; the test taps position 0 alone, so the dog URL is
        // never fetched.
        props.PropsStickersList = Arrays.asList(sticker(1, "cat", server.url("cat.bundle")), sticker(2, "dog", server.url("dog.bundle")));
        try {
            MagicFaceView view = host.inflate(R.layout.stub_beauty_prop);
            view.bindData(host.effect, cfg, props, null, host.clicks::add);
            PanelHost.idle();
            RecyclerView list = view.findViewById(R.id.liveAnchorMagicFaceList);
            assertEquals(2, list.getAdapter().getItemCount());

            // the first tap downloads the sticker into the sticker folder
            MagicFaceDownloadButton button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.magicFaceDownloadBtn);
            button.performClick();
            File file = new File(button.getDownloadInfo().getSaveDir() + button.getDownloadInfo().getSaveName());
            // The saved path is the save directory joined by concatenation with the save name.
            waitFor(file::exists);
            assertArrayEquals(cat, Files.readAllBytes(file.toPath()));
            assertEquals(FilePathCfg.SOURCE_XX_MAGIC_FACE_DIR, button.getDownloadInfo().getSaveDir());
            // the download record goes when the download is done
            String id = button.getDownloadInfo().getIdentification();
            // Waits until the DAO no longer finds a record under the download's identification.
            waitFor(() -> ApkDownloadDao.getInstance(host.activity).query(id) == null);
            // the worker broadcast the finished state before it dropped the record: the button takes it now
            PanelHost.idle();

            // a tap on the downloaded sticker applies it and saves the choice
            button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.magicFaceDownloadBtn);
            button.performClick();
            PanelHost.idle();
            assertEquals(file.getPath(), effectPath(host));
            ToolInfo saved = cfg.getToolInfo(host.activity);
            // The saved choice keeps both the local file path and the source URL.
            assertEquals(file.getPath(), saved.filePath);
            assertEquals(server.url("cat.bundle"), saved.url);

            // "none" clears the sticker and the saved choice
            view.findViewById(R.id.iv_icon_none).performClick();
            PanelHost.idle();
            assertEquals("none", effectPath(host));
            assertNull(cfg.getToolInfo(host.activity).url);
            // The last two codes are 801 then 800, and 800 is the latest one recorded.
            assertEquals(Arrays.asList(801, 800), host.clicks.subList(host.clicks.size() - 2, host.clicks.size()));
        } finally {
            server.stop();
        }
    }
}
