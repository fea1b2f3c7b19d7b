package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.h.e_2;

public class AlterPwinfmZh extends BaseRequest {

    public String UserName;
    public String OldPassWord;
    public String PassWord;

    public AlterPwinfmZh() {
    }

    /**
     * Both old and new passwords pass through e_2.a, so set each via its setter.
     */
    public void setOldPassWord(String oldPassWord) {
        OldPassWord = e_2.a(oldPassWord);
    }

    public void setPassWord(String passWord) {
        PassWord = e_2.a(passWord);
    }
}
