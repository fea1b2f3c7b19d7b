/*
 * Runs the SDK's own screens under Robolectric against the loopback backend that SdkTestEnv
 * starts. Each test begins with an SDK whose init has reported INITCOMPLETE. The tests cover the
 * menu activity (showing the signed-in user, logout, the login-first toast and close), the voucher
 * result activity for paid and failed intents, and the splash activity's first image and timed
 * finish. Results are read from the codes and messages SdkTestEnv records as the SDK listener.
 */
package ong.sdksuper.api.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valdera.R;

import ong.sdksuper.api.SdkTestEnv;
import ong.sdksuper.api.open.TMSDKSuper;
import ong.sdksuper.api.open.TMSDKSuperSDKCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    /**
     * Also serves as the SDK listener, so every code the screens report lands in its lists.
     */
    private final SdkTestEnv env = new SdkTestEnv();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The host activity is built first; env.start then clears the SDK statics and points the
        // SDK at a new server.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        env.start();
        env.initSdk(host);
        // await pumps the main looper until init reports completion, so each test starts from a
        // ready SDK.
        assertTrue(SdkTestEnv.await(() -> env.codes.contains(TMSDKSuperSDKCode.INITCOMPLETE)));
    }

    @After
    public void tearDown() {
        // Clears the host property and stops the server so the next test starts its own.
        env.stop();
    }

    @Test
    public void menuShowsUserAndLogsOut() throws Exception {
        TMSDKSuper.getInstance().login(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.tianma_google_btn).performClick();
        // 0x19C9 is the request code TMSDKSuperTest checks the Google sign-in is started with; the
        // result carries a signed-in account.
        TMSDKSuper.getInstance().onActivityResult(0x19C9, Activity.RESULT_OK, GoogleSignIn.signInResult(
                new GoogleSignInAccount("g-1", "t", "Alice", "http://img.example/a.png", "a@example.com")));
        // Built after the login, so the menu reads Alice from the session.
        NiuSuperMenuAct menu = Robolectric.buildActivity(NiuSuperMenuAct.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
        assertEquals("当前用户：Alice", ((TextView) menu.findViewById(R.id.niusuper_act_login_account_txv)).getText().toString());
        menu.findViewById(R.id.niusuper_act_logout_btn).performClick();
        // Logout completes asynchronously, so its code is awaited; the menu then finishes itself.
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.LOGOUTSUCCESS));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuAsksForLoginFirstAndCloseGoesBackToGame() {
        NiuSuperMenuAct menu = Robolectric.buildActivity(NiuSuperMenuAct.class).setup().get();
        // Nobody is signed in here, so logout shows the login-first toast.
        menu.findViewById(R.id.niusuper_act_logout_btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.niusuper_close_menu_btn).performClick();
        // Closing reports GOBACKGAME at once, so it is asserted without waiting.
        assertEquals(TMSDKSuperSDKCode.GOBACKGAME, env.lastCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void voucherResultTellsGameSuccessOrFailure() {
        // NIUNIU_TYPE 1 selects the paid result screen.
        Intent paid = new Intent(host, NiuSuperVoucherResultActivity.class).putExtra("NIUNIU_TYPE", 1);
        NiuSuperVoucherResultActivity result = Robolectric.buildActivity(NiuSuperVoucherResultActivity.class, paid).setup().get();
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.mTitleView_niusuper_view_pay_result)).getText().toString());
        // The code is reported while the activity is being set up, before any click.
        assertEquals(TMSDKSuperSDKCode.PAYSUCCESS, env.lastCode());
        result.findViewById(R.id.niusuper_btn_pay_success_result_goto_game).performClick();
        assertEquals(TMSDKSuperSDKCode.GOBACKGAME, env.lastCode());
        assertTrue(result.isFinishing());

        Intent failed = new Intent(host, NiuSuperVoucherResultActivity.class)
                .putExtra("NIUNIU_TYPE", 0).putExtra("APPAAME_BACKSENDMESSAGE", "card declined");
        result = Robolectric.buildActivity(NiuSuperVoucherResultActivity.class, failed).setup().get();
        assertEquals("支付失败：card declined", ((TextView) result.findViewById(R.id.niusuper_view_pay_result_desc)).getText().toString());
        assertEquals(TMSDKSuperSDKCode.PAYFAILED, env.lastCode());
        assertEquals("支付失败：card declined", env.messages.get(env.messages.size() - 1));
    }

    @Test
    public void splashPlaysItsImagesThenFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The activity's layout root is the first child of the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        ImageView image = (ImageView) root.getChildAt(0);
        // Orientation returns portrait, so the first image shown is portrait frame 0.
        assertEquals(R.drawable.niuniu_splash_portrait_0, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertFalse(splash.finished);
        // Advancing the main looper clock by 2 s runs the scheduled image steps and then onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.finished);
    }

    /**
     * Fixes the orientation hook and records the finish hook so the test can observe it.
     */
    public static class Splash extends NiuSuperSplashActivity {
        boolean finished;

        @Override
        public int setScreenOrientation() {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
