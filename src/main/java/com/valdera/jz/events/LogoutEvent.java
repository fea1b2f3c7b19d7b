package com.valdera.jz.events;

/**
 * Posted when the web page reports that the user's session ended.
 */
public class LogoutEvent {
}
