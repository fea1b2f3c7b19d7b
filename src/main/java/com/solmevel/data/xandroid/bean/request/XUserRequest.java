package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.ChannelInfo;
import com.solmevel.data.codec.DeviceInfo2;
import com.solmevel.data.constants.AppInfo2;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Device login: the device is known by its key.
 */
public class XUserRequest extends XBaseRequest {

    public String DeviceKey = ChannelInfo.getInstance().getDeviceKey();

    public String DeviceModel = DeviceInfo2.getDeviceModel();

    public long ApkVersion = AppInfo2.getApkVersion();

    public String lang = AppInfo2.getLanguage();
}
