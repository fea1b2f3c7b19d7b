/*
 * Request carrying one APK version number, which is zero until set.
 */
package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.xandroid.bean.base.XBaseRequest;

public class XVersionRequest extends XBaseRequest {

    public long ApkVersion;

}
