package com.solmevel.data.base;

import com.solmevel.data.xandroid.bean.base.XBaseResponse;

/**
 * Response envelope of the user API: the fields of XBaseResponse.
 */
public class BaseResponse<T> extends XBaseResponse<T> {
}
