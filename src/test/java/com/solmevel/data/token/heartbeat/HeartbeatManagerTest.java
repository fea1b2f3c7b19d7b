/*
 * Checks that the heartbeat manager, started with a logged-in device's token and id, beats against
 * the test backend repeatedly and stops beating after destory. tearDown calls destory again so
 * that a failing test leaves no timer running for the next one.
 */
package com.solmevel.data.token.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevel.backend.BackendState;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatManagerTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @After
    public void tearDown() {
        HeartbeatManager.INSTANCE.destory();
    }

    @Test
    public void beatsEveryIntervalUntilStopped() throws Exception {
        BackendState.Device device = backend.server.state().login("heartbeat-device");
        UserManager.INSTANCE.updateTokenUid(device.token, String.valueOf(device.id));
        HeartbeatManager.INSTANCE.start(1);
        TestBackend.await(() -> device.heartbeats >= 2);
        HeartbeatManager.INSTANCE.destory();
        int beats = device.heartbeats;
        // Sleeping 1.5 s, past the interval given to start, would let another beat land if the
        // timer were still running.
        Thread.sleep(1500);
        assertEquals(beats, device.heartbeats);
        assertTrue(backend.events.isEmpty());
    }
}
