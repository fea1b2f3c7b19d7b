/*
 * Passes a URL, its parameters and an empty header map on, returning nothing.
 */
package com.solmevel.data.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Fire-and-forget form POST.
 */
public class HttpPoster {

    public void post(String url, Map<String, String> params) {
        c.f.a.a_2.e().f().B(url).v(url, params, new HashMap<>());
    }
}
