/*
 * Carries VIP and trial expiry values as longs, plus an other-device-use flag. XUserInfo reads
 * VIPExpireTime and TrialExpireTime from it to decide VIP state, and treats any value above 0 as
 * active.
 */
package com.solmevel.data.xandroid.bean;

public class VipInfo {

    private long VIPExpireTimeSecond;
    private long VIPExpireTime;
    private long TrialExpireTimeSecond;
    private long TrialExpireTime;
    /**
     * Has no getter or setter, so outside this class it is visible only through toString.
     */
    private int IsOtherDeviceUse;

    public long getVIPExpireTimeSecond() {
        return VIPExpireTimeSecond;
    }

    public void setVIPExpireTimeSecond(long VIPExpireTimeSecond) {
        this.VIPExpireTimeSecond = VIPExpireTimeSecond;
    }

    public long getVIPExpireTime() {
        return VIPExpireTime;
    }

    public void setVIPExpireTime(long VIPExpireTime) {
        this.VIPExpireTime = VIPExpireTime;
    }

    public long getTrialExpireTimeSecond() {
        return TrialExpireTimeSecond;
    }

    public void setTrialExpireTimeSecond(long TrialExpireTimeSecond) {
        this.TrialExpireTimeSecond = TrialExpireTimeSecond;
    }

    public long getTrialExpireTime() {
        return TrialExpireTime;
    }

    public void setTrialExpireTime(long TrialExpireTime) {
        this.TrialExpireTime = TrialExpireTime;
    }

    /**
     * Only TrialExpireTime is printed inside single quotes; the other four values are printed
     * bare.
     */
    @Override
    public String toString() {
        return "VipInfo{" +
                "VIPExpireTimeSecond=" + VIPExpireTimeSecond +
                ", VIPExpireTime=" + VIPExpireTime +
                ", TrialExpireTimeSecond=" + TrialExpireTimeSecond +
                ", TrialExpireTime='" + TrialExpireTime + '\'' +
                ", IsOtherDeviceUse=" + IsOtherDeviceUse +
                '}';
    }
}
