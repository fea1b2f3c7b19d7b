package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.util.PasswordEncoder;

public class AccoutnReginfo extends BaseRequest {
    public String username;
    public String password;
    public String deviceModel;
    public String deviceCode;

    public AccoutnReginfo() {

    }

    /**
     * Stores PasswordEncoder.encode of the argument; assigning password directly skips that step.
     */
    public void setPassWord(String PassWord) {
        this.password = PasswordEncoder.encode(PassWord);
    }

}
