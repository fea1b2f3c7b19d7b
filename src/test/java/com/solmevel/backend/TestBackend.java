package com.solmevel.backend;

import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.event.VipEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the backend stand-in around a test with the app pointed at it, and keeps the VIP events posted meanwhile. */
public class TestBackend extends ExternalResource {

    public BackendServer server;
    public final List<Object> events = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        server = new BackendServer();
        System.setProperty(BackendHosts.PROPERTY, server.start());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty(BackendHosts.PROPERTY);
    }

    @Subscribe
    public void on(VipEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(DeviceEvent.VipRefreshEvent e) {
        events.add(e);
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        TestFileServer.waitFor(done);
    }
}
