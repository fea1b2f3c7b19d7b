/*
 * Holds a token, a VipInfo, trial expiry values and an other-device-use flag, each with a getter
 * and setter. VipInfo also carries trial fields, so a reader has to choose which copy to use.
 */
package com.solmevel.data.xandroid.bean;

public class XIntervalInfo {

    private String Token;

    private com.solmevel.data.xandroid.bean.VipInfo VIPInfo;


    /**
     * Stored separately from VIPInfo's own TrialExpireTime; setting one does not change the other.
     */
    private long TrialExpireTime;

    private long TrialExpireTimeSecond;

    /**
     * Unlike VipInfo's field of the same name, this flag has a getter and setter here.
     */
    private int IsOtherDeviceUse;

    public void setToken(String token) {
        this.Token = token;
    }

    public void setVipInfo(com.solmevel.data.xandroid.bean.VipInfo vipInfo) {
        this.VIPInfo = vipInfo;
    }

    public void setTrialExpireTimeSecond(long trialExpireTimeSecond) {
        TrialExpireTimeSecond = trialExpireTimeSecond;
    }

    public void setIsOtherDeviceUse(int isOtherDeviceUse) {
        IsOtherDeviceUse = isOtherDeviceUse;
    }

    public int getIsOtherDeviceUse() {
        return IsOtherDeviceUse;
    }

    public String getToken() {
        return Token;
    }

    public com.solmevel.data.xandroid.bean.VipInfo getVipInfo() {
        return VIPInfo;
    }

    public long getTrialExpireTimeSecond() {
        return TrialExpireTimeSecond;
    }

    public void setTrialExpireTime(long trialExpireTime) {
        TrialExpireTime = trialExpireTime;
    }

    public long getTrialExpireTime() {
        return TrialExpireTime;
    }

    /**
     * VIPInfo is printed through VipInfo's toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "XIntervalInfo{" +
                "Token='" + Token + '\'' +
                ", VIPInfo=" + VIPInfo +
                ", TrialExpireTime=" + TrialExpireTime +
                ", TrialExpireTimeSecond=" + TrialExpireTimeSecond +
                ", IsOtherDeviceUse=" + IsOtherDeviceUse +
                '}';
    }
}
