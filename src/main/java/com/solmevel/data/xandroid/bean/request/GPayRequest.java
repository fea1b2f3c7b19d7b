/*
 * Request whose fields are captured at construction from the current language, the user token and
 * the user id, plus the fixed app id "7072".
 */
package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.constants.CurrentApp;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Gp支付request
 */

public class GPayRequest extends XBaseRequest {


    public String lang = CurrentApp.getLanguage();

    public String token = UserManager.INSTANCE.getToken();

    public String user_id = UserManager.INSTANCE.getUserId();

    public String app_id = String.valueOf(7072);

}
