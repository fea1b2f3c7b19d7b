/*
 * Exercises the overlay that MeiYanManager's preview puts over a guest app. The overlay is made of
 * a floating bar, the beauty panel the bar toggles, the operation codes the bar broadcasts, and a
 * VIP icon that follows the MEIYAN state. Each test starts the preview, finds overlays among the
 * views Robolectric's window manager holds, and drives them with touches, clicks or broadcasts.
 * The test then stops the preview. A TestBackend rule provides the server that receives collected
 * data.
 */
package com.valdera.jz.verter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.my.MeiYanManager;
import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.floatview.BeautyFloatView;
import com.obnovan.libbeauty.floatview.BeautyFloatWindow;
import com.obnovan.libxx.BeautyModel;
import com.obnovan.libxx.entity.FilterEnum;
import com.solmevel.backend.TestBackend;
import com.valdera.R;
import com.valdera.jz.floatview.LineMYFloatView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuestHooksTest {

    /** Built by aapt from a manifest alone: package com.example.guest. */
    private static final String GUEST_APK = "src/test/resources/guest.apk";

    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test is a new process: no bar or beauty window of an earlier test's application is reused. */
    @Before
    public void newProcess() {
        // Both fields are cleared by reflection because they live on a singleton and a static
        // field, which outlast a single test in the same JVM.
        ReflectionHelpers.setField(FloatViewManager.INSTANCE, "myFloatView", null);
        ReflectionHelpers.setStaticField(BeautyFloatWindow.class, "mDraggableFloatWindow", null);
    }

    /** The overlay of that type over the guest, or null. */
    private static <T extends View> T window(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Returns the first match in window-manager order; views removed from the window manager
        // no longer match, which is how the tests detect a closed overlay.
        for (View view : wm.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /**
     * Lists the KEY_ACTION codes of every LINE_MY_OPERA broadcast sent so far, in send order; a
     * broadcast without that extra counts as 0.
     */
    private List<Integer> sentCodes() {
        List<Integer> codes = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("LINE_MY_OPERA".equals(intent.getAction())) {
                codes.add(intent.getIntExtra("KEY_ACTION", 0));
            }
        }
        return codes;
    }

    /**
     * Sends a down event and then an up event through the view's touch handling, unlike
     * performClick, which the button test uses.
     */
    private static void tap(View view) {
        PanelHost.touch(view, MotionEvent.ACTION_DOWN);
        PanelHost.touch(view, MotionEvent.ACTION_UP);
    }

    /**
     * Broadcasts a MEIYAN state, runs the pending work, and returns the resource id the VIP icon's
     * drawable was created from, so it can be compared with the grey and coloured icons.
     */
    private int meiYan(int state, ImageView vip) {
        app.sendBroadcast(new Intent("MEIYAN").putExtra("KEY_STATE_MY", state));
        PanelHost.idle();
        return shadowOf(vip.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewStartAddsTheBarWhoseTapTogglesTheBeautyWindowOverTheModel() throws Exception {
        PanelHost host = new PanelHost();
        MeiYanManager.INSTANCE.startPreview(host.beautyModel);
        PanelHost.idle();
        LineMYFloatView bar = window(LineMYFloatView.class);
        View body = bar.findViewById(R.id.ll_float_body);
        assertEquals(View.GONE, body.getVisibility());
        // Starting the preview broadcasts code 3 once, and the bar starts collapsed.
        assertEquals(Arrays.asList(3), sentCodes());

        tap(bar);
        assertEquals(View.VISIBLE, body.getVisibility());
        BeautyFloatView panel = window(BeautyFloatView.class);
        // Item 0 of the category list and then item 2 of the filter list select the third filter
        // in FilterEnum's list. The renderer receives that filter by name, and the choice is
        // reported to the server with MY0001 in its data.
        PanelHost.clickItem(panel.findViewById(R.id.recycler_enmu), 0);
        PanelHost.clickItem(panel.findViewById(R.id.beauty_list), 2);
        assertEquals(FilterEnum.getFiltersByFilterType().get(2).getName(), host.renderer.params.get("onFilterNameSelected"));
        TestBackend.await(() -> backend.server.state().reports("/api/CollectData").stream()
                .anyMatch(r -> r.params.get("Data").contains("MY0001")));

        // A second tap collapses the bar and removes the panel; a third tap adds a panel again.
        tap(bar);
        assertEquals(View.GONE, body.getVisibility());
        assertNull(window(BeautyFloatView.class));
        tap(bar);
        assertNotNull(window(BeautyFloatView.class));

        MeiYanManager.INSTANCE.stopPreview();
        PanelHost.idle();
        assertNull(window(LineMYFloatView.class));
        assertNull(window(BeautyFloatView.class));
    }

    @Test
    public void barButtonsSendTheirCodesAndHelpAndVipCloseTheBar() {
        BeautyModel model = new BeautyModel(app, false);
        MeiYanManager.INSTANCE.startPreview(model);
        PanelHost.idle();
        LineMYFloatView bar = window(LineMYFloatView.class);
        bar.findViewById(R.id.iv_float_wechat).performClick();
        PanelHost.idle();
        assertNotNull(window(LineMYFloatView.class));
        bar.findViewById(R.id.iv_float_help).performClick();
        PanelHost.idle();
        assertNull(window(LineMYFloatView.class));

        MeiYanManager.INSTANCE.startPreview(model);
        PanelHost.idle();
        bar.findViewById(R.id.iv_float_vip).performClick();
        PanelHost.idle();
        assertNull(window(LineMYFloatView.class));
        // Each of the two preview starts sends 3. WeChat sends 4 and keeps the bar; help sends 2
        // and VIP sends 1, and each of those two closes the bar.
        assertEquals(Arrays.asList(3, 4, 2, 3, 1), sentCodes());
    }

    @Test
    public void launchedGuestTakesTheMeiYanStateToTheBarIcon() {
        MeiYanManager.INSTANCE.startPreview(new BeautyModel(app, false));
        PanelHost.idle();
        ImageView vip = window(LineMYFloatView.class).findViewById(R.id.iv_float_vip);
        MeiYanManager.INSTANCE.setState(0);
        // no guest started yet: nothing hears MEIYAN
        assertEquals(R.drawable.ic_main_camera_vip_grey, meiYan(1, vip));
        assertEquals(0, MeiYanManager.INSTANCE.state);

        // Installing and launching the guest gives a process that hears MEIYAN. From then on,
        // state 1 turns the icon coloured and sets the manager's state, and state 0 turns it grey
        // again.
        assertTrue(VirtualCore.get().installPackage(null, GUEST_APK).isSuccess);
        assertTrue(VActivityManager.get().launchApp(0, "com.example.guest"));
        assertEquals(R.drawable.ic_main_camera_vip, meiYan(1, vip));
        assertEquals(1, MeiYanManager.INSTANCE.state);
        assertEquals(R.drawable.ic_main_camera_vip_grey, meiYan(0, vip));

        // Stopping the preview and uninstalling the guest leave no overlay or installed package
        // behind for later tests.
        MeiYanManager.INSTANCE.stopPreview();
        VirtualCore.get().uninstallPackageAsUser("com.example.guest", 0);
    }
}
