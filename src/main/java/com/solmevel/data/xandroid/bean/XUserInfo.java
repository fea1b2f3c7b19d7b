/*
 * Holds user state: an ad list, rotation image URLs, trial expiry, a heartbeat interval, buy and
 * FAQ links, a token, a device info id, a VipInfo, a data transmission key and button visibility
 * flags. Besides its accessors it derives three VIP states, isRealVip, isTryVip and isVip, from
 * the VipInfo expiry values and this object's own TrialExpireTime, and treats any value above 0 as
 * active.
 */
package com.solmevel.data.xandroid.bean;

import java.util.ArrayList;

public class XUserInfo {

    private ArrayList<XAdInfo> AdList;
    private int IsFirst;
    private ArrayList<String> RotationImageUrlList;
    private long TrialExpireTimeSecond;
    private long TrialExpireTime;
    private int EngineHeartBeatIntervalSecond;
    private String BuyUrl;
    /**
     * R has no logic here beyond its getter, its setter and toString.
     */
    private int R;
    private String Token;
    private long DeviceInfoId;
    private VipInfo VipInfo;
    private String DataTransmissionKey;
    private String  FAQLink;

    private boolean IsShowAddAppBtn;

    private boolean IsShowOpenVIPBtn;

    /**
     * The accessors drop the Is prefix from the field names, as in isShowAddAppBtn and
     * setShowAddAppBtn.
     */
    public boolean isShowAddAppBtn() {
        return IsShowAddAppBtn;
    }

    public boolean isShowOpenVIPBtn() {
        return IsShowOpenVIPBtn;
    }

    public void setShowAddAppBtn(boolean showAddAppBtn) {
        IsShowAddAppBtn = showAddAppBtn;
    }

    public void setShowOpenVIPBtn(boolean showOpenVIPBtn) {
        IsShowOpenVIPBtn = showOpenVIPBtn;
    }

    public void setFAQLink(String FAQLink) {
        this.FAQLink = FAQLink;
    }

    public String getFAQLink() {
        return FAQLink;
    }

    public void setDataTransmissionKey(String dataTransmissionKey) {
        DataTransmissionKey = dataTransmissionKey;
    }

    public String getDataTransmissionKey() {
        return DataTransmissionKey;
    }

    public void setDeviceInfoId(long deviceInfoId) {
        DeviceInfoId = deviceInfoId;
    }

    public long getDeviceInfoId() {
        return DeviceInfoId;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }

    /**
     * Takes a raw ArrayList, so element types are not checked on assignment; a non-String element
     * fails only when it is read back as a String.
     */
    public void setRotationImageUrlList(ArrayList rotationImageUrlList) {
        RotationImageUrlList = rotationImageUrlList;
    }

    public void setTrialExpireTimeSecond(long trialExpireTimeSecond) {
        TrialExpireTimeSecond = trialExpireTimeSecond;
    }

    public void setTrialExpireTime(long trialExpireTime) {
        TrialExpireTime = trialExpireTime;
    }

    public void setEngineHeartBeatIntervalSecond(int engineHeartBeatIntervalSecond) {
        EngineHeartBeatIntervalSecond = engineHeartBeatIntervalSecond;
    }

    public void setBuyUrl(String buyUrl) {
        BuyUrl = buyUrl;
    }

    public void setR(int r) {
        R = r;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setVipInfo(VipInfo vipInfo) {
        VipInfo = vipInfo;
    }

    public int getIsFirst() {
        return IsFirst;
    }

    public ArrayList<String> getRotationImageUrlList() {
        return RotationImageUrlList;
    }

    public long getTrialExpireTimeSecond() {
        return TrialExpireTimeSecond;
    }

    public long getTrialExpireTime() {
        return TrialExpireTime;
    }

    public int getEngineHeartBeatIntervalSecond() {
        return EngineHeartBeatIntervalSecond;
    }

    public String getBuyUrl() {
        return BuyUrl;
    }

    public int getR() {
        return R;
    }

    public String getToken() {
        return Token;
    }

    public VipInfo getVipInfo() {
        return VipInfo;
    }

    public ArrayList<XAdInfo> getAdList() {
        return AdList;
    }

    public void setAdList(ArrayList<XAdInfo> adList) {
        AdList = adList;
    }

    /**
     * True only when VipInfo is set and its VIPExpireTime is above 0. For example, 1 gives true
     * and 0 gives false; a null VipInfo gives false.
     */
    public boolean isRealVip() {
        if (VipInfo != null) {
            try {
                return Long.valueOf(VipInfo.getVIPExpireTime()) > 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * With VipInfo set, true when its VIPExpireTime is at most 0 and this object's TrialExpireTime
     * is above 0. For example, VIP 0 with trial 5 gives true, while VIP 3 gives false. Without
     * VipInfo the result depends only on TrialExpireTime being above 0.
     */
    public boolean isTryVip() {
        if (VipInfo != null) {
            try {
                return Long.valueOf(VipInfo.getVIPExpireTime()) <= 0
                        && Long.valueOf(TrialExpireTime) > 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TrialExpireTime > 0 ? true : false;
    }

    /**
     * With VipInfo set, true when either its VIPExpireTime or its own TrialExpireTime is above 0;
     * this object's TrialExpireTime is used only when VipInfo is null. For example, VIP 0, VipInfo
     * trial 0 and outer trial 5 give false.
     */
    public boolean isVip() {
        if (VipInfo != null) {
            try {
                return Long.valueOf(VipInfo.getVIPExpireTime()) > 0
                        || Long.valueOf(VipInfo.getTrialExpireTime()) > 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TrialExpireTime > 0 ? true : false;
    }



    /**
     * Leaves out AdList, DataTransmissionKey, FAQLink and both button flags.
     */
    @Override
    public String toString() {
        return "XUserInfo{" +
                "IsFirst=" + IsFirst +
                ", RotationImageUrlList=" + RotationImageUrlList +
                ", TrialExpireTimeSecond=" + TrialExpireTimeSecond +
                ", TrialExpireTime=" + TrialExpireTime +
                ", EngineHeartBeatIntervalSecond=" + EngineHeartBeatIntervalSecond +
                ", BuyUrl='" + BuyUrl + '\'' +
                ", R=" + R +
                ", Token='" + Token + '\'' +
                ", DeviceInfoId=" + DeviceInfoId +
                ", VipInfo=" + VipInfo +
                '}';
    }
}
