package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.util.PasswordEncoder;

public class AlterPwinfmZh extends BaseRequest {

    public String UserName;
    public String OldPassWord;
    public String PassWord;

    public AlterPwinfmZh() {
    }

    /**
     * Both old and new passwords pass through PasswordEncoder.encode, so set each via its setter.
     */
    public void setOldPassWord(String oldPassWord) {
        OldPassWord = PasswordEncoder.encode(oldPassWord);
    }

    public void setPassWord(String passWord) {
        PassWord = PasswordEncoder.encode(passWord);
    }
}
