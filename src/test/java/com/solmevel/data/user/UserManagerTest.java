/*
 * Checks UserManager login against the test backend. AdDistributor splits a login reply's ads into
 * banner, pop-up and welcome lists. updateUserInfo with the login's token and id brings in VIP
 * that the server grants, and TestBackend records the events it posts. The login helper runs
 * loginUser and waits for its single callback. When the server is stopped, that callback gets
 * null.
 */
package com.solmevel.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmevel.backend.BackendState;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.event.VipEvent;
import com.solmevel.data.xandroid.bean.XUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * loginUser delivers into this list, and login() clears it first so that each call reads only
     * its own answer.
     */
    private final List<XUserInfo> results = new ArrayList<>();

    private XUserInfo login() throws Exception {
        results.clear();
        UserManager.INSTANCE.loginUser(results::add);
        TestBackend.await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void loginSplitsAdsAndItsTokenRefreshesVip() throws Exception {
        XUserInfo info = login();
        assertNotNull(info);
        // These counts follow the ads the test backend returns at login.
        assertEquals(2, AdDistributor.INSTANCE.getBannerAd().size());
        assertEquals("VIP offer", AdDistributor.INSTANCE.getPopAd().Title);
        assertEquals(1, AdDistributor.INSTANCE.getWelcomeListAd().size());
        // a new device has no VIP and no trial
        assertFalse(UserManager.INSTANCE.isVip());

        // the server grants VIP; a refresh with the login's token and id brings it in
        BackendState.Device device = backend.server.state().device(ChannelInfo.getInstance().getDeviceKey());
        // VIP is set to end one day (86,400,000 ms) from now, so the refresh sees it as active.
        backend.server.state().setVipUntil(device, System.currentTimeMillis() + 86_400_000L);
        UserManager.INSTANCE.updateTokenUid(info.getToken(), String.valueOf(info.getDeviceInfoId()));
        UserManager.INSTANCE.updateUserInfo();
        TestBackend.await(() -> !backend.events.isEmpty());
        assertTrue(backend.events.get(0) instanceof DeviceEvent.VipRefreshEvent);
        assertTrue(UserManager.INSTANCE.isRealVip());
    }

    @Test
    public void onlyATokenTakenOverByALaterLoginGetsVipEvent() throws Exception {
        // a token the server never issued (signed out) is refused: no event
        UserManager.INSTANCE.updateTokenUid("", "");
        UserManager.INSTANCE.updateUserInfo();
        XUserInfo first = login();
        UserManager.INSTANCE.updateTokenUid(first.getToken(), String.valueOf(first.getDeviceInfoId()));
        // A second login on the same device reports isFirst 0. The test expects the first login's
        // token, stored just before, to be the one taken over.
        assertEquals(0, login().getIsFirst());
        UserManager.INSTANCE.updateUserInfo();
        TestBackend.await(() -> !backend.events.isEmpty());
        // The pause and the looper idle give any late second event time to arrive and be
        // delivered, so the count of one is checked only after everything has settled.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, backend.events.size());
        assertTrue(backend.events.get(0) instanceof VipEvent);
    }

    @Test
    public void failedLoginGivesNull() throws Exception {
        backend.server.stop();
        assertNull(login());
    }
}
