/*
 * Checks that DeviceInfoCallback gives the listener the device info of the current session from
 * the test backend and shows a toast when the call fails. It also checks that
 * XBaseRequestValue.getMapParams includes fields declared on a subclass.
 */
package com.solmevel.data.net;

import static org.junit.Assert.assertEquals;

import com.solmevel.backend.BackendState;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.constants.ApiUrls;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.DeviceInfo;
import com.solmevel.data.xandroid.bean.base.XBaseRequestValue;
import com.solmevel.data.xandroid.bean.request.GPayRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCallbackTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<Object> done = new ArrayList<>();

    /**
     * Sends a request to the user URL whose reply is typed as DeviceInfo. DeviceInfoCallback gets
     * done::add, so each delivered result lands in done.
     */
    private void fetch() {
        c.f.a.a_2.e().f().B(ApiUrls.UP_USER_URL)
                .C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<DeviceInfo>() {
                }))
                .D(new DeviceInfoCallback(done::add)).u(new GPayRequest().getReqMapParams());
    }

    @Test
    public void deviceInfoOfTheSessionReachesTheListenerAndErrorsToast() throws Exception {
        // The backend logs in a device and issues its token, and UserManager is given that token
        // and id so the request belongs to this session.
        BackendState.Device device = backend.server.state().login("callback-device");
        UserManager.INSTANCE.updateTokenUid(device.token, String.valueOf(device.id));
        fetch();
        TestBackend.await(() -> !done.isEmpty());
        assertEquals(device.token, ((DeviceInfo) done.get(0)).getToken());

        // With the server stopped, the next call fails, and the test waits for the error toast
        // instead of a result.
        backend.server.stop();
        fetch();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
    }

    public static class TokenValue extends XBaseRequestValue {
        public String Token = "t1";
    }

    @Test
    public void parameterMapHoldsTheFieldsOfTheRequestsOwnClassToo() {
        // getMapParams collects Token from the subclass and data and R from the base, each as a
        // string, so 3 becomes "3" and the map holds exactly three entries.
        TokenValue value = new TokenValue();
        value.data = "d";
        value.R = 3;
        Map<String, String> map = value.getMapParams();
        assertEquals("t1", map.get("Token"));
        assertEquals("d", map.get("data"));
        assertEquals("3", map.get("R"));
        assertEquals(3, map.size());
    }
}
