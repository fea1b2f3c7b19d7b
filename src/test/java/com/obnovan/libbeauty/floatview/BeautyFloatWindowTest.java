/*
 * Checks BeautyFloatWindow's life cycle against Robolectric's window manager.
 * getDraggableFloatWindow returns one instance until dismiss(). show() adds one BeautyFloatView as
 * an application overlay, hide() removes it, and a later show() adds the same view back. dismiss()
 * removes any added view and clears the instance, whether the window was shown, hidden or never
 * shown.
 */
package com.obnovan.libbeauty.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BeautyFloatWindowTest {

    private static List<View> panels(ShadowWindowManagerImpl windows) {
        // Counts only BeautyFloatView windows, so the activity's own window does not change the
        // counts.
        return windows.getViews().stream().filter(view -> view instanceof BeautyFloatView).collect(Collectors.toList());
    }

    @Test
    public void showHideDismissOverOtherApps() {
        PanelHost host = new PanelHost();
        Context app = host.activity.getApplicationContext();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        BeautyFloatWindow window = BeautyFloatWindow.getDraggableFloatWindow(app, host.beautyModel);
        assertSame(window, BeautyFloatWindow.getDraggableFloatWindow(app, host.beautyModel));
        window.bindData(host.clicks::add);

        window.show();
        PanelHost.idle();
        List<View> shown = panels(windows);
        assertEquals(1, shown.size());
        // TYPE_APPLICATION_OVERLAY is the window type that draws over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) shown.get(0).getLayoutParams()).type);
        // the panel works in the window: 美颜 opens the beauty panel
        PanelHost.clickItem(shown.get(0).findViewById(R.id.recycler_enmu), 0);
        assertEquals(View.VISIBLE, shown.get(0).findViewById(R.id.video_effect_beauty_view).getVisibility());
        // Checks only the last reported code: opening the beauty panel reports 1000.
        assertEquals(Collections.singletonList(1000), host.clicks.subList(host.clicks.size() - 1, host.clicks.size()));

        window.hide();
        assertEquals(0, panels(windows).size());
        window.show();
        // show() after hide() adds back the same view rather than a new one.
        assertEquals(shown, panels(windows));

        window.dismiss();
        assertEquals(0, panels(windows).size());
        BeautyFloatWindow unshown = BeautyFloatWindow.getDraggableFloatWindow(app, host.beautyModel);
        // After dismiss() the next call builds a new instance.
        assertNotSame(window, unshown);

        // dismiss before any show, or after hide, has no window to remove and still clears
        unshown.dismiss();
        window = BeautyFloatWindow.getDraggableFloatWindow(app, host.beautyModel);
        assertNotSame(unshown, window);
        window.show();
        window.hide();
        window.dismiss();
        assertEquals(0, panels(windows).size());
        // dismiss() after hide() still clears the instance, so a new one is built.
        assertNotSame(window, BeautyFloatWindow.getDraggableFloatWindow(app, host.beautyModel));
    }
}
