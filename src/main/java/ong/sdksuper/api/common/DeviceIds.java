/*
 * Reads two device identifiers, the IMEI and the Android ID, through the Context held by
 * AppContext.
 */
package ong.sdksuper.api.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIds {
    private static String macKey = "SDK_MAC_ADDRESS_VALUE";
    private static String imeiKey = "SDK_IMEI_ADDRESS_VALUE";
    private static String androidIdKey = "SDK_ANDROID_ID_VALUE";

    /**
     * 获取imei
     */
    public static final String getImei() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            // A null device id or any exception thrown by the lookup leaves the empty string.
            String deviceId = tm.getDeviceId();
            if (deviceId != null) {
                imei = deviceId;
            }
        } catch (Exception e) {
        }

        return imei;
    }


    /**
     * 获取androidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
