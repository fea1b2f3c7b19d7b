/*
 * Packs a URL, parameter map and header map into a Request whose package-private fields HttpTask
 * reads.
 */
package com.solmevel.http;

import java.util.Map;

/**
 * Makes the form POST requests that HttpTask runs.
 */
public class RequestFactory {

    public static Request create(String url, Map<String, String> params, Map<String, String> headers) {
        return new Request(url, params, headers);
    }

    public static class Request {
        final String url;
        final Map<String, String> params;
        final Map<String, String> headers;

        /**
         * Keeps the maps by reference, so changes the caller makes later show through.
         */
        Request(String url, Map<String, String> params, Map<String, String> headers) {
            this.url = url;
            this.params = params;
            this.headers = headers;
        }
    }
}
