/*
 * Holds the application Context in a static field and wraps it for resource lookups by name,
 * meta-data reads, device checks and toast display. Most helpers reach the Context through
 * getContext, so setContext must run before them. Resource and plain-text toasts both end in one
 * shared Toast instance. App name and package come from the UserSession package, while the version
 * name comes from the host Context's own package.
 */
package ong.sdksuper.api.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import ong.sdksuper.api.core.UserSession;

public class AppContext {
    private static final String TAG = "AppContext";
    private static Context context;
    private static Toast toast;

    private static int networkFlag = StringUtil.getNetworkFlag();
    private static float brightness = -1;
    private static int[] colorBuffer = null;
    private static Paint paint = null;
    private static long lastTime = 0L;


    /**
     * Stores one Context for the whole process; every caller of this class shares it until it is
     * replaced.
     */
    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static String getText(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static int getLayoutId(String layoutName) {
        return StringUtil.findLayout(getContext(), getContext().getPackageName(), layoutName);
    }

    public static int getViewId(String idName) {
        return StringUtil.findViewId(getContext(), getContext().getPackageName(), idName);
    }

    public static int getThemeId(String themeName) {
        return StringUtil.findTheme(getContext(), getContext().getPackageName(), themeName);
    }

    public static String getPackageName() {
        return UserSession.getInstance().getPackageName();
    }

    /**
     * Each clause is a separate heuristic joined by short-circuit OR. The telephony operator
     * lookup runs only when all earlier build checks are false, while the dial check is computed
     * up front.
     */
    public static boolean isEmulator() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        // A device with no activity able to handle ACTION_DIAL on a tel: URI counts as an emulator
        // through the last clause.
        boolean canDial = intent.resolveActivity(getContext().getPackageManager()) != null;
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android")
                || !canDial;
    }

    /**
     * Reports a device without a default light sensor; getEmulatorFlag combines this with
     * isEmulator.
     */
    public static Boolean isLightSensorMissing() {
        SensorManager sensorManager
                = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor
                = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives "1" only when both checks agree. When a light sensor exists, isEmulator is not
     * evaluated at all, and the result is "0".
     */
    public static String getEmulatorFlag() {
        if (isLightSensorMissing() && isEmulator()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Lazily creates one Toast, so every message goes through the same instance, whose text and
     * duration are overwritten before each show.
     */
    private static Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 按名称获取资源 id
     */
    public static int getStringId(String stringName) {
        return StringUtil.findStringId(getContext(), getContext().getPackageName(), stringName);
    }

    /**
     * 获取 wifi 的 mac 地址，获取失败时返回空串
     */
    public static String getMacAddress() {
        // Starts from the empty string, so any exception in the WifiManager lookup leaves "".
        String macAddress = "";
        try {
            @SuppressLint("WifiManagerLeak")
            WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null or empty results, as StringUtil.isEmpty judges them, are returned as "" without
        // logging.
        if (StringUtil.isEmpty(macAddress)) {
            return "";
        }
        LogUtil.logDebug(TAG, "wifi mac: " + macAddress);
        return macAddress;
    }

    public static String getTimestamp() {
        return StringUtil.currentTime();
    }


    /**
     * Like the other channel and app-id readers below, this reads an application meta-data entry
     * through StringUtil.getMetaData, using the Context passed in rather than the stored one.
     */
    public static String getSdkChannel(final Context context) {
        return StringUtil.getMetaData(context, "NNCHANNEL_SDK");
    }

    /**
     * Reads versionName of the host Context's package, which can differ from the session package
     * that getAppName uses; any failure returns "".
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = pi.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getSdkrChannel(final Context context) {
        return StringUtil.getMetaData(context, "NNCHANNEL_SDKR");
    }

    /**
     * Looks up the label of the package named by UserSession, not necessarily the host Context's
     * package; an unknown package name yields "".
     */
    public static String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static void showToast(int resId, Object... args) {
        showResToast(Toast.LENGTH_SHORT, resId, args);
    }

    /**
     * Plain-text toasts are skipped entirely for the "yyb" channel. The resource-id overload goes
     * through showResToast and does not check the channel.
     */
    public static void showToast(CharSequence text) {
        //应宝渠道关闭toast
        if (UserSession.getInstance().getChannel().equals("yyb")) {
            return;
        }
        showToast(Toast.LENGTH_SHORT, text);
    }

    /**
     * Formatting and resource errors, such as an unknown id, are caught and printed, so a toast
     * failure does not reach the caller.
     */
    private static void showResToast(final int duration, final int resId, final Object... args) {
        try {
            showToast(duration, getText(resId, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNiuniuChannel(final Context context) {
        return StringUtil.getMetaData(context, "NIUNIU_CHANNEL");
    }

    public static String getInsChannel(final Context context) {
        return StringUtil.getMetaData(context, "NNCHANNEL_INS");
    }

    /**
     * Sets both text and duration before each show, so a short toast after a long one does not
     * keep the longer duration.
     */
    private static void showToast(final int duration, final CharSequence text) {
        try {
            final Toast toast = getToast();
            if (StringUtil.isNotNull(toast)) {
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getStringByName(String stringName) {
        // Resolves the name to an id in the host package through StringUtil.findStringId, then
        // loads the text.
        return getContext().getString(getStringId(stringName));
    }

    public static String getChannel(final Context context, String name) {
        return StringUtil.getMetaData(context, name);
    }

    public static String getAppId(final Context context) {
        return StringUtil.getMetaData(context, "NIUNIU_APPID");
    }

    public static String getAppKey(final Context context) {
        return StringUtil.getMetaData(context, "NIUNIU_APPKEY");
    }

    public static String getAppSecret(final Context context) {
        return StringUtil.getMetaData(context, "NIUNIU_APPSECRET");
    }
}
