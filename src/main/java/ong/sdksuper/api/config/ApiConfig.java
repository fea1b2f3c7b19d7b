/*
 * Holds the app id, key and secret set by callers and builds the fixed HTTP endpoint URLs.
 * Endpoints are split over three hosts: the first for login, role, logout, login state and device
 * calls, the second for orders, purchase verification and subscription reports, the third for
 * update checks.
 */
package ong.sdksuper.api.config;

/**
 * SDK 服务端地址和应用参数
 */
public class ApiConfig {
    /**
     * One shared instance; setters on it change values seen by every reader, such as
     * UserSession.getSignSalt.
     */
    private static final ApiConfig instance = new ApiConfig();

    private static final String PRIMARY_DOMAIN = "sdk-api.example";
    private static final String SECONDARY_DOMAIN = "sdk-pay.example";
    private static final String TERTIARY_DOMAIN = "sdk-web.example";

    private String appId;
    private String appKey;
    /**
     * Read by UserSession.getSignSalt as the signing salt; null until setAppSecret is called.
     */
    private String appSecret;

    public static ApiConfig getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getPrimaryDomain() {
        return PRIMARY_DOMAIN;
    }

    public String getSecondaryDomain() {
        return SECONDARY_DOMAIN;
    }

    public String getTertiaryDomain() {
        return TERTIARY_DOMAIN;
    }

    public String getLoginUrl() {
        // Each URL is built as plain http with the host and a fixed path, so every call returns a
        // new but equal string.
        return "http://" + PRIMARY_DOMAIN + "/sdk/login";
    }

    public String getRoleUrl() {
        return "http://" + PRIMARY_DOMAIN + "/sdk/role";
    }

    public String getLogoutUrl() {
        return "http://" + PRIMARY_DOMAIN + "/sdk/logout";
    }

    public String getLoginStateUrl() {
        return "http://" + PRIMARY_DOMAIN + "/sdk/loginstate";
    }

    public String getDeviceUrl() {
        return "http://" + PRIMARY_DOMAIN + "/sdk/device";
    }

    public String getCheckUpdateUrl() {
        return "http://" + TERTIARY_DOMAIN + "/sdk/update";
    }

    public String getPayUrl() {
        return "http://" + SECONDARY_DOMAIN + "/sdk/pay/order";
    }

    public String getVerifyPurchaseUrl() {
        return "http://" + SECONDARY_DOMAIN + "/sdk/pay/verify";
    }

    public String getSubscriptionReportUrl() {
        return "http://" + SECONDARY_DOMAIN + "/sdk/pay/subs";
    }
}
