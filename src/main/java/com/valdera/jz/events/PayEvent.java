package com.valdera.jz.events;

/**
 * Posted when the web page reports a pay outcome.
 */
public class PayEvent {
}
