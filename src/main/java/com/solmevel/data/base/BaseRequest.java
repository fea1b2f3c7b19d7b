package com.solmevel.data.base;

import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Base of the user-API request beans; the parameter forms are those of XBaseRequest.
 */
public class BaseRequest extends XBaseRequest {
}
