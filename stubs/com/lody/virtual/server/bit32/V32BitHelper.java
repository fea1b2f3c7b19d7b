// Stand-in for the virtual-app engine's 32-bit plugin helper (com.lody.virtual, a host that can't be had).
package com.lody.virtual.server.bit32;

public class V32BitHelper {

    /**
     * There is no 32-bit plugin here, so nothing may start it.
     */
    public static boolean has32BitEngineStartPermission() {
        return false;
    }
}
