package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.h.e_2;

public class Reginfo extends BaseRequest {

    public String Tel;
    public String CheckCode;
    public String PassWord;

    public Reginfo() {
    }

    /**
     * Stores e_2.a of the argument; setting PassWord directly skips it.
     */
    public void setPassWord(String PassWord) {
        this.PassWord = e_2.a(PassWord);
    }

}
