// Stand-in for the virtual-app engine's multi-user helper (com.lody.virtual, a host that can't be had).
package com.lody.virtual.open;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

public class MultiAppHelper {

    /**
     * Installs an installed package once more, for the lowest user that does not have it yet, and
     * returns that user.
     */
    public static int installExistedPackage(InstalledAppInfo info) {
        if (!VirtualCore.get().isAppInstalled(info.packageName)) {
            throw new IllegalStateException(info.packageName + " is not installed");
        }
        int userId = 0;
        while (!VirtualCore.get().installPackageAsUser(userId, info.packageName)) {
            userId++;
        }
        return userId;
    }
}
