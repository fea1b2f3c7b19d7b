/*
 * Login request that adds user name, encoded password, login type and uuid to the device fields
 * its LoginRequest superclass sets.
 */
package com.solmevel.data.user.bean.request;

import com.solmevel.libcommon.util.PasswordEncoder;

public class LoginRInfo extends LoginRequest {

    /*登录信息*/
    public String UserName;

    public String PassWord;

    public int LoginType;

    public String uuid;

    public LoginRInfo() {
        super();
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PasswordEncoder.encode(PassWord);
    }
}
