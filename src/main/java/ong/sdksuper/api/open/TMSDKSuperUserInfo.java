/*
 * Reads the current user's details from UserSession through a lazily created singleton. Nickname,
 * user id and token become "" when the session value is missing.
 */
package ong.sdksuper.api.open;

import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.common.StringUtil;

public class TMSDKSuperUserInfo {
    private static TMSDKSuperUserInfo instance;

    public static TMSDKSuperUserInfo getInstance() {
        if (instance == null) {
            instance = new TMSDKSuperUserInfo();
        }

        return instance;
    }

    public String getChannel() {
        return UserSession.getInstance().getChannel();
    }

    public String getEmail() {
        return UserSession.getInstance().getEmail();// 电子邮件地址
    }

    /**
     * Returns the session nickname only when it passes both StringUtil checks; otherwise it
     * returns "".
     */
    public String getNickName() {
        String nickname = "";
        // 曾经取得过nickname
        if (StringUtil.isNotEmpty(UserSession.getInstance().getNickname())
                && StringUtil.isNotNullText(UserSession.getInstance().getNickname())) {
            nickname = UserSession.getInstance().getNickname();
        }
        return nickname;
    }

    public String getPhotoUrl() {
        return UserSession.getInstance().getAvatarUrl();// 用户头像网址
    }

    public int getUserAge() {
        return UserSession.getInstance().getUserAge();// 用户年龄
    }

    /**
     * Appends the separator _[] and the channel unless the id already contains _[]. For example,
     * id u1 on channel c gives u1_[]c, and u1_[]c is returned unchanged. An id that fails either
     * StringUtil check yields "".
     */
    public String getUserId() {
        String userid = "";
        // 拼接数据 用户标识 + 渠道
        if (StringUtil.isNotEmpty(UserSession.getInstance().getUserId())
                && StringUtil.isNotNullText(UserSession.getInstance().getUserId())) {
        	if (UserSession.getInstance().getUserId().contains("_[]")) {
        		userid = UserSession.getInstance().getUserId();
        	} else {
        		userid = UserSession.getInstance().getUserId() + "_[]" + UserSession.getInstance().getChannel();// 渠道
        	}

        }
        return userid;
    }

    public String getUserToken() {
        String usertoken = "";
        // 曾经取得过usertoken
        if (StringUtil.isNotEmpty(UserSession.getInstance().getUserToken())
                && StringUtil.isNotNullText(UserSession.getInstance().getUserToken())) {
            usertoken = UserSession.getInstance().getUserToken();
        }
        return usertoken;
    }

    /**
     * A user counts as an adult at age 18 or more: an age of 18 gives true, and 17 gives false.
     */
    public boolean isAdult() {
        return UserSession.getInstance().getUserAge() >= 18;// 是否成年 --判断18岁
    }

    public boolean isIdVerify() {
        return UserSession.getInstance().isIdVerified();// 是否已完成实名验证
    }
}
