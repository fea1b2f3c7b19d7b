/*
 * Reads the device's ANDROID_ID through the stored context's content resolver.
 */
package ong.sdksuper.api.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识（ANDROID_ID）；取不到时为空串，调用方改用 uuid
 */
public class SidProvider {
    private final Context context;

    public SidProvider(Context context) {
        this.context = context;
    }

    public String getSid() {
        String sid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes "" so callers test for emptiness only.
        return sid == null ? "" : sid;
    }
}
