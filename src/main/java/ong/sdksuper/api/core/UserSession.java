/*
 * Keeps one process-wide session object holding app parameters, channels, the logged-in user and
 * the chosen game role, all read and written through getters and setters on the single instance.
 * clear resets only the user and role groups so a logout keeps the app setup. String fields start
 * as empty strings rather than null, while the two Boolean flags start as null; getSignSalt reads
 * the secret from ApiConfig instead of this object.
 */
package ong.sdksuper.api.core;

import ong.sdksuper.api.config.ApiConfig;

/**
 * SDK 的全局会话：应用参数、渠道、登录用户和角色信息。
 */
public class UserSession {
    /**
     * Created eagerly with the class, so getInstance never returns null and every caller shares
     * the same fields.
     */
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    // 应用参数
    private String packageName = "";
    private String channel = "";
    private String extenChannel = "";
    private String gameChannel = "";
    /**
     * appId is an int here, unlike the String app id held by ApiConfig; the two are set
     * separately.
     */
    private int appId;
    private String appKey = "";
    private boolean debugMode;

    // 登录用户
    private String loginChannel = "";
    private String userId = "";
    private String token = "";
    private String userToken = "";
    private String nickname = "";
    private String avatarUrl = "";
    private String email = "";
    private int userAge;
    private boolean idVerified;
    private boolean loggedIn;
    private boolean needRelogin;
    /**
     * Boxed Boolean so null can mean not yet set; clear leaves both flags untouched.
     */
    private Boolean guestFlag;
    private Boolean rememberFlag;

    // 角色
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    /**
     * serverTag is not reset by clear, so it outlives a logout unlike the other role fields.
     */
    private String serverTag = "";
    private String payExpandData = "";

    /**
     * 清除登录用户和角色，应用参数和渠道保留
     */
    public static void clear() {
        // Assigns through the static instance field, so it can be called without getInstance;
        // strings go back to empty rather than null, so getters return empty strings afterward.
        instance.loginChannel = "";
        instance.userId = "";
        instance.token = "";
        instance.userToken = "";
        instance.nickname = "";
        instance.avatarUrl = "";
        instance.email = "";
        instance.userAge = 0;
        instance.idVerified = false;
        // loggedIn and needRelogin both drop to false, so after clear the session reads as logged
        // out with no pending relogin.
        instance.loggedIn = false;
        instance.needRelogin = false;
        instance.roleId = "";
        instance.roleName = "";
        instance.roleLevel = "";
        instance.serverId = "";
        instance.serverName = "";
        instance.payExpandData = "";
    }

    /**
     * Setters store whatever they get, including null, so the empty-string defaults hold only
     * until a caller passes null.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExtenChannel() {
        return extenChannel;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        // Independent of ApiConfig's appKey; setting one does not update the other.
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * 签名盐值即应用密钥
     */
    public String getSignSalt() {
        // Not cached: each call reads ApiConfig, so a later setAppSecret takes effect at once and
        // null comes back before it is set.
        return ApiConfig.getInstance().getAppSecret();
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserAge() {
        return userAge;
    }

    public boolean isIdVerified() {
        return idVerified;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }

    public void setGuestFlag(Boolean guestFlag) {
        this.guestFlag = guestFlag;
    }

    public void setRememberFlag(Boolean rememberFlag) {
        this.rememberFlag = rememberFlag;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerTag() {
        return serverTag;
    }

    /**
     * 没有开关关闭支付
     */
    public boolean isPayEnabled() {
        return true;
    }

    public void setPayExpandData(String payExpandData) {
        this.payExpandData = payExpandData;
    }
}
