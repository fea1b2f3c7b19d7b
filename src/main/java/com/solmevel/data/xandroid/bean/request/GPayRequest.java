package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.constants.AppInfo2;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * Gp支付request
 */

public class GPayRequest extends XBaseRequest {


    public String lang = AppInfo2.getLanguage();

    public String token = UserManager.INSTANCE.getToken();

    public String user_id = UserManager.INSTANCE.getUserId();

    public String app_id = String.valueOf(7072);

}
