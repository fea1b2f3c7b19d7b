/*
 * Connects a game to Google and Facebook sign-in and to Google Play billing, using the UserSession
 * singleton as shared state. init stores the app id and key, sets up billing and registers the
 * Facebook callback. login then picks Google sign-in, a silent Facebook profile fetch or a chooser
 * dialog, based on the channel saved in PrefsStore. Sign-in and purchase results come back through
 * onActivityResult and are routed to the billing helper, Google sign-in or the Facebook callback
 * manager; a successful sign-in ends in onLoginComplete. Payments go from payOnMainThread through
 * an inventory query to a purchase flow, server verification and consumption. Results reach the
 * game as a code plus message bundle through the static listener, which must be set before the
 * first notification.
 */
package ong.sdksuper.api.util.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpParams;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Arrays;
import java.util.Objects;

import ong.sdksuper.api.config.ApiConfig;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.Base64Encoder;
import ong.sdksuper.api.common.KeyUtil;
import ong.sdksuper.api.common.LogUtil;
import ong.sdksuper.api.common.PrefsStore;
import ong.sdksuper.api.common.SignUtil;
import ong.sdksuper.api.common.StringUtil;
import ong.sdksuper.api.model.BaseResult;
import ong.sdksuper.api.open.NiuSuperSDKAuthListener;
import ong.sdksuper.api.open.NiuSuperUpLoadData;
import ong.sdksuper.api.open.TMSDKSuper;
import ong.sdksuper.api.open.TMSDKSuperPayParams;
import ong.sdksuper.api.open.TMSDKSuperSDKCode;
import ong.sdksuper.api.open.TMSDKSuperSDKListener;
import ong.sdksuper.api.report.ReportRequest;
import ong.sdksuper.api.request.AppRequest;
import ong.sdksuper.api.request.RequestCallback;
import ong.sdksuper.api.util.dialog.LoginDialog;
import ong.sdksuper.api.util.google.GoogleSignInHelper;
import ong.sdksuper.api.util.google.SignInCallback;
import ong.sdksuper.api.util.google.SignOutCallback;
import ong.sdksuper.api.util.google.android.trivialdrive.util.BillingHelper;
import ong.sdksuper.api.util.google.android.trivialdrive.util.BillingResult;
import ong.sdksuper.api.util.google.android.trivialdrive.util.Inventory;
import ong.sdksuper.api.util.google.android.trivialdrive.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is obtained through getInstance; most configuration lives in static
 * fields, so every caller sees the same login and billing state.
 */
public class SdkHelper {
    private static SdkHelper instance;
    /**
     * Set by init and only read back through getScreenOrientation.
     */
    private static int screenOrientation;
    /**
     * onActivityResult dispatches on these two codes, so they must differ from each other and from
     * any code the Facebook SDK uses; any other code is handed to Facebook.
     */
    private static int googleRequestCode = 0x19C9;
    private static int payRequestCode = 0x19CA;
    /**
     * PrefsStore key holding the last successful channel ("google" or "facebook"); it is reset to
     * "" on login failure, login error and logout, which makes the next login show the chooser.
     */
    private static String loginChannelKey = "LoginChannel";
    /**
     * Read from the app's string resources in init and passed to every Google sign-in and sign-out
     * call.
     */
    private static String webClientId = "";
    /**
     * Static, so init and setListener replace it for all callers; notifyListener dereferences it
     * without a check, so it must be set before any event is reported.
     */
    public static TMSDKSuperSDKListener listener;

    /**
     * facebook
     */
    CallbackManager facebookCallbackManager;

    /**
     * google IAP
     */
    BillingHelper billingHelper;

    /**
     * Becomes true only when billing setup succeeds; queryGoogleSubscriptions returns immediately
     * until then.
     */
    private boolean billingReady = false;
    /**
     * Created on the first chooser request and reused afterwards, so its option listener keeps the
     * Activity passed to that first login call.
     */
    LoginDialog loginDialog;

    /**
     * Creates the instance lazily on first use and returns the same one on every later call.
     */
    public static SdkHelper getInstance() {
        if (instance == null) {
            instance = new SdkHelper();
        }
        return instance;
    }

    public void setAuthListener(NiuSuperSDKAuthListener listener) {
    }

    public void setListener(TMSDKSuperSDKListener listener) {
        // Writes the static field through the instance, replacing the listener for every caller.
        this.listener = listener;
    }

    /**
     * A user is logged in from onLoginComplete until the session is cleared on logout.
     */
    public boolean isLogined() {
        // Logged in means the session holds a non-empty user id.
        return StringUtil.isNotEmpty(UserSession.getInstance().getUserId());
    }

    /**
     * No game centre hands this SDK a launch here.
     */
    public boolean isFromGameCenter(Context context) {
        return false;
    }

    /**
     * Order matters: AppContext must hold the context before resources are read for the web client
     * id and the billing key. The channel defaults to "google" until a login replaces it, and
     * debug mode is forced on. No INITCOMPLETE is sent here; startGame sends it.
     */
    public void init(Context context, int appId, String appKey, int screenOrientation, TMSDKSuperSDKListener listener) {
        AppContext.setContext(context);
        this.listener = listener;
        SdkHelper.screenOrientation = screenOrientation;
        UserSession.getInstance().setAppId(appId);
        UserSession.getInstance().setAppKey(appKey);
        UserSession.getInstance().setLoginChannel("google");
        UserSession.getInstance().setDebugMode(true);
        ReportRequest.checkUpdate(context);
        webClientId = AppContext.getStringByName("default_web_client_id");
        initGoogleBilling(context);
        //init facebook
        initFacebookLogin();
    }

    public void onCreate(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onCreate");
    }

    public void onStart(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onStart");
    }

    public void onRestart(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onRestart");
        // The float view is requested only when a game channel is set in the session.
        if (isLoginAllowed()) {
            onFloatViewShow(context);
        }
    }

    public void onPause(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onPause");
    }

    public void onResume(Context context) {
    }

    public void onStop(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onStop");
    }

    public void onDestroy(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onDestroy");
        // Disposal errors are only printed. The reference is cleared in either case, so pending
        // billing callbacks that test billingHelper == null return early.
        if (billingHelper != null)
            try {
                billingHelper.dispose();
            } catch (BillingHelper.BillingException e) {
                e.printStackTrace();
            }
        billingHelper = null;
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("NiuSuperSDKHelper", "onNewIntent");
    }

    public void onBackPressed(Context context) {
        LogUtil.i("NiuSuperSDKHelper", "onBackPressed");
        // Every back press asks for confirmation instead of leaving the game directly.
        showExitDialog(context);
    }

    public void showExitDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("母包退出游戏提示");
        builder.setMessage("您确定要退出游戏吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The game is finished through TMSDKSuper, then the process is ended with
                // System.exit(0). The negative button has no listener, so it only dismisses the
                // dialog.
                TMSDKSuper.getInstance().finish(context);
                System.exit(0);
            }
        });
        builder.setNegativeButton("继续玩", null);
        builder.show();
    }

    public void onFloatViewShow(Context context) {
    }

    public void onFloatViewHide(Context context) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("NiuSuperSDKHelper", "onConfigurationChanged");
    }

    /**
     * Purchase results go to the billing helper and Google sign-in results to GoogleSignInHelper;
     * every other code goes to the Facebook callback manager. The second test is a separate if,
     * not an else-if, so a pay result also reaches the Facebook callback manager.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == payRequestCode) {
            if (billingHelper != null)
                billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == googleRequestCode) {
            GoogleSignInHelper.handleActivityResult(requestCode, data, googleRequestCode, new SignInCallback() {
                @Override
                public void onSignedIn(GoogleSignInAccount result) {
                    // A null account is treated as a failed login, which also clears the saved
                    // channel.
                    if (result == null) {
                        onLoginFailed();
                        return;
                    }
                    // The Google id token becomes the session token. Objects.toString turns a
                    // missing photo URL into "" instead of the string "null".
                    onLoginComplete(result.getId(), result.getIdToken(), result.getDisplayName(), Objects.toString(result.getPhotoUrl(), ""),
                            result.getEmail(), "google");
                    try {
                        // This only logs the account; a JSON error here does not undo the login
                        // that has already completed.
                        LogUtil.i("NiuSuperSDKHelper", "onSuccessResult:" + new JSONObject(result.toJson().toString()).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {//facebook
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isFloatViewShowing(Context context) {
        return false;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isLoginAllowed() {
        // True only when the session's game channel is neither blank nor null or empty.
        return !(StringUtil.isBlank(UserSession.getInstance().getGameChannel())
                || StringUtil.isNullOrEmpty(UserSession.getInstance().getGameChannel()));
    }

    public void notifyPayFailed(String message) {
        notifyListener(TMSDKSuperSDKCode.PAYFAILED, message);
    }

    /**
     * Clearing the saved channel makes the next login() show the chooser instead of retrying the
     * same provider. LOGINFAILED is also sent by onLoginFailed.
     */
    public void onLoginError(String message) {
        PrefsStore.getInstance().putString(loginChannelKey, "");
        notifyListener(TMSDKSuperSDKCode.LOGINFAILED, message);
    }

    public void onLoginFailed() {
        // Sends the localized failure text from resources, unlike onLoginError, which passes the
        // provider's message through.
        PrefsStore.getInstance().putString(loginChannelKey, "");
        notifyListener(TMSDKSuperSDKCode.LOGINFAILED, AppContext.getString(
                AppContext.getStringId("niu_super_toast_login_failed")));
    }

    /**
     * The session is filled before notifyLoginSuccess, so the listener and the login upload see
     * the new user. Saving the channel lets the next login() reuse the same provider without the
     * chooser.
     */
    public void onLoginComplete(String uid, String sid, String username, String imgURL, String email,
                                String channel) {
        UserSession.getInstance().setUserId(uid);
        UserSession.getInstance().setToken(sid);
        UserSession.getInstance().setNickname(username);
        UserSession.getInstance().setAvatarUrl(imgURL);
        UserSession.getInstance().setEmail(email);
        UserSession.getInstance().setLoginChannel(channel);
        PrefsStore.getInstance().putString(loginChannelKey, channel);
        notifyLoginSuccess();
        // Without autoFillParams, placeholder role data is reported until uploadRoleData replaces
        // it. For example, with uid "42", name "Ann" and app id 1001, the role is id "42", name
        // "Ann", level "1", server id "1001", and the server name is the app name.
        if (!TMSDKSuper.getInstance().autoFillParams) {
            UserSession.getInstance().setRoleId(uid);
            UserSession.getInstance().setRoleName(username);
            UserSession.getInstance().setRoleLevel("1");
            UserSession.getInstance().setServerId(UserSession.getInstance().getAppId() + "");
            UserSession.getInstance().setServerName(AppContext.getAppName());
            ReportRequest.reportSession();
        }

    }

    public void onLogoutSuccess() {
        // The logout is uploaded before UserSession.clear() runs, and LOGOUTSUCCESS is sent only
        // after the clear.
        ReportRequest.uploadLogoutInfo();
        UserSession.clear();
        notifyListener(TMSDKSuperSDKCode.LOGOUTSUCCESS,
                AppContext.getString(
                        AppContext.getStringId("niu_super_toast_logout_success")));
    }

    public void startGame() {
        // The game receives INITCOMPLETE only when it calls startGame, not when init finishes.
        notifyInitComplete();
        LogUtil.i("SDK初始化", "initSuccess-初始化成功");
    }

    public void notifyInitComplete() {
        notifyListener(TMSDKSuperSDKCode.INITCOMPLETE,
                AppContext.getString(
                        AppContext.getStringId("niu_super_toast_init_success")));
    }

    public void notifyPaySuccess(String message) {
        notifyListener(TMSDKSuperSDKCode.PAYSUCCESS, message);
    }

    public void notifyLoginSuccess() {
        // The listener is notified first, and then the login info is uploaded.
        notifyListener(TMSDKSuperSDKCode.LOGINSUCCESS,
                AppContext.getString(AppContext.getStringId("niu_super_toast_login_sucess")));
        ReportRequest.uploadLoginInfo();
    }

    public void notifyGoBackGame() {
        notifyListener(TMSDKSuperSDKCode.GOBACKGAME,
                AppContext.getString(AppContext.getStringId("niu_super_toast_gobackgame")));
    }

    /**
     * If the last channel is "google", sign-in starts directly. If it is "facebook" and a current
     * access token exists and has not expired, the profile is fetched without any UI. Anything else
     * shows the chooser.
     */
    public void login(final Context context) {
        LogUtil.i("LastLogin", PrefsStore.getInstance().getString(loginChannelKey, "") + "");
        // The saved channel decides the path. Casting context to Activity means login must be
        // called with an Activity, otherwise a ClassCastException follows.
        if (PrefsStore.getInstance().getString(loginChannelKey, "").equals("google")) {
            GoogleSignInHelper.signIn((Activity) context, webClientId, googleRequestCode);
        } else if (PrefsStore.getInstance().getString(loginChannelKey, "").equals("facebook")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A Facebook session counts as reusable only if a current token exists and has not
            // expired; otherwise the chooser is shown.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                fetchFacebookProfile(accessToken);
            } else {
                if (loginDialog == null) {
                    // Option 1 starts Google sign-in. Option 2 starts a Facebook login for
                    // public_profile and email, whose result arrives via onActivityResult at the
                    // callback registered in initFacebookLogin. Any other option is a failed
                    // login.
                    loginDialog = new LoginDialog(context, true, new LoginDialog.OptionListener() {
                        @Override
                        public void onOptionSelected(int type) {
                            if (type == 1) {
                                GoogleSignInHelper.signIn((Activity) context, webClientId, googleRequestCode);
                            } else if (type == 2) {
                                LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
                            } else {
                                onLoginFailed();
                            }
                        }
                    });
                }
                loginDialog.show();
            }
        } else {
            if (loginDialog == null) {
                // This is the same chooser as in the Facebook branch. It is used when no channel
                // is saved or the saved value is neither "google" nor "facebook".
                loginDialog = new LoginDialog(context, true, new LoginDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int type) {
                        if (type == 1) {
                            GoogleSignInHelper.signIn((Activity) context, webClientId, googleRequestCode);
                        } else if (type == 2) {
                            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
                        } else {
                            onLoginFailed();
                        }
                    }
                });
            }
            loginDialog.show();

        }

    }

    public void logout(Context context) {
        // The saved channel is cleared before sign-out, so the next login shows the chooser
        // whichever provider was used.
        PrefsStore.getInstance().putString(loginChannelKey, "");
        if (UserSession.getInstance().getLoginChannel().equals("google")) {
            // Google sign-out is asynchronous: LOGOUTSUCCESS is sent only from its callback.
            // Facebook logout is synchronous and notifies immediately. Any other channel clears
            // the preference and sends nothing.
            GoogleSignInHelper.signOut((Activity) context, webClientId, new SignOutCallback() {
                @Override
                public void onSignedOut() {
                    onLogoutSuccess();
                }
            });
        } else if (UserSession.getInstance().getLoginChannel().equals("facebook")) {
            LoginManager.getInstance().logOut();
            onLogoutSuccess();
        }
    }

    public void uploadRoleData(Context context, NiuSuperUpLoadData loginData) {
        // These values overwrite the placeholder role fields written by onLoginComplete, then the
        // session is reported again. The numeric role level is stored as a string.
        UserSession.getInstance().setRoleId(loginData.getRoleId());
        UserSession.getInstance().setRoleName(loginData.getRoleName());
        UserSession.getInstance().setRoleLevel(loginData.getRoleLevel() + "");
        UserSession.getInstance().setServerId(loginData.getServerID());
        UserSession.getInstance().setServerName(loginData.getServerName());
        ReportRequest.reportSession();
    }

    public void saveUserFlags(Boolean guestFlag) {
        // Both flags take the same value.
        UserSession.getInstance().setGuestFlag(guestFlag);
        UserSession.getInstance().setRememberFlag(guestFlag);
    }

    private void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        // Registered once per init. A Facebook success fetches the profile before the login
        // completes, a cancel becomes onLoginFailed, and an error passes its message to
        // onLoginError.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fetchFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                onLoginFailed();
            }

            @Override
            public void onError(FacebookException error) {
                onLoginError(error.getMessage());
            }
        });
    }

    private void initGoogleBilling(Context context) {
        // The billing key is built from a fixed prefix and the channel's game parameter; the same
        // call is made twice, once for the log and once for the helper.
        LogUtil.i("initGoogleInAPP", KeyUtil.buildKey("MIIBIT", 0,
                AppContext.getChannel(context, "NNCHANNEL_GAME_PARAM")) + "");
        billingHelper = new BillingHelper(context, KeyUtil.buildKey("MIIBIT", 0,
                AppContext.getChannel(context, "NNCHANNEL_GAME_PARAM")));
        // enable debug logging
        billingHelper.enableDebugLogging(true);
        // Initialize.
        billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    LogUtil.i("initGoogleInAPP", "Problem setting up In-app Billing: " + result);
                    return;
                } else {
                    billingReady = true;
                    if (billingHelper == null) return;
                }

            }
        });
    }

    /**
     * Sends a Play purchase to the server for verification. If the server accepts it and the item
     * is consumable, the purchase is consumed so the product can be bought again. A failure is
     * ignored: the purchase stays in the inventory, and the next queryInventoryAndPay for that
     * product verifies it again.
     */
    private void verifyInAppPurchase(final Context mContext, final Purchase purchase) {
        HttpParams params = new HttpParams();
        String timestamp = AppContext.getTimestamp();
        params.put("appid", UserSession.getInstance().getAppId() + "");
        params.put("orderId", purchase.getOrderId());
        params.put("packageName", purchase.getPackageName());
        params.put("productId", purchase.getSku());
        params.put("purchaseTime", purchase.getPurchaseTime());
        params.put("purchaseState", purchase.getPurchaseState());
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("timestamp", timestamp);
        params.put("type", purchase.getItemType());
        // The original purchase JSON is Base64-encoded and prefixed with the character "0".
        params.put("data", 0 + "" + Base64Encoder.encode(purchase.getOriginalJson().getBytes()));
        params.put("signature", purchase.getSignature());
        // The signed string concatenates appId, orderId, packageName, sku, purchaseState,
        // purchaseTime, purchaseToken, timestamp and appKey in that order, with state before time
        // unlike the parameter list. The receiver must concatenate in the same order for the sign
        // to match.
        String data = UserSession.getInstance().getAppId() + purchase.getOrderId()
                + purchase.getPackageName() + purchase.getSku() + purchase.getPurchaseState()
                + purchase.getPurchaseTime() + purchase.getPurchaseToken() + timestamp
                + UserSession.getInstance().getAppKey();
        params.put("sign", SignUtil.sign(data));
        AppRequest.post(mContext, ApiConfig.getInstance().getVerifyPurchaseUrl(),
                params, new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        BaseResult result = new BaseResult(obj);
                        if (result.isSuccess()) {
                            // Only item types ending in "inapp" are consumed; subscriptions are
                            // never consumed here.
                            if (purchase.getItemType().endsWith("inapp")) {
                                consumePurchase(mContext, purchase);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private void fetchFacebookProfile(final AccessToken token) {

        // The callback runs when the Graph request completes and turns the profile into
        // onLoginComplete.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A failed request (network error, invalid token) gives no object: a failed login.
                if (object == null) {
                    onLoginFailed();
                    return;
                }
                LogUtil.i("getFBData", object.toString() + "");
                try {
                    String email = object.optString("email");
                    String name = object.optString("name");
                    String id = object.optString("id");
                    // optString returns "" for a missing email, name or id, but getJSONObject
                    // throws when picture or picture.data is missing, which ends in onLoginError.
                    JSONObject picture = object.getJSONObject("picture").getJSONObject("data");
                    String pictureUrl = picture.optString("url");
                    // The Facebook access token string becomes the session token, and the channel
                    // saved is "facebook".
                    onLoginComplete(id, token.getToken(), name, pictureUrl, email, "facebook");
                } catch (JSONException e) {
                    onLoginError(e.getMessage());
                }
            }
        });
        Bundle parameters = new Bundle();
        // Only these fields are requested; the large picture is read from picture.data.url above.
        parameters.putString("fields", "id,name,email,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Posts to the main looper so the purchase flow and the listener run on the UI thread. A false
     * status skips Google Play and reports message as a pay failure.
     */
    public void payOnMainThread(final Context context, final TMSDKSuperPayParams payParams, final boolean status, final String message) {
        // A new Handler on the main Looper is created per call; the call returns before the
        // payment starts.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    queryInventoryAndPay(context, payParams);
                } else {
                    notifyPayFailed(message);
                }
            }
        });
    }

    //subs:订阅类型  inapp消耗类型
    private void queryInventoryAndPay(final Context context, final TMSDKSuperPayParams payParams) {
        try {
            // The inventory is queried first so that an unconsumed purchase of the same product
            // can be detected before a new one is launched.
            billingHelper.queryInventoryAsync(new BillingHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
                    // Every subscription purchase in the inventory is reported to the server
                    // before the result is checked.
                    if (inventory.getAllPurchases().size() > 0) {
                        for (Purchase purchase : inventory.getAllPurchases()) {
                            if (purchase.getItemType().equals("subs")) {
                                LogUtil.i("QueryInventory", " ===== " + purchase.getOriginalJson());
                                reportSubscriptionPurchase(context, purchase);
                            }
                        }
                    }

                    // The helper may have been disposed by onDestroy while the query was running.
                    if (billingHelper == null) return;
                    if (result.isFailure()) {
                        LogUtil.i("", "Failed to query inventory: " + result);
                        return;
                    }
                    // goodType 0 selects the consumable flow; any other value selects the
                    // subscription flow.
                    if (payParams.getGoodType() == 0) {
                        LogUtil.i("QueryInventory", "消耗品");
                        // An owned copy of the product blocks a new purchase. The game is told the
                        // payment failed, and the old purchase is sent for verification, which
                        // consumes it on server success so a later attempt can buy again.
                        if (inventory.hasPurchase(payParams.getGoodCode())) {
                            LogUtil.i("QueryInventory", "库存存在用户购买的产品，先去消耗");
                            notifyPayFailed("购买失败，有旧单子正在结算");
                            verifyInAppPurchase(context, inventory.getPurchase(payParams.getGoodCode()));
                        } else {
                            buyProduct(context, payParams.getGoodCode(), payParams.getNiuOrderId());
                        }
                    } else {
                        LogUtil.i("QueryInventory", "订阅类型");
                        buySubProduct(context, payParams.getGoodCode(), payParams.getNiuOrderId());
                    }
                }
            });
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    private void consumePurchase(final Context mContext, final Purchase purchase) {
        try {
            // Consumption is asynchronous, and its result is only logged.
            billingHelper.consumeAsync(purchase, new BillingHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, BillingResult result) {
                    if (billingHelper == null) return;
                    if (result.isSuccess()) {
                        LogUtil.i("PayMethodActivity", "Problem setting up In-app Billing: " + result);
                    }
                }
            });
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    private void buyProduct(final Context mContext, final String productId, final String niuOrderId) {
        try {
            // payRequestCode routes the Play result back through onActivityResult to
            // handleActivityResult; niuOrderId is passed as the final argument of the flow.
            billingHelper.launchPurchaseFlow((Activity) mContext, productId, payRequestCode, new BillingHelper.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                    // A failed or cancelled purchase is reported to the game as the response code
                    // and message joined by "-".
                    if (result.isFailure()) {
                        LogUtil.i("buyProduct", "pay failed: " + result.getResponse() + "-" + result.getMessage());
                        notifyPayFailed(result.getResponse() + "-" + result.getMessage());
                        return;
                    }
                    LogUtil.d("buyProduct", "Purchase successful.");
                    // Only a purchase of the requested product is verified. The game then receives
                    // niuOrderId through notifyPaySuccess. A purchase of a
                    // different product produces no notification.
                    if (purchase.getSku().equals(productId)) {
                        LogUtil.d("buyProduct", "Purchase is gas. Starting gas consumption.");
                        LogUtil.i("buyProduct", "充值成功:" + purchase.getSku() + " : " + purchase.getOriginalJson());
                        // PAYSUCCESS is sent as soon as verification is posted, without waiting
                        // for the server's reply.
                        verifyInAppPurchase(mContext, purchase);
                        notifyPaySuccess(niuOrderId);
                    }
                }
            }, niuOrderId);
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            // An exception while launching the flow is reported as a generic pay failure.
            notifyPayFailed("pay failed");
        }
    }

    private void buySubProduct(final Context mContext, final String productId, final String niuOrderId) {
        try {
            // The subscription flow uses the same request code and order id. A matching purchase
            // is reported to the subscription endpoint and is not consumed.
            billingHelper.launchSubscriptionPurchaseFlow((Activity) mContext, productId, payRequestCode, new BillingHelper.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                    if (result.isFailure()) {
                        LogUtil.i("buySubProduct", "pay failed: " + result.getResponse() + "-" + result.getMessage());
                        notifyPayFailed(result.getResponse() + "-" + result.getMessage());
                        return;
                    }
                    LogUtil.d("buySubProduct", "Purchase successful.");
                    if (purchase.getSku().equals(productId)) {
                        LogUtil.d("buySubProduct", "Purchase is gas. Starting gas consumption.");
                        LogUtil.i("buySubProduct", "充值成功:" + purchase.getSku() + " : " + purchase.getOriginalJson());
                        reportSubscriptionPurchase(mContext, purchase);
                        notifyPaySuccess(niuOrderId);
                    }
                }
            }, niuOrderId);
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            notifyPayFailed("pay failed");
        }
    }

    public void queryGoogleSubscriptions(final Context mContext) {
        try {
            // The query is skipped until billing setup has succeeded, and after onDestroy has
            // cleared the helper.
            if (!billingReady) return;
            if (billingHelper != null)
                billingHelper.queryInventoryAsync(new BillingHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
                        if (inventory.getAllPurchases().size() > 0) {
                            for (Purchase purchase : inventory.getAllPurchases()) {
                                // Only items of type "subs" are reported; consumables in the
                                // inventory are left untouched here.
                                if (purchase.getItemType().equals("subs")) {
                                    LogUtil.i("QueryInventory", " ===== " + purchase.getOriginalJson());
                                    reportSubscriptionPurchase(mContext, purchase);
                                }
                            }
                        }
                    }
                });
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs exactly as verifyInAppPurchase does but posts to the subscription endpoint. The
     * response is ignored, so a report may be repeated by later inventory queries.
     */
    private void reportSubscriptionPurchase(final Context mContext, final Purchase purchase) {
        HttpParams params = new HttpParams();
        String timestamp = AppContext.getTimestamp();
        params.put("appid", UserSession.getInstance().getAppId() + "");
        params.put("orderId", purchase.getOrderId());
        params.put("packageName", purchase.getPackageName());
        params.put("productId", purchase.getSku());
        params.put("purchaseTime", purchase.getPurchaseTime());
        params.put("purchaseState", purchase.getPurchaseState());
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("timestamp", timestamp);
        params.put("type", purchase.getItemType());
        params.put("data", 0 + "" + Base64Encoder.encode(purchase.getOriginalJson().getBytes()));
        params.put("signature", purchase.getSignature());
        String data = UserSession.getInstance().getAppId() + purchase.getOrderId()
                + purchase.getPackageName() + purchase.getSku() + purchase.getPurchaseState()
                + purchase.getPurchaseTime() + purchase.getPurchaseToken() + timestamp
                + UserSession.getInstance().getAppKey();
        params.put("sign", SignUtil.sign(data));
        AppRequest.post(mContext, ApiConfig.getInstance().getSubscriptionReportUrl(),
                params, new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                    }

                    @Override
                    public void onFail() {
                    }
                });

    }

    private void notifyListener(int code, String msg) {
        // The game reads the text under the "supersdkmsg" key of the bundle, next to the result
        // code.
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", msg);
        SdkHelper.getInstance().listener.finishProcess(code, bundle);
    }

}
