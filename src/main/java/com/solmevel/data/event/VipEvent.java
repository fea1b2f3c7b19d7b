package com.solmevel.data.event;

/**
 * The reply carried no VIP info: the user's session is gone (signed in elsewhere).
 */
public class VipEvent {
}
