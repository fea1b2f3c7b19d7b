package com.solmevel.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Process-wide app context, channel and device identity. getInstance() never returns null, since
 * every request bean reads the channel name when it is built; init(Context) runs from App.onCreate.
 */
public class ChannelInfo {

    private static final ChannelInfo INSTANCE = new ChannelInfo();
    private static final String CHANNEL = "official";

    private Context context;
    private String deviceKey;

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** A random id made on first use and kept in the app's preferences, so it survives restarts. */
    public synchronized String getDeviceKey() {
        if (deviceKey == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("channel_info", Context.MODE_PRIVATE);
            deviceKey = prefs.getString("device_key", null);
            if (deviceKey == null) {
                deviceKey = UUID.randomUUID().toString();
                prefs.edit().putString("device_key", deviceKey).apply();
            }
        }
        return deviceKey;
    }

    public String getChannel() {
        return CHANNEL;
    }

    public String getChannelName() {
        return CHANNEL;
    }
}
