// Stand-in for the virtual-app engine's Google-services installer (com.lody.virtual, a host that can't be had).
package com.lody.virtual;

public class GmsSupport {

    /**
     * Google services are not offered to the guests of this engine: nothing is installed.
     */
    public static void installGApps(int userId) {
    }
}
