/*
 * Turns app events into collect records and posts them as a single form field. Position, pay and
 * app-operation reports each fill an XCollectInfo with the device id and the current time.
 * reportInfo wraps that record in an XCollectsRequst, and sendCollects serialises the request with
 * ObjectSerializer. reportEvent takes a second path: it builds an XCollectDataBodyInfo, and
 * sendBody pairs it with a freshly built device head. Both paths end in postData, which sends the
 * serialised text under the key "Data" with a header map. Exceptions raised while serialising or
 * posting are printed rather than passed to the caller.
 */
package com.solmevel.data.net.repository;

import android.os.Build;

import com.blankj.utilcode.util.TimeUtils;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.XCollectInfo;
import com.solmevel.data.xandroid.bean.request.XCollectDataBodyInfo;
import com.solmevel.data.xandroid.bean.request.XCollectDataHeadInfo;
import com.solmevel.data.xandroid.bean.request.XCollectDataInfo;
import com.solmevel.data.xandroid.bean.request.XCollectsRequst;
import com.solmevel.libcommon.util.ObjectSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// builds collect records and hands them on for reporting
public class CollectReporter {

    /**
     * The header values are rebuilt on every post, so the device key is read from ChannelInfo at
     * send time. appCode and appKey carry the same fixed value.
     */
    private static Map<String, String> buildHeaderMap() {
        Map<String, String> header = new HashMap<>();
        header.put("appCode", "xAndroidMy");
        header.put("appKey", "xAndroidMy");
        header.put("IMEI", ChannelInfo.getInstance().getDeviceKey());
        return header;
    }

    /**
     * A new head is built for each reportEvent. HardwareOS joins the SDK level and the release
     * name with a comma, giving for example "30,11". The vendor is lower-cased.
     */
    private static XCollectDataHeadInfo buildHeadInfo() {
        XCollectDataHeadInfo headInfo = new XCollectDataHeadInfo();
        headInfo.AppCode = "xAndroidMy";
        headInfo.Channel = ChannelInfo.getInstance().getChannel();
        headInfo.DeviceKey = ChannelInfo.getInstance().getDeviceKey();
        headInfo.HardwareType = Build.MODEL;
        headInfo.HardwareVendor = Build.MANUFACTURER.toLowerCase();
        headInfo.HardwareOS = Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        return headInfo;
    }

    /**
     * Wraps one body in a one-element MsgBody list under a new head. Serialising can throw, so the
     * exception is passed up to reportEvent, which catches it.
     */
    private static void sendBody(XCollectDataBodyInfo info) throws Exception {
        XCollectDataInfo data = new XCollectDataInfo();
        data.MsgHead = buildHeadInfo();
        data.MsgBody = new ArrayList<>();
        data.MsgBody.add(info);
        postData(ObjectSerializer.serialize(data));
    }

    /**
     * Each record is sent as a request of its own rather than batched, so every report call leads
     * to exactly one postData.
     */
    public static void reportInfo(XCollectInfo info) {
        XCollectsRequst request = new XCollectsRequst();
        request.addXCollectInfo(info);
        CollectReporter.sendCollects(request);
    }

    /**
     * The form parameters hold only the serialised payload under "Data". The same address string
     * is given to both B and v in the chain started by c.f.a.a_2.e().f(). Failures inside the try
     * are printed here and not passed up.
     */
    private static void postData(String post) throws Exception {

        try {
            Map<String, String> header = buildHeaderMap();
            Map<String, String> params = new HashMap<>();
            params.put("Data", post);
            c.f.a.a_2.e().f().B("http://data.collect.example/api/CollectData")
                    .v("http://data.collect.example/api/CollectData", params, header);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each record gets the device id and the time of this call, formatted by TimeUtils.millis2String.
     */
    public static void reportPosition(int position) {
        XCollectInfo info = new XCollectInfo();
        info.setDeviceInfoId(UserManager.INSTANCE.getDeviceId());
        info.setPosition(position);
        info.setPositionTime(TimeUtils.millis2String((System.currentTimeMillis())));
        reportInfo(info);
    }

    /**
     * Builds the same record as reportPosition, with the payment type and the payment operation
     * type added.
     */
    public static void reportPay(int position, int payType, int payOptType) {
        XCollectInfo info = new XCollectInfo();
        info.setDeviceInfoId(UserManager.INSTANCE.getDeviceId());
        info.setPosition(position);
        info.setPayType(payType);
        info.setPayOptType(payOptType);
        info.setPositionTime(TimeUtils.millis2String((System.currentTimeMillis())));
        reportInfo(info);
    }

    /**
     * Builds the same record as reportPosition, with the app's name, package and operation type
     * added. These values go to the setters exactly as given.
     */
    public static void reportAppOpt(int position, String appName, String appPackage, int appOptType) {
        XCollectInfo info = new XCollectInfo();
        info.setDeviceInfoId(UserManager.INSTANCE.getDeviceId());
        info.setPosition(position);
        info.setAppName(appName);
        info.setPackageName(appPackage);
        info.setAppOptType(appOptType);
        info.setPositionTime(TimeUtils.millis2String((System.currentTimeMillis())));
        reportInfo(info);
    }

    /**
     * Public entry for callers that put several records into one XCollectsRequst themselves. The
     * ObjectSerializer output becomes the "Data" field.
     */
    public static void sendCollects(XCollectsRequst request) {
        try {
            postData(ObjectSerializer.serialize(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One event: its code, and the name and key of where it happened.
     */
    public static void reportEvent(String eventType, String type, String content) {
        XCollectDataBodyInfo info = new XCollectDataBodyInfo();
        info.EventCode = eventType;
        info.SourceName = type;
        info.SourceKey = content;
        // sendBody builds a new head for each event, so the device fields are read at send time.
        try {
            sendBody(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
