/*
 * Accepts a request and a callback but uses neither, so no callback method is ever invoked.
 */
package com.solmevel.data.net.repository;

public class RequestStubs {
    public static void sendRequest(c.f.a.b.c_2.f_2 request, c.f.a.b.c_2.g_2 callback) {
        // no-op stub
    }
}
