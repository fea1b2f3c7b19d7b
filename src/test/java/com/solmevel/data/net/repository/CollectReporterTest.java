/*
 * Checks that the collect reporters post to /api/CollectData on the test backend with the device
 * headers. Reports pile up in the backend state in arrival order, so each step waits for one more
 * report and reads the newest by index. EventCollector must send its payload unchanged with a
 * content-serial header.
 */
package com.solmevel.data.net.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevel.backend.BackendState;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.collect.event.EventCollector;
import com.solmevel.data.token.StatReporter;
import com.solmevel.libcommon.util.CryptoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectReporterTest {

    private static final String PATH = "/api/CollectData";
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Waits until at least n reports reached PATH, then returns the whole list. Because each step
     * posts one report, index n-1 is the latest.
     */
    private List<BackendState.Report> awaitReports(int n) throws Exception {
        TestBackend.await(() -> backend.server.state().reports(PATH).size() >= n);
        return backend.server.state().reports(PATH);
    }

    @Test
    public void reportsArePostedWithTheDeviceHeaders() throws Exception {
        CollectReporter.reportPosition(4);
        BackendState.Report position = awaitReports(1).get(0);
        // The report body is JSON text in the Data parameter, so the checks search for substrings.
        // The imei header must carry the channel's device key.
        assertTrue(position.params.get("Data").contains("\"Position\":4"));
        assertEquals(ChannelInfo.getInstance().getDeviceKey(), position.headers.get("imei"));

        CollectReporter.reportPay(3, 1, 2);
        assertTrue(awaitReports(2).get(1).params.get("Data").contains("\"PayOptType\":2"));
        CollectReporter.reportAppOpt(5, "Camera", "com.example.camera", 1);
        assertTrue(awaitReports(3).get(2).params.get("Data").contains("\"PackageName\":\"com.example.camera\""));

        // StatReporter events reach the same path, carrying a MsgHead block next to the event
        // code.
        StatReporter.getInstance().reportEvent(RuntimeEnvironment.getApplication(), "float", "float", "MY0001");
        String event = awaitReports(4).get(3).params.get("Data");
        assertTrue(event.contains("\"EventCode\":\"MY0001\"") && event.contains("\"MsgHead\""));
    }

    @Test
    public void eventCollectorSignsItsPost() throws Exception {
        new EventCollector().collect("rom0001");
        BackendState.Report report = awaitReports(1).get(0);
        assertEquals("rom0001", report.params.get("Data"));
        // The expected signature is computed over the full collect URL, not over the address of
        // the local server the post actually reached.
        assertEquals(CryptoUtil.sign("http://data.collect.example/api/CollectData"), report.headers.get("content-serial"));
    }
}
