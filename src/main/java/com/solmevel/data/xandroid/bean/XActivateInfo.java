/*
 * Pairs a token string with a VipInfo and gives each a plain getter and setter that names the
 * VipInfo type by its fully qualified name.
 */
package com.solmevel.data.xandroid.bean;

public class XActivateInfo {

   private String Token;
   private VipInfo VipInfo;

    public String getToken() {
        return Token;
    }

    public com.solmevel.data.xandroid.bean.VipInfo getVipInfo() {
        return VipInfo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setVipInfo(com.solmevel.data.xandroid.bean.VipInfo vipInfo) {
        VipInfo = vipInfo;
    }
}
