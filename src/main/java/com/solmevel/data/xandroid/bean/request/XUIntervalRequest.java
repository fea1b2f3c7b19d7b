/*
 * Request with app id, token and user id, all null until the caller sets them.
 */
package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.xandroid.bean.base.XBaseRequest;

public class XUIntervalRequest extends XBaseRequest {


    public String app_id;
    public String Token;
    public String user_id;
}
