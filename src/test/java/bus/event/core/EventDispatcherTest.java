/*
 * Checks that EventDispatcher.getDefault() takes objects with or without @Subscribe methods, and
 * that a listener gets events posted on EventBus's default bus until it is unregistered.
 */
package bus.event.core;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class EventDispatcherTest {

    public static class Listener {
        String last;

        @Subscribe
        public void onEvent(String event) {
            last = event;
        }
    }

    /** Like the float view: registered, but with nothing to receive. */
    public static class Plain {
    }

    @Test
    public void takesObjectsWithAndWithoutSubscribeMethods() {
        Plain plain = new Plain();
        // A plain EventBus throws when it registers a class with no @Subscribe methods; here the
        // registration must go through.
        EventDispatcher.getDefault().register(plain);
        EventDispatcher.getDefault().unregister(plain);

        Listener listener = new Listener();
        EventDispatcher.getDefault().register(listener);
        EventBus.getDefault().post("first");
        EventDispatcher.getDefault().unregister(listener);
        EventBus.getDefault().post("second");
        // "first" stays, since "second" was posted after unregistration.
        assertEquals("first", listener.last);
    }
}
