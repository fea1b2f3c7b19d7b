// Stand-in for the virtual-app engine's user manager (com.lody.virtual, a host that can't be had).
package com.lody.virtual.os;

import com.lody.virtual.client.ipc.VActivityManager;

import java.util.List;

public class VUserManager {

    private static final VUserManager sInstance = new VUserManager();

    public static VUserManager get() {
        return sInstance;
    }

    /**
     * The virtual user of the guest in front: the one launched last, 0 before any launch.
     */
    public int getUserHandle() {
        List<VActivityManager.Launch> launches = VActivityManager.get().getLaunches();
        return launches.isEmpty() ? 0 : launches.get(launches.size() - 1).userId;
    }
}
