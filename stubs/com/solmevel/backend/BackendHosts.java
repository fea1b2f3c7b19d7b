// Stand-in setting for the app's backend hosts (*.example): points them at the local BackendServer.
package com.solmevel.backend;

import java.net.URI;

public final class BackendHosts {

    /** System property holding the base URL that stands in for every *.example host, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = "valdera.backend";

    private BackendHosts() {
    }

    /** The URL with a *.example host replaced by the base of {@link #PROPERTY}; unchanged when it is unset. */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
            return url;
        }
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return base.replaceAll("/+$", "") + rest;
    }
}
