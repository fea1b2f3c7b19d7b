/*
 * Static HTTP calls to the SDK backend, sent through AppRequest with URLs from ApiConfig. The
 * startup, login, session and logout reports send empty parameter sets and ignore the reply.
 * checkLoginState writes the result into UserSession, and checkUpdate ends in an update dialog, a
 * notice or game start. requestPayOrder builds a signed, encrypted order and passes the checked
 * result to SdkHelperLocator.payOnMainThread. The UserSession fields (app id, user id, tokens,
 * server tag, sign salt) are read at call time for both the signatures and the payload.
 */
package ong.sdksuper.api.report;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lzy.okgo.model.HttpParams;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.CryptoUtils;
import ong.sdksuper.api.common.LogUtil;
import ong.sdksuper.api.common.NetworkUtil;
import ong.sdksuper.api.common.RequestParams;
import ong.sdksuper.api.common.StringUtil;
import ong.sdksuper.api.config.ApiConfig;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.model.BaseResult;
import ong.sdksuper.api.model.NoticeResult;
import ong.sdksuper.api.model.OrderResult;
import ong.sdksuper.api.model.VersionInfo;
import ong.sdksuper.api.open.TMSDKSuperPayParams;
import ong.sdksuper.api.request.AppRequest;
import ong.sdksuper.api.request.RequestCallback;
import ong.sdksuper.api.util.dialog.NoticeDialog;
import ong.sdksuper.api.util.login.SdkHelperLocator;

import org.json.JSONObject;

public class ReportRequest {

	/**
	 * Passes a null context and an empty HttpParams, and both callbacks are empty, so the reply is
	 * not used.
	 */
	public static void uploadLoginInfo() {
		LogUtil.logInfo("NiuSuperRequest.UpLoadLoginInfo", "信息报道");
		HttpParams params = new HttpParams();

		AppRequest.get(null, ApiConfig.getInstance().getLoginUrl(), params, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {

			}

			@Override
			public void onFail() {

			}
		});
	}

	public static void reportSession() {
		LogUtil.logInfo("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
		HttpParams params = new HttpParams();

		AppRequest.get(null, ApiConfig.getInstance().getRoleUrl(), params, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {

			}

			@Override
			public void onFail() {

			}
		});
	}

	public static void uploadLogoutInfo() {
		// With an empty or blank token this returns without any request and without clearing the
		// session.
		if (StringUtil.isEmpty(UserSession.getInstance().getToken()) || StringUtil.isBlank(UserSession.getInstance().getToken())) {

			return;
		}
		LogUtil.logInfo("NiuSuperRequest.UpLoadLogoutInfo", "注销报道");
		HttpParams params = new HttpParams();

		AppRequest.get(null, ApiConfig.getInstance().getLogoutUrl(), params, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {

			}

			@Override
			public void onFail() {

			}
		});
		// Runs right after AppRequest.get returns, not inside a callback, so the session is
		// cleared whatever the reply.
		UserSession.clear();
	}

	public static void checkLoginState() {
		HttpParams params = new HttpParams();

		AppRequest.get(null, ApiConfig.getInstance().getLoginStateUrl(), params, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				BaseResult baseResult = new BaseResult(data);
				// Success marks the user logged in. Code 2 only clears the relogin flag and leaves
				// the login state as it was. Any other code logs out and asks for relogin. A
				// failed request logs out but leaves the relogin flag unchanged.
				if (baseResult.isSuccess()) {
					UserSession.getInstance().setLoggedIn(true);
				} else {
					if (baseResult.getCode() == 2) {
						UserSession.getInstance().setNeedRelogin(false);
					} else {
						UserSession.getInstance().setLoggedIn(false);
						UserSession.getInstance().setNeedRelogin(true);
					}
				}
			}

			@Override
			public void onFail() {
				UserSession.getInstance().setLoggedIn(false);
			}
		});
	}

	/**
	 * Builds the md5 form field by joining app id, user id, user token, token, server tag and sign
	 * salt in that order, with empty values as empty strings, then hashing. For example, app id 7,
	 * user u1, empty tokens, tag s1 and salt k give the input 7u1s1k. %d needs an integer app id,
	 * or format throws.
	 */
	private static String buildSign() {
		String str = String.format("%d%s%s%s%s%s",
				UserSession.getInstance().getAppId(),
				StringUtil.isEmpty(UserSession.getInstance().getUserId()) ? "" : UserSession.getInstance().getUserId(),
				StringUtil.isEmpty(UserSession.getInstance().getUserToken()) ? "" : UserSession.getInstance().getUserToken(),
				StringUtil.isEmpty(UserSession.getInstance().getToken()) ? "" : UserSession.getInstance().getToken(),
				!StringUtil.isEmpty(UserSession.getInstance().getServerTag()) ? UserSession.getInstance().getServerTag() : "",
				UserSession.getInstance().getSignSalt());
		str = CryptoUtils.hashLowerCase(str);
		return str;
	}

	public static void reportStartup() {
		LogUtil.logInfo("NiuSuperRequest.UpLoadDeviceInfo", "设备报道");
		HttpParams params = new HttpParams();

		AppRequest.get(null, ApiConfig.getInstance().getDeviceUrl(), params, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {

			}

			@Override
			public void onFail() {

			}
		});
	}

	private static void showUpdateDialog(final Context context, final VersionInfo info) {
		// An update without a URL skips the dialog and starts the game on the main thread. getUrl
		// must not return null here.
		if (info.getUrl().isEmpty()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					SdkHelperLocator.getInstance().startGame();
				}
			});
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String title = info.getTitle();
				// Empty or blank title and content fall back to built-in defaults.
				title = (StringUtil.isEmpty(title) || StringUtil.isBlank(title)) ? "版本更新" : title;
				String content = info.getContent();
				content = (StringUtil.isEmpty(content) || StringUtil.isBlank(content)) ? "发现新版本啦~快快前往更新吧！" : content;

				AlertDialog updateDialog = new AlertDialog.Builder(context)
						.setTitle(title)
						.setCancelable(false)
						.setMessage(content)
						.setPositiveButton("确定", null)
						.create();
				updateDialog.show();
				// The listener is attached after show() because getButton returns the button only
				// once the dialog is shown. Setting it on the button replaces the default dismiss,
				// so the non-cancelable dialog stays open after each tap.
				updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A URL that no app can open shows the exception text as a toast.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl().trim()));
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
							AppContext.showToast(e.toString());
						}
					}
				});
			}
		});
	}

	public static void checkUpdate(final Context context) {
		// Every path ends in an update dialog, a notice or startGame; being offline, a failed
		// request and unusable data all start the game.
		if (NetworkUtil.isNetworkConnected(AppContext.getContext())) {
			HttpParams params = new HttpParams();
			AppRequest.get(null, ApiConfig.getInstance().getCheckUpdateUrl(), params, new RequestCallback() {
				@Override
				public void onSuccess(JSONObject data) {
					LogUtil.logDebug("checkUpdateVersion", "更新结果： " + data);
					if (StringUtil.isValid(data)) {
						NoticeResult noticeResult = new NoticeResult(data);
						// Type 2 takes priority: a reply that is both an update and a notice shows
						// only the update dialog.
						if ("2".equals(noticeResult.getType())) {
							LogUtil.logDebug("checkUpdateVersion", "强更");
							VersionInfo updateInfo = noticeResult.getData();
							showUpdateDialog(context, updateInfo);
						} else if ("1".equals(noticeResult.getIsNotice())) {
							LogUtil.logDebug("checkUpdateVersion", "公告");
							showNotice(context, noticeResult.getNoticeUrl());
						} else {
							LogUtil.logDebug("checkUpdateVersion", "初始化成功");
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									SdkHelperLocator.getInstance().startGame();
								}
							});
						}
						return;
					}
					LogUtil.logDebug("checkUpdateVersion", "检测结果失败，进入游戏！");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							SdkHelperLocator.getInstance().startGame();
						}
					});
				}

				@Override
				public void onFail() {
					// Calls startGame on the thread that delivers onFail rather than posting it to
					// the main looper.
					SdkHelperLocator.getInstance().startGame();
				}
			});
		} else {
			LogUtil.logDebug("checkUpdateVersion", "失败2");
			SdkHelperLocator.getInstance().startGame();
		}

	}

	/**
	 * Dialog creation is posted to the main looper because the caller may be on a network callback
	 * thread.
	 */
	private static void showNotice(final Context context, final String url) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NoticeDialog noticeDialog = new NoticeDialog(context, url);
				noticeDialog.show();
			}
		});
	}


	public static void requestPayOrder(final Context context, final TMSDKSuperPayParams params) {
		// sdkparam1 for the URL: 10 random characters, followed by the encoded user id, user
		// token, token, server tag, a |__| separator, goods code, token again and CP order id.
		String sdkParam1Orig = randomString(false, 10)
				+ CryptoUtils.encodeString(UserSession.getInstance().getUserId()
				+ UserSession.getInstance().getUserToken()
				+ UserSession.getInstance().getToken()
				+ UserSession.getInstance().getServerTag()
				+ "|__|"
				+ params.getGoodCode()
				+ UserSession.getInstance().getToken()
				+ params.getPayCPOrder());

		String url = String.format("%s?v=%s&timestamp=%s&app_id=%d&goodid=%s&sdkparam1=%s",
				ApiConfig.getInstance().getPayUrl(),
				"3",
				StringUtil.currentTimestamp(),
				UserSession.getInstance().getAppId(),
				params.getGoodCode(),
				sdkParam1Orig);

		// The form is built as one query-like string and later encrypted whole. If getPayAmount
		// returns an int, 650 becomes 6 because the division truncates. md52 hashes app id, goods
		// code, token, CP order and sign salt. sdkparam1 and sdkparam2 each get 5 random
		// characters before the encoded, URL-encoded values, and the extra parameters from
		// RequestParams are appended last.
		String data = String.format("gamename=%s"
						+ "&payamount=%s"
						+ "&currencycount=%s"
						+ "&goodmultiple=%s"
						+ "&currencyname=%s"
						+ "&goodid=%s"
						+ "&app_id=%d"
						+ "&orderdesc=%s"
						+ "&cporderid=%s"
						+ "&payexpanddata=%s" +
						"&md5=%s" +
						"&md52=%s" +
						"&sdkver=%s" +
						"&sdkparam1=%s" +
						"&sdkparam2=%s" +
						"&%s",
				params.getGameName(),
				params.getPayAmount() / 100,
				params.getGoodCount(),
				params.getGoodMultiple(),
				params.getCurrencyName(),
				params.getGoodCode(),
				UserSession.getInstance().getAppId(),
				params.getOrderDesc(),
				params.getPayCPOrder(),
				params.getPayExpandData(),
				buildSign(),
				hash(UserSession.getInstance().getAppId()
						+ params.getGoodCode()
						+ UserSession.getInstance().getToken()
						+ params.getPayCPOrder()
						+ UserSession.getInstance().getSignSalt()),
				"1.2020.04.12",
				randomString(false, 5) + CryptoUtils.urlEncode(CryptoUtils.encodeString(params.getGoodCode()
						+ UserSession.getInstance().getToken() + params.getPayCPOrder())),
				randomString(false, 5) + CryptoUtils.urlEncode(CryptoUtils.encodeString(UserSession.getInstance().getUserId()
						+ UserSession.getInstance().getUserToken()
						+ UserSession.getInstance().getToken()
						+ UserSession.getInstance().getServerTag())),
				RequestParams.buildParams());

		// Only the encrypted ua field goes in the POST body; the query values travel in the URL.
		String ua = CryptoUtils.encryptWithKey(data);
		HttpParams requestParams = new HttpParams();
		requestParams.put("ua", ua);

		AppRequest.post(context, url, requestParams, new RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				OrderResult orderResult = new OrderResult(data);
				String info = orderResult.getMessage();
				boolean hasSuc = false;
				// Errcode 1 reports the server's msg. Otherwise an order id is required, and the
				// hash of goods code, order id and sign salt must equal the returned sign. Only a
				// match sets hasSuc and stores the order id on params.
				if ("1".equals(orderResult.getErrcode())) {
					info = orderResult.getMsg();
				} else {
					if (StringUtil.isBlank(orderResult.getOrderId())) {
						info = AppContext.getStringByName("niu_super_toast_order_failed");
					} else {
						String sign = CryptoUtils.hashLowerCase(params.getGoodCode()
								+ orderResult.getOrderId()
								+ UserSession.getInstance().getSignSalt());
						if (sign.equals(orderResult.getSign())) {
							hasSuc = true;
							params.setNiuOrderId(orderResult.getOrderId());
						} else {
							info = AppContext.getStringByName("niu_super_toast_order_data_failed");
						}
					}
				}

				// Reached from every branch of onSuccess, carrying the message chosen above.
				SdkHelperLocator.getInstance().payOnMainThread(context, params, hasSuc, info);
			}

			@Override
			public void onFail() {
				// A failed request shows the order-failed toast and also reports a failed payment
				// with the same text.
				AppContext.showToast(AppContext.getStringByName("niu_super_toast_order_failed"));
				SdkHelperLocator.getInstance().payOnMainThread(context, params, false,
						AppContext.getStringByName("niu_super_toast_order_failed"));
			}
		});
	}

	/**
	 * Returns length characters drawn from lowercase letters without l and o, uppercase letters
	 * and digits (60 characters), or from digits only when numberStr is true. length must be at
	 * least 2, because drawing repeats until at least two digits appear. From the mixed set each
	 * draw is a digit with chance 10/60.
	 */
	public static String randomString(boolean numberStr, int length) {
		boolean check = true;
		String str = "";
		String allLow = "abcdefghijkmnpqrstuvwxyz";
		String allUpcase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String allNumber = "1234567890";
		if (numberStr) {
			str = allNumber;
		} else {
			str = allLow + allUpcase + allNumber;
		}
		int charCount = str.length();
		String result = "";
		// 直到结果中至少包含两个数字为止
		while (check) {
			result = "";
			int sum = 0;
			for (int i = 0; i < length; i++) {
				// Math.random is below 1, so index stays within 0 to charCount-1.
				int index = (int) Math.floor(Math.random() * charCount);
				char c = str.charAt(index);
				if (c >= '0' && c <= '9')
					sum++;
				result += str.charAt(index);
			}
			if (sum >= 2)
				check = false;
			else
				check = true;
		}
		return result;
	}

	private static String hash(String str) {
		return CryptoUtils.hashLowerCase(str);
	}

	public static void warmUp(Context context) {

	}

	/**
	 * 重新上报失败的记录：上面各上报的 onFail 都不记录失败，所以没有需要重报的记录
	 */
	public static void retryFailedReports() {
	}

}
