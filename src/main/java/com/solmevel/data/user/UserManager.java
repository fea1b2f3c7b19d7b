/*
 * Holds the signed-in user's token and id and the latest XUserInfo in a singleton, and answers
 * VIP, ad and display questions from that cached object. loginUser asks UserRepository for user
 * info. On success it caches the result, passes its ad list to AdDistributor, then notifies the
 * caller's callback and every registered one. Until a fetch fills the cache, the getters return
 * false, null, 0 or -1. setVipInfo lets device-info results update the VIP part.
 */
package com.solmevel.data.user;

import com.solmevel.data.codec.ResponseParser;
import com.solmevel.data.net.repository.UserRepository;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.DeviceInfo;
import com.solmevel.data.xandroid.bean.VipInfo;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.solmevel.data.xandroid.bean.XUserInfo;
import com.solmevel.data.xandroid.bean.request.GPayRequest;
import com.solmevel.data.xandroid.bean.request.XUserRequest;

import java.util.ArrayList;
import java.util.List;

public enum UserManager {
    INSTANCE;

    /**
     * The token starts empty and the user id starts null until updateTokenUid sets them.
     */
    private String gToken = "";
    private String gUserId;
    public static final int APPID = 7072;
    /**
     * Set to true when a fetch starts; only loginUser's result handler sets it back to false.
     */
    private volatile boolean isUpdateUserInfo ;
    private  XUserInfo xUserInfo;
    /**
     * loginUser notifies each entry after the caller's own callback, and destory empties the list.
     */
    private List<UserInfoCallback<XUserInfo>> callbacks = new ArrayList<>();
    public void updateTokenUid(String token, String uid) {
        gToken = token;
        gUserId = uid;
    }

    public void loginUser(final UserInfoCallback<XUserInfo> callback) {
        isUpdateUserInfo = true;
        try {
            UserRepository.fetchUserInfo(new UserInfoCallback<XUserInfo>() {
                @Override
                public void onResult(XUserInfo t) {
                    // On a null result, only the direct callback hears about it, registered
                    // callbacks are skipped, and the previous cached info stays.
                    if (t != null) {
                        xUserInfo = t;
                        // Ads are distributed before any callback runs, so the AdDistributor
                        // getters are already filled inside the callbacks.
                        AdDistributor.INSTANCE.distributor(xUserInfo.getAdList());
                        if (callback!=null) {
                            callback.onResult(xUserInfo);
                        }
                        for (UserInfoCallback<XUserInfo> callback : callbacks){
                            callback.onResult(xUserInfo);
                        }
                    } else if (callback != null) {
                        callback.onResult(null);
                    }
                    // Cleared only after every callback returns, so an exception thrown by a
                    // callback leaves the flag true.
                    isUpdateUserInfo = false;
                }
            },new XUserRequest());
        } catch (Exception e) {
            // Catches only errors raised while starting the fetch, and in that case the flag stays
            // true.
            e.printStackTrace();
        }
    }

    public void updateVipInfo() {
        UserRepository.fetchDeviceInfo();
    }

    public void updateUserInfo() {
        isUpdateUserInfo = true;
        try {
            UserRepository.fetchDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return gUserId;
    }

    public String getToken() {
        return gToken;
    }

    public void destory() {
        callbacks.clear();
    }

    /**
     * With no cached info yet, an empty XUserInfo is created, so the VIP checks later read this
     * partial object; a null deviceInfo leaves the VIP data untouched.
     */
    public void setVipInfo(DeviceInfo deviceInfo) {
        if (xUserInfo == null) {
            xUserInfo = new XUserInfo();
        }
        if (deviceInfo!=null){
            xUserInfo.setVipInfo(deviceInfo.getVipInfo());
        }
    }
    /**
     * Returns the fixed URL unless building the query throws, in which case it returns an empty
     * string.
     */
    public String getPayUrl(){
        try {
            ResponseParser.buildQuery(new GPayRequest().getMapParams());
            return "http://api.pay-service.example/line/payment.php";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isVip() {
        if (xUserInfo != null)
            return xUserInfo.isVip();
        return false;
    }

    public boolean isRealVip() {
        if (xUserInfo != null)
            return xUserInfo.isRealVip();
        return false;
    }

    public boolean isTryVip() {
        if (xUserInfo != null)
            return xUserInfo.isTryVip();
        return false;
    }

    public VipInfo getVipInfo(){
        return xUserInfo!=null ? xUserInfo.getVipInfo() : null;
    }

    public boolean isFrist(){
        // True only when getIsFirst returns exactly 1.
        return xUserInfo!=null && xUserInfo.getIsFirst()==1;
    }

    public ArrayList<String> getBannerUrls() {
        return xUserInfo!=null ?  xUserInfo.getRotationImageUrlList():null;
    }

    public ArrayList<XAdInfo> getADLists() {
        return xUserInfo !=null ?xUserInfo.getAdList():null;
    }

    public long getDeviceId(){
        // Returns 0 when no user info has been fetched yet.
        return xUserInfo!=null ?xUserInfo.getDeviceInfoId():0;
    }
    //未获取到用户信息时返回 -1
    public int getEngineHeartBeatIntervalSecond(){
        return xUserInfo!=null ?xUserInfo.getEngineHeartBeatIntervalSecond():-1;
    }

    public boolean isShowOpenVIPBtn() {
        return xUserInfo!=null?xUserInfo.isShowOpenVIPBtn():false;
    }

    public boolean isShowAddAppBtn() {
        return xUserInfo!=null?xUserInfo.isShowAddAppBtn():false;
    }
}
