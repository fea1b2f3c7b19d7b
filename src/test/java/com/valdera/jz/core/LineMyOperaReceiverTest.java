/*
 * Checks how LineMyOperaReceiver acts on the KEY_ACTION code of a LINE_MY_OPERA broadcast. Codes 1
 * and 2 open the pay and help pages, and code 3 refreshes the user. Code 4 shows the VIP offer,
 * shows the beauty dialog, or launches LINE inside VirtualCore, depending on VIP state and whether
 * LINE is installed there. Other codes start nothing. tearDown unregisters from EventBus, closes
 * both dialogs and uninstalls LINE so that no state leaks between tests.
 */
package com.valdera.jz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.XUserInfo;
import com.valdera.R;
import com.valdera.jz.ui.dialog.BeautyDialog;
import com.valdera.jz.ui.dialog.OpenVipDialog;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineMyOperaReceiverTest {

    private static final String LINE = "jp.naver.line.android";
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects VipChangedEvent posts while the test is registered. Its size shows whether a change
     * was announced.
     */
    private final List<Object> changes = new ArrayList<>();

    @Subscribe
    public void on(DeviceEvent.VipChangedEvent e) {
        changes.add(e);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        OpenVipDialog.dismissOpenVip();
        BeautyDialog.dismissInstance();
        VirtualCore.get().uninstallPackageAsUser(LINE, 0);
    }

    /** The code as the bar and the camera screen send it, on the engine's context. */
    private void send(int code) {
        new LineMyOperaReceiver().onReceive(app, new Intent("LINE_MY_OPERA").putExtra("KEY_ACTION", code));
        // Idling runs whatever the receiver posted to the main looper, so dialogs and started
        // activities are visible as soon as send returns.
        ShadowLooper.idleMainLooper();
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning a dialog after it is dismissed, so only one still
        // showing counts here. Null means no dialog is up.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void payAndHelpOpenTheirPagesAndOtherCodesNothing() {
        send(1);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(UserManager.INSTANCE.getPayUrl(), pay.getStringExtra("url"));
        send(2);
        Intent help = shadowOf(app).getNextStartedActivity();
        // Code 2 opens the help page with its fixed address and the localized help title.
        assertEquals("http://service.example/line/help.php", help.getStringExtra("url"));
        assertEquals(app.getString(R.string.main_title_help_64), help.getStringExtra("title"));
        send(0);
        send(7);
        // Codes 0 and 7 are not handled, so no further activity is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lineAppLaunchesForAVipWhoHasItInTheEngine() throws Exception {
        EventBus.getDefault().register(this);
        List<XUserInfo> login = new ArrayList<>();
        UserManager.INSTANCE.loginUser(login::add);
        TestBackend.await(() -> !login.isEmpty());
        UserManager.INSTANCE.updateTokenUid(login.get(0).getToken(), String.valueOf(login.get(0).getDeviceInfoId()));
        send(4);
        // Without VIP, code 4 shows the open-VIP offer.
        assertTrue(shownDialog() instanceof OpenVipDialog);
        OpenVipDialog.dismissOpenVip();
        // code 4 refreshed the user too; the reply still says no VIP
        TestBackend.await(() -> !backend.events.isEmpty());
        assertFalse(UserManager.INSTANCE.isRealVip());

        // the server grants VIP; code 3 refreshes the user and brings it in
        backend.events.clear();
        backend.server.state().setVipUntil(backend.server.state().device(ChannelInfo.getInstance().getDeviceKey()),
                System.currentTimeMillis() + 86_400_000L);
        send(3);
        TestBackend.await(() -> !backend.events.isEmpty());
        // the news reaches the home screen's StateChanged subscriber too, which tells the guests
        assertTrue(backend.events.get(0) instanceof DeviceEvent.StateChanged);
        assertTrue(UserManager.INSTANCE.isRealVip());

        send(4);
        // With VIP but without LINE in the engine, code 4 shows the beauty dialog and announces no
        // VIP change.
        assertTrue(shownDialog() instanceof BeautyDialog);
        assertTrue(changes.isEmpty());
        BeautyDialog.dismissInstance();

        PackageInfo line = new PackageInfo();
        line.packageName = LINE;
        line.applicationInfo = new ApplicationInfo();
        line.applicationInfo.packageName = LINE;
        // LINE is registered both with the shadow package manager and with VirtualCore before the
        // next code 4 is sent.
        shadowOf(app.getPackageManager()).installPackage(line);
        VirtualCore.get().installPackage(LINE, null);
        send(4);
        // This time code 4 posts one VipChangedEvent and launches LINE for engine user 0, and no
        // dialog is left showing.
        assertEquals(1, changes.size());
        List<VActivityManager.Launch> launches = VActivityManager.get().getLaunches();
        VActivityManager.Launch last = launches.get(launches.size() - 1);
        assertEquals(LINE, last.packageName);
        assertEquals(0, last.userId);
        assertNull(shownDialog());
    }
}
