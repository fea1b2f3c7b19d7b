package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Preset list request: channel and package only.
 */
public class XPreRequest extends XBaseRequest {
}
