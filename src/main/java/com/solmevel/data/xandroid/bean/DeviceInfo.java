/*
 * Holds a device's trial expiry as both a string and a seconds value, along with a token and a
 * VipInfo, each exposed through a getter and setter.
 */
package com.solmevel.data.xandroid.bean;

public class DeviceInfo {

    private String TrialExpireTime;

    private String Token;

    private long TrialExpireTimeSecond;

    private VipInfo VIPInfo;

    public void setTrialExpireTime(String trialExpireTime) {
        TrialExpireTime = trialExpireTime;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setVipInfo(VipInfo vipInfo) {
        VIPInfo = vipInfo;
    }

    public VipInfo getVipInfo() {
        return VIPInfo;
    }

    /**
     * Takes an int and widens it into the long field, so values outside the int range cannot be
     * set through this setter.
     */
    public void setTrialExpireTimeSecond(int trialExpireTimeSecond) {
        TrialExpireTimeSecond = trialExpireTimeSecond;
    }

    public String getToken() {
        return Token;
    }


    public String getTrialExpireTime() {
        return TrialExpireTime;
    }

    public long getTrialExpireTimeSecond() {
        return TrialExpireTimeSecond;
    }

    /**
     * VIPInfo is rendered through VipInfo's own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "TrialExpireTime=" + TrialExpireTime +
                ", Token='" + Token + '\'' +
                ", TrialExpireTimeSecond=" + TrialExpireTimeSecond +
                ", VipInfo=" + VIPInfo +
                '}';
    }
}
