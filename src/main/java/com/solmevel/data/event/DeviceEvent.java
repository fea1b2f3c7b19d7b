package com.solmevel.data.event;

/**
 * Device and VIP state events.
 */
public class DeviceEvent {

    /** VIP state changed; screens re-read it, and it goes on to the float view as StateChanged. */
    public static class VipRefreshEvent extends StateChanged {
    }

    /** New VIP info is stored: the same news as VipRefreshEvent, whose subscribers get it. */
    public static class VipReady extends VipRefreshEvent {
    }

    /** VIP access was just granted; screens that waited for it close. */
    public static class VipChangedEvent {
    }

    /** A page asks for the device info to be refreshed. */
    public static class RefreshEvent {
    }

    /** The VIP state should be broadcast to the float view. */
    public static class StateChanged {
    }
}
