/*
 * Tests the SuperSdkManager sign-in flow against the fake backend of SdkTestEnv. A closed login
 * dialog leaves the user layer without a token. The Google path hands a prepared account back
 * through handleActivityResult, after which the device token and user id must match the backend's
 * record for this device, and the account must show online. The static signIn helper is also used
 * by the camera and home-screen tests. Each test relies on setUp having started the environment,
 * cleared the token and attached an Activity to the singleton manager.
 */
package com.valdera.jz.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solmevel.backend.BackendState;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.user.UserManager;
import com.valdera.R;

import ong.sdksuper.api.SdkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuperSdkManagerTest {

    private final SdkTestEnv env = new SdkTestEnv();
    /**
     * The manager is a process-wide singleton, so setUp attaches a fresh Activity to it instead of
     * building a new manager.
     */
    private final SuperSdkManager manager = SuperSdkManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        env.start();
        // UserManager is shared across tests. Clearing the token and uid puts every test back in
        // the signed-out state.
        UserManager.INSTANCE.updateTokenUid("", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.attachActivity(activity);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The login dialog, Google, and the account the sign-in screen hands back; ends when the app's user layer has it. */
    public static void signIn(Activity activity) throws Exception {
        SuperSdkManager.getInstance().showLoginDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tianma_google_btn).performClick();
        // The Google button starts the sign-in screen for a result. Its request code is read back
        // so the answer is routed as if that screen had returned it.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        GoogleSignInAccount account = new GoogleSignInAccount("g-1", "id-token-1", "Alice", "http://img.example/a.png", "a@example.com");
        SuperSdkManager.getInstance().handleActivityResult(requestCode, Activity.RESULT_OK, GoogleSignIn.signInResult(account));
        // Sign-in completes asynchronously. A non-empty token in the user layer signals that the
        // backend login has finished.
        assertTrue(SdkTestEnv.await(() -> !UserManager.INSTANCE.getToken().isEmpty()));
    }

    @Test
    public void signedInUserLogsTheDeviceInAndAClosedDialogDoesNot() throws Exception {
        manager.showLoginDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_close).performClick();
        assertFalse(manager.isLoggedIn());
        assertEquals("", UserManager.INSTANCE.getToken());

        signIn(activity);
        assertTrue(manager.isLoggedIn());
        // The device record is looked up by this install's device key. Its token and id must be
        // what the user layer now holds.
        BackendState.Device device = env.server.state().device(ChannelInfo.getInstance().getDeviceKey());
        assertEquals(device.token, UserManager.INSTANCE.getToken());
        assertEquals(String.valueOf(device.id), UserManager.INSTANCE.getUserId());
        assertTrue(SdkTestEnv.await(() -> env.backend.isOnline("g-1")));
    }

    @Test
    public void logoutEndsBothSessions() throws Exception {
        signIn(activity);
        // Logout also completes asynchronously: the token clearing and the account going offline
        // are both polled rather than checked at once.
        manager.logout(1);
        assertTrue(SdkTestEnv.await(() -> UserManager.INSTANCE.getToken().isEmpty()));
        assertFalse(manager.isLoggedIn());
        assertTrue(SdkTestEnv.await(() -> !env.backend.isOnline("g-1")));
    }
}
