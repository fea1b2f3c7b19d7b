package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.util.PasswordEncoder;

public class Reginfo extends BaseRequest {

    public String Tel;
    public String CheckCode;
    public String PassWord;

    public Reginfo() {
    }

    /**
     * Stores PasswordEncoder.encode of the argument; setting PassWord directly skips it.
     */
    public void setPassWord(String PassWord) {
        this.PassWord = PasswordEncoder.encode(PassWord);
    }

}
