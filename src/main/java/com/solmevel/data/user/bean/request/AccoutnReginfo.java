package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.h.e_2;

public class AccoutnReginfo extends BaseRequest {
    public String username;
    public String password;
    public String deviceModel;
    public String deviceCode;

    public AccoutnReginfo() {

    }

    /**
     * Stores e_2.a of the argument; assigning password directly skips that step.
     */
    public void setPassWord(String PassWord) {
        this.password = e_2.a(PassWord);
    }

}
