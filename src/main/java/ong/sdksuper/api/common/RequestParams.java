/*
 * Builds the device, app and session parameter string that AppRequest sends with each request,
 * then hands it to KeyUtil for encryption. buildParams gathers values from DeviceIds, AppContext,
 * preferences and UserSession into one ampersand-joined string that ends in a safety hash. The sid
 * and sid2 values fall back through a persisted UUID file, the system serial number and a pseudo
 * IMEI built from Build fields.
 */
package ong.sdksuper.api.common;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.util.SidProvider;

public class RequestParams {

    /**
     * Builds and encrypts a fresh string on each call, so identifiers and timestamp reflect the
     * moment of the request.
     */
    public static String getEncodedParams() {
        return KeyUtil.encryptParams(buildParams());
    }

    public static String buildParams() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network leaves net empty; otherwise a WiFi network maps to "1" and any
        // other type to "2".
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Captured once, so the timestamp field and the safety hash use the same value.
        String timestamp = AppContext.getTimestamp();
        // Free-text session fields are URL-encoded, but the preference entry is inserted raw
        // because its value, by default "oaid=&vaid=&aaid=", is itself several key=value pairs.
        // exten_channel falls back to channel when blank. safety signs appId, channel, MAC, sid,
        // timestamp and app key concatenated in that order, so changing the order or any value
        // changes the hash.
        StringBuilder paramsBuilder = new StringBuilder()
                .append("sid=").append(getSid()).append("&")
                .append("sid2=").append(getDeviceUuid())
                .append("&").append(PrefsStore.getInstance().getString("NNGAME_MIIT_MDID","oaid=&vaid=&aaid=")).append("&mtype=").append(Build.MANUFACTURER).append("&lang=").append(getLanguage(AppContext.getContext()))
                .append("&imei=").append(DeviceIds.getImei())
                .append("&androidid=").append(DeviceIds.getAndroidId())
                .append("&net=").append(info != null ? "wifi".equalsIgnoreCase(info.getTypeName()) ? "1" : "2" : "") //是否wifi
                .append("&mac=").append(AppContext.getMacAddress())
                .append("&osver=").append(Build.VERSION.RELEASE)
                .append("&sdk_ver=").append("1.2020.04.12")
                .append("&device_model=").append(Build.MODEL)
                .append("&device_type=").append(getDeviceType())
                .append("&app_id=").append(UserSession.getInstance().getAppId())
                .append("&channel=").append(StringUtil.isEmpty(UserSession.getInstance().getChannel())?"":UserSession.getInstance().getChannel()) //渠道;
                .append("&exten_channel=").append(StringUtil.isBlank(UserSession.getInstance().getExtenChannel()) ? UserSession.getInstance().getChannel() : UserSession.getInstance().getExtenChannel()) //渠道在具体些;
                .append("&ver=").append(AppContext.getVersionName())
                .append("&user_id=").append(StringUtil.isEmpty(UserSession.getInstance().getUserId())?"":UserSession.getInstance().getUserId()) //用户id
                .append("&usertoken=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getUserToken())?"":UserSession.getInstance().getUserToken()))
                .append("&nickname=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getNickname())?"":UserSession.getInstance().getNickname())) //昵称
                .append("&role_id=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getRoleId())?"":UserSession.getInstance().getRoleId()))
                .append("&role_name=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getRoleName())?"":UserSession.getInstance().getRoleName()))
                .append("&role_level=").append(StringUtil.isEmpty(UserSession.getInstance().getRoleLevel())?"":UserSession.getInstance().getRoleLevel())
                .append("&area_server_id=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getServerId())?"":UserSession.getInstance().getServerId()))
                .append("&area_server_name=").append(CryptoUtils.urlEncode(StringUtil.isEmpty(UserSession.getInstance().getServerName()) ? "" : UserSession.getInstance().getServerName()))
                .append("&system=").append("Android")
                .append("&isemulator=").append(AppContext.getEmulatorFlag())
                .append("&timestamp=").append(timestamp)
                .append("&safety=").append(SignUtil.sign(UserSession.getInstance().getAppId() + UserSession.getInstance().getChannel() + AppContext.getMacAddress() + getSid() + timestamp + UserSession.getInstance().getAppKey()));
        return paramsBuilder.toString();
    }

    /**
     * Uses the SidProvider value when it is neither empty nor blank, and otherwise the device UUID
     * chain. buildParams calls this twice, once for sid and once inside the safety hash.
     */
    public static String getSid() {
        String sid = new SidProvider(AppContext.getContext()).getSid();
        if (StringUtil.isEmpty(sid) || StringUtil.isBlank(sid)) {
            return getDeviceUuid();
        } else {
            return sid;
        }
    }

    /**
     * 获取uuid
     */
    public static String getDeviceUuid() {
        // deviceUuid starts empty, so the file lookup runs on every call. Each later source is
        // tried only when the previous one yields a blank value, and the pseudo IMEI is last.
        String deviceUuid = "";

        if(StringUtil.isBlank(deviceUuid)){
            deviceUuid = getUuidFromFile();
        }

        if (StringUtil.isBlank(deviceUuid)) {
            deviceUuid = getSerialNumber();
        }
        if (StringUtil.isBlank(deviceUuid)) {
            deviceUuid = getPseudoImei();
        }
        return deviceUuid;
    }

    /**
     * Returns the decrypted UUID stored in niuniu_ua_uuid_file_ul under FileStore.getDir(). When
     * that is blank, a random UUID is generated, written encrypted to the file and returned, so
     * later calls read back the same value for as long as the file survives.
     */
    public static String getUuidFromFile(){
        //尝试从文件读取uuid
        String uuid = CryptoUtils.decryptString(FileStore.readFile(FileStore.getDir().concat("niuniu_ua_uuid_file_ul")));
        try {
            if (StringUtil.isBlank(uuid)) {
                //开始生成并写入文件
                String newUuid = UUID.randomUUID().toString();
                // If writeFile throws, uuid keeps the blank value read from the file, so no new
                // UUID is returned and the next call tries again.
                FileStore.writeFile(CryptoUtils.encryptString(newUuid), FileStore.getDir(), "niuniu_ua_uuid_file_ul");
                uuid = newUuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(StringUtil.isNotEmpty(uuid)){
            return uuid;
        }
        return "";
    }

    public static String getSerialNumber() {
        String serial = null;
        try {
            // Reads the ro.serialno system property by reflection on the hidden SystemProperties
            // class; any failure returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * 获取伪Imei
     */
    public static String getPseudoImei() {
        // "35" followed by the last digit of each of 13 Build field lengths gives 15 digits. For
        // example, a BRAND of length 12 contributes 2. The value stays fixed for one build but can
        // match other devices whose fields have the same lengths.
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
    }


    public static String getDeviceType() {
        if (isTablet()) {
            return "2";
        }
        return "1";
    }

    public static boolean isTablet() {
        // Masks screenLayout down to its size bucket and treats large or larger as a tablet, which
        // getDeviceType reports as "2".
        return (AppContext.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getLanguage(Context context) {
        // Returns only the lowercase language code of the current configuration locale, without a
        // country, such as "en".
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }
}
