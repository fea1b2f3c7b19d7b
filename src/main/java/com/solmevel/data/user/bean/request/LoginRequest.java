/*
 * Base for login requests that fills in the device model and device code when an instance is
 * constructed.
 */
package com.solmevel.data.user.bean.request;

import android.os.Build;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.util.StringUtils;

public class LoginRequest extends BaseRequest {

    public String DeviceModel;

    public String DeviceCode;

    public LoginRequest() {
        DeviceModel = getDeviceModel();
        DeviceCode = "1";
    }

    /**
     * Returns Build.MODEL when Build.CPU_ABI is exactly "x86"; in every other case the result
     * comes from the StringUtils branch below.
     */
    public static String getDeviceModel() {
        if (Build.CPU_ABI.equals("x86")) {
            return Build.MODEL;
        } else if (StringUtils.isEmpty("")) {
            return "未知";
        } else {
            return "".replace("unknown", " ").replace("universal", " ");
        }
    }

}
