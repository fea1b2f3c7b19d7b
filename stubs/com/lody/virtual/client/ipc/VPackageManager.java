// Stand-in for the virtual-app engine's package manager (com.lody.virtual, a host that can't be had).
package com.lody.virtual.client.ipc;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

public class VPackageManager {

    private static final VPackageManager sInstance = new VPackageManager();

    public static VPackageManager get() {
        return sInstance;
    }

    /**
     * The permissions the guest asks for that the device rates dangerous.
     */
    public String[] getDangrousPermissions(String packageName) {
        List<String> result = new ArrayList<>();
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        for (InstalledAppInfo info : VirtualCore.get().getInstalledApps()) {
            String[] requested = info.getPackageInfo().requestedPermissions;
            if (!info.packageName.equals(packageName) || requested == null) {
                continue;
            }
            for (String permission : requested) {
                try {
                    if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // a permission the device does not define is granted to nobody: not asked
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
