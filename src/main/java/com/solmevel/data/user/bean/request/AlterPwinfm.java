/*
 * Request body for changing a password by phone number and check code, with public fields and a
 * setter that stores the encoded password.
 */
package com.solmevel.data.user.bean.request;

import com.solmevel.data.base.BaseRequest;
import com.solmevel.libcommon.util.PasswordEncoder;

public class AlterPwinfm extends BaseRequest {

    public String Tel;
    public String CheckCode;
    public String PassWord;

    public AlterPwinfm() {
    }

    /**
     * Stores PasswordEncoder.encode of the argument, not the argument itself.
     */
    public void setPassWord(String PassWord) {
        this.PassWord = PasswordEncoder.encode(PassWord);
    }

}
