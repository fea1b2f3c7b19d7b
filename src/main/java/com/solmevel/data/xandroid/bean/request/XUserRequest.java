/*
 * Request whose device key, model, APK version and language are read by field initializers each
 * time an instance is made, on top of XBaseRequest's fields.
 */
package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.ChannelInfo;
import com.solmevel.data.codec.DeviceNames;
import com.solmevel.data.constants.CurrentApp;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Device login: the device is known by its key.
 */
public class XUserRequest extends XBaseRequest {

    public String DeviceKey = ChannelInfo.getInstance().getDeviceKey();

    public String DeviceModel = DeviceNames.getDeviceModel();

    public long ApkVersion = CurrentApp.getApkVersion();

    public String lang = CurrentApp.getLanguage();
}
