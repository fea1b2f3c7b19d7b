/*
 * Reports the device model, with the fixed label "模拟器" for an x86 primary ABI or an empty model.
 */
package com.solmevel.data.codec;

import android.os.Build;

import com.solmevel.libcommon.util.StringUtils;

public class DeviceNames {
    public static String getDeviceName() {
        return getDeviceModel();
    }

    public static String getDeviceModel() {
        String model;
        // Any device whose primary ABI is x86 gets the fixed label, whatever its model.
        if (Build.CPU_ABI.equals("x86")) {
            model = "模拟器";
        } else {
            String rs = Build.MODEL;
            if (StringUtils.isEmpty(rs)) {
                model = "模拟器";
            } else {
                model = rs;
            }
        }

        return model;
    }
}
