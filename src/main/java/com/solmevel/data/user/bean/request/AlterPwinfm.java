package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.h.e_2;

public class AlterPwinfm extends BaseRequest {

    public String Tel;
    public String CheckCode;
    public String PassWord;

    public AlterPwinfm() {
    }

    /**
     * Stores e_2.a of the argument, not the argument itself.
     */
    public void setPassWord(String PassWord) {
        this.PassWord = e_2.a(PassWord);
    }

}
