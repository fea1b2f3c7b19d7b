/*
 * Drives the app's dialogs under Robolectric by clicking their views, then checks which page each
 * click starts, whether the dialog closes, and which callbacks or events follow. Started intents
 * are read one at a time from the shadow application through nextStarted, so a null result proves
 * that no page was opened. Most dialogs are opened through static show methods, and tearDown
 * dismisses them after every test. The float dialog is an activity that reports its outcome as
 * Flag events on the default EventBus, which this class collects through its own subscriber
 * method.
 */
package com.valdera.jz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solmevel.data.xandroid.bean.XAdInfo;
import com.valdera.R;
import com.valdera.jz.events.Flag;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import common.listener.dialog.PolicyListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds needsPermissionCheck of every Flag the subscriber receives, in delivery order.
     */
    private final List<Boolean> flags = new ArrayList<>();

    /** The dialogs are singletons of the process: none is left for the next test. */
    @After
    public void tearDown() {
        PolicyDialog.dismissPolicy();
        OpenVipDialog.dismissOpenVip();
        BeautyDialog.dismissInstance();
        GuideDialog.dismissGuide();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent started since the last read, or null when there is
        // none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void popUpAdOpensItsPageOrBrowserAndCloses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XAdInfo ad = new XAdInfo();
        ad.Title = "VIP offer";
        // Jump type 1 is expected to open the pay entry activity with the ad's link in the "url"
        // extra, while type 2 opens a view intent instead.
        ad.JumpType = 1;
        ad.JumpUrl = "http://api.pay-service.example/line/payment.php";
        AdDialog.showAd(home, ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_ad_image).performClick();
        Intent page = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.JumpUrl, page.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        ad.JumpType = 2;
        AdDialog.showAd(home, ad);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ad_image).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        AdDialog.showAd(home, ad);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close_ad).performClick();
        assertFalse(dialog.isShowing());
        // Closing through the close icon starts no page.
        assertEquals(null, nextStarted());
    }

    @Test
    public void overlayDialogsOpenTheVipPageOrJustClose() {
        // The dialog is shown with the application context, so the page it starts needs
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        OpenVipDialog.showOpenVip(app);
        Dialog vip = ShadowDialog.getLatestDialog();
        vip.findViewById(R.id.tv_open_vip).performClick();
        Intent pay = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue((pay.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(vip.isShowing());
        OpenVipDialog.showOpenVip(app);
        vip.findViewById(R.id.iv_close).performClick();
        assertFalse(vip.isShowing());

        BeautyDialog.showInstance(app);
        Dialog beauty = ShadowDialog.getLatestDialog();
        // These buttons close their dialogs without starting any page, and the null check at the
        // end of the test covers both of them.
        beauty.findViewById(R.id.tv_main_pop_btn_know).performClick();
        assertFalse(beauty.isShowing());

        GuideDialog.showGuide(app);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.tv_now).performClick();
        assertFalse(guide.isShowing());
        GuideDialog.showGuide(Robolectric.buildActivity(Activity.class).setup().get());
        // A later show on another activity builds a new dialog rather than reusing the dismissed
        // one.
        assertNotSame(guide, ShadowDialog.getLatestDialog());
        assertEquals(null, nextStarted());
    }

    @Test
    public void policyTextLinksBothPagesAndButtonsReachTheSplashListener() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PolicyDialog.showPolicy(splash, "Valdera", new PolicyListener() {
            public void onUserAgreement() { calls.add("agreement"); }
            public void onExit() { calls.add("exit"); }
            public void onAccept() { calls.add("accept"); }
            public void onPrivacyPolicy() { calls.add("privacy"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The links are spans inside one TextView, so each one is clicked by locating its text and
        // calling the ClickableSpan that covers its first character.
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains("Valdera"));
        for (String link : new String[]{app.getString(R.string.user_agreement), app.getString(R.string.privacy_policy)}) {
            int at = text.toString().indexOf(link);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        }
        dialog.findViewById(R.id.tv_no_agree).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        // The expected order follows the clicks: both links, then refuse, then agree.
        assertEquals(List.of("agreement", "privacy", "exit", "accept"), calls);
    }

    @Subscribe
    public void on(Flag flag) {
        flags.add(flag.needsPermissionCheck());
    }

    @Test
    public void floatDialogAsksForOverlayAndTellsWhetherGrantedOrSkipped() {
        // Unregistering in finally keeps this instance off the process-wide bus even when an
        // assertion fails.
        EventBus.getDefault().register(this);
        try {
            // Overlays start out denied, so the open button has to send the user to the overlay
            // permission settings.
            ShadowSettings.setCanDrawOverlays(false);
            ActivityController<FloatDialog> controller = Robolectric.buildActivity(FloatDialog.class).setup();
            FloatDialog dialog = controller.get();
            dialog.findViewById(R.id.tv_float_open).performClick();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
            ShadowSettings.setCanDrawOverlays(true);
            // Pausing and resuming stands for the return from settings, and with the permission
            // now granted the dialog finishes.
            controller.pause().resume();
            assertTrue(dialog.isFinishing());

            ShadowSettings.setCanDrawOverlays(false);
            dialog = Robolectric.buildActivity(FloatDialog.class).setup().get();
            // With the permission still denied, the close button also finishes the dialog.
            dialog.findViewById(R.id.tv_float_close).performClick();
            assertTrue(dialog.isFinishing());
            // Runs what is queued on the main looper so that every posted Flag reaches the
            // subscriber before the check.
            ShadowLooper.idleMainLooper();
            // The granted path reports true and the skipped path reports false.
            assertEquals(List.of(true, false), flags);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
