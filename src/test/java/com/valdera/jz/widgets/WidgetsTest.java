/*
 * Checks three custom views inside a Robolectric activity. MarqueeTextView reports focus only
 * while it is attached. ShimmerHelper reads its colour from attributes, runs its animation setup
 * once, and moves or drops its paint's shader. A reused LauncherItemView follows a download
 * broadcast to a retry label.
 */
package com.valdera.jz.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.BaseDownloadWorker;
import com.valdera.MainLooper;
import com.valdera.R;
import com.valdera.jz.download.bean.ApkDownloadInfo;
import com.valdera.jz.util.ApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void marqueeLooksFocusedUntilDetached() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        MarqueeTextView marquee = new MarqueeTextView(activity);
        root.addView(marquee);
        // Focus is reported without any focus request, and is no longer reported once the view is
        // detached.
        assertTrue(marquee.isFocused());
        root.removeView(marquee);
        assertFalse(marquee.isFocused());
    }

    @Test
    public void shimmerSlidesItsGradientWhileShimmering() {
        TextView view = new TextView(activity);
        ShimmerHelper shimmer = new ShimmerHelper(view, view.getPaint(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.reflectionColor, "#FF00FF00").build());
        assertEquals(0xFF00FF00, shimmer.getReflectionColor());
        final int[] setups = new int[1];
        shimmer.setAnimationSetupCallback(v -> setups[0]++);
        // A second startAnimation does not run the setup callback again, so the count stays at 1.
        shimmer.startAnimation();
        shimmer.startAnimation();
        assertEquals(1, setups[0]);

        shimmer.setShimmering(true);
        shimmer.setGradientX(50);
        shimmer.updateShaderMatrix();
        Matrix matrix = new Matrix();
        view.getPaint().getShader().getLocalMatrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        // A gradient x of 50 gives a matrix x translation of 100, so the value passed in is not
        // used as the translation as it stands.
        assertEquals(100f, values[Matrix.MTRANS_X], 0f);

        shimmer.setShimmering(false);
        shimmer.updateShaderMatrix();
        // With shimmering off, an update removes the shader from the paint.
        assertNull(view.getPaint().getShader());
    }

    @Test
    public void reusedTileFollowsItsDownloadAndOffersRetryWhenTheFileIsNoApk() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        LauncherItemView tile = new LauncherItemView(activity);
        // The tile is added, removed and added again, as a reused tile would be, before it is
        // bound to a download.
        root.addView(tile);
        root.removeView(tile);
        root.addView(tile);
        ApkDownloadInfo info = ApkUtils.createDownloadInfo("http://files.example/broken.apk", "Broken", "com.example.broken", null);
        tile.setDownloadInfo(info);
        File file = new File(info.getSaveDir() + info.getSaveName());
        file.getParentFile().mkdirs();
        // Three bytes at the download's save path make a file that is not an APK.
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        info.setState(BaseDownloadStateFactory.getDownloadState(BaseDownloadStateFactory.State.DOWNLOADED));
        activity.sendBroadcast(new Intent(BaseDownloadWorker.NOTIFY_VIEW_ACTION).putExtra(BaseDownloadWorker.INFO_KEY, info));
        TextView name = tile.findViewById(R.id.item_app_name);
        String retry = activity.getString(R.string.main_toast_retry_64);
        // The DOWNLOADED broadcast makes the tile check the file; the wait ends once its name
        // label shows the retry text.
        MainLooper.waitFor(() -> retry.equals(name.getText().toString()));
        file.delete();
    }
}
