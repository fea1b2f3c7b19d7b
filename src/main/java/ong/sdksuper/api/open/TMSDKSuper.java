/*
 * Acts as the SDK's single entry object. The game calls init once, then routes lifecycle events,
 * login, payment and role reporting through it. Most calls first record the given context, then
 * pass work on to SdkHelperLocator. Startup and retry reports go through ReportRequest on a
 * main-looper post. A Handler drives a heartbeat that re-arms itself every five minutes while the
 * user is logged in; startFangcengmi starts it. The autoFillParams flag set by init decides
 * whether pay overwrites the caller's parameters with UserSession values.
 */
package ong.sdksuper.api.open;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import ong.sdksuper.api.config.ApiConfig;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.KeyUtil;
import ong.sdksuper.api.common.LogUtil;
import ong.sdksuper.api.common.PrefsStore;
import ong.sdksuper.api.report.ReportRequest;
import ong.sdksuper.api.util.login.SdkHelperLocator;

public class TMSDKSuper {
	private static final String tag = "";
	private static TMSDKSuper instance;

	/**
	 * Creates the shared instance on the first call, without locking. Because of that, the first
	 * caller's thread is the one whose looper messageHandler binds to.
	 */
	public static TMSDKSuper getInstance() {
		if (instance == null) {
			instance = new TMSDKSuper();
		}

		return instance;
	}

	/**
	 * 300000 ms between heartbeats once the chain is running.
	 */
	private int heartbeatInterval = 5 * 60 * 1000;// 5分钟

	// 心跳消息标识
	private static final int heartbeatWhat = 6617301;

	/**
	 * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that created this singleton. If that thread has no looper, construction throws.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 获取到设备唯一标识后保存并上报
			case 1000: {
				// Message 1000 carries a device identifier string in msg.obj. It is saved under
				// NNGAME_MIIT_MDID, and only then is startup reported.
				LogUtil.debug("getDeviceIds", (String) msg.obj);
				PrefsStore.getInstance().putString("NNGAME_MIIT_MDID",
						(String) msg.obj);
				ReportRequest.reportStartup();

				break;
			}
			// 每5分钟上报一次心跳
			case heartbeatWhat: {
				// The heartbeat continues only while logged in. removeMessages drops any pending
				// beat so that only one chain exists, then the next beat is queued 300000 ms
				// ahead. After logout the chain ends until startFangcengmi restarts it.
				if (getInstance().isLogined()) {
					ReportRequest.checkLoginState();
					messageHandler.removeMessages(heartbeatWhat);
					messageHandler.sendEmptyMessageDelayed(heartbeatWhat,
							heartbeatInterval);
				}
				break;
			}
			}
		}
	};
	public void QuerySubsInventory(Context context) {
		SdkHelperLocator.getInstance()
				.queryGoogleSubscriptions(context);

	}
	public void authentication(NiuSuperSDKAuthListener listener) {
		SdkHelperLocator.getInstance().setAuthListener(listener);
		
	}

	public void doExitGame(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().showExitDialog(context);
	}

	/**
	 * 释放SDK资源
	 * 
	 * @param context
	 */
	public void finish(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onDestroy(context);

	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 *            运行上下文
	 * @param orientation
	 *            横竖屏
	 * @param listener
	 *            调用回调
	 * @param autoFillParams
	 *            为false时支付参数由SDK填充
	 */

	public void init(Context context, int appId, String appKey,
			int orientation, TMSDKSuperSDKListener listener, boolean autoFillParams) {

		// Steps run in this order: package name and channel go into the session, the app id, key
		// and secret are decoded through KeyUtil into ApiConfig, and then SdkHelperLocator.init
		// runs. The reports are posted to the main looper, so on the main thread they run only
		// after init returns.
		this.context = context;		
		String packageName = context.getApplicationContext().getPackageName();
		UserSession.getInstance().setPackageName(packageName);
		UserSession.getInstance().setChannel(AppContext.getNiuniuChannel(context));// 设置默认渠道
		// 方便读取游戏基本信息配置
		ApiConfig.getInstance().setAppId(
				KeyUtil.decode("", 0, AppContext.getAppId(context)));
		ApiConfig.getInstance().setAppKey(
				KeyUtil.decode("", 0, AppContext.getAppKey(context)));
		ApiConfig.getInstance().setAppSecret(
				KeyUtil.decode("", 0, AppContext.getAppSecret(context)));
		SdkHelperLocator.getInstance().init(context, appId, appKey,
				orientation, listener);

		// 在主线程上报启动信息
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				
				ReportRequest.reportStartup();
				ReportRequest.retryFailedReports();// 重新上报失败的记录

			}
		});
		// pay reads this flag. When it is false (the default), pay fills the user, role and server
		// fields from the session.
		this.autoFillParams = autoFillParams;
	}
	/**
	 * Works like init, except it sets no channel and no ApiConfig values, and leaves
	 * autoFillParams as it was. SdkHelperLocator.init also runs before the package name is stored.
	 */
	public void requestData(Context context, int appId,String appKey, int orientation, TMSDKSuperSDKListener listener){
		this.context = context;
		SdkHelperLocator.getInstance()
				.init(context, appId, appKey, orientation, listener);			
		String packageName = context.getApplicationContext().getPackageName();
		UserSession.getInstance().setPackageName(packageName);
		// 在主线程上报启动信息
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				ReportRequest.reportStartup();
				ReportRequest.retryFailedReports();// 重新上报失败的记录

			}
		});
	}

	public void isDebug(Boolean debug){
		UserSession.getInstance().setDebugMode(debug);
		
	}

	/**
	 * 判断是否从游戏中心启动
	 * 
	 * @param context
	 * @return
	 */
	public boolean isFromGameCenter(Context context) {
		this.context = context;
		return SdkHelperLocator.getInstance().isFromGameCenter(context);

	}

	/**
	 * 是否登录
	 * */
	public boolean isLogined() {
		return SdkHelperLocator.getInstance().isLogined();
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public void login(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().login(context);
	}

	/**
	 * 登出
	 * 
	 * @param context
	 */
	public void logout(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().logout(context);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		SdkHelperLocator.getInstance().onActivityResult(requestCode, resultCode,
				intent);
	}

	public void onBackPressed(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onBackPressed(context);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		SdkHelperLocator.getInstance().onConfigurationChanged(newConfig);
	}

	public void onCreate(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onCreate(context);

	}

	public void onDestroy(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onDestroy(context);
	}

	// 获取当前sdk的版本号
	public String getSdkVersion() {		
		return "";
	}

	public void onNewIntent(Intent intent) {
		SdkHelperLocator.getInstance().onNewIntent(intent);
	}

	public void onPause(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onPause(context);
	}

	public void onRestart(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onRestart(context);
	}

	public void onResume(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onResume(context);
	}

	public void onStart(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onStart(context);
	}

	public void onStop(Context context) {
		this.context = context;
		SdkHelperLocator.getInstance().onStop(context);
	}

	public void pay(Context context, TMSDKSuperPayParams params) {
		this.context = context;
		// When payment is disabled in the session, pay shows a toast and requests no order.
		if (UserSession.getInstance().isPayEnabled()) {
		} else {
			AppContext
					.showToast((CharSequence) "");
			return;
		}

		if (autoFillParams) {
		} else {
			// Some values are fixed: role level and remaining coins are always 1, and both server
			// name and game name become the app name. The params getters for user, role and server
			// read UserSession anyway.
			params.setUserId(UserSession.getInstance().getUserId());// 获取用户id
			params.setRoleId(UserSession.getInstance().getRoleId());// 获取角色id
			params.setRoleName(UserSession.getInstance().getRoleName());// 获取角色名称
			params.setRoleLevel(1);// 角色等级
			params.setRestCoinNum(1);// 角色余额
			params.setServerId(UserSession.getInstance().getServerId() + "");// 服务器id
			params.setServerName(AppContext.getAppName());// 服务器名称
			params.setGameName(AppContext.getAppName());// 游戏名称
		}

		// 同时将附加数据存入缓存
		UserSession.getInstance().setPayExpandData(params.getPayExpandData());
		// The expand data has already been cached in UserSession before the order request goes
		// out.
		ReportRequest.requestPayOrder(context, params);
	}

	public void setSDKListener(TMSDKSuperSDKListener listener) {
		SdkHelperLocator.getInstance().setListener(listener);
	}

	/**
	 * 开启防沉迷心跳
	 */
	public void startFangcengmi() {
		// Removing first keeps a single beat pending. The first beat comes after 30000 ms, and
		// later beats come every heartbeatInterval.
		messageHandler.removeMessages(heartbeatWhat);
		messageHandler.sendEmptyMessageDelayed(heartbeatWhat, 30000);
	}

	/**
	 * 提交角色信息
	 * 
	 * @param context
	 *            运行上下文
	 * @param data
	 *            角色信息
	 */

	public void submitExtendData(Context context, NiuSuperUpLoadData data) {
		this.context = context;
		// Reports with a role id of "0" or empty are dropped before anything else happens,
		// including the retry of failed reports.
		if(data.getRoleId().equals("0") || data.getRoleId().isEmpty()){
			LogUtil.debug("submitExtendData", "角色ID不符合，不进行报道参数");
			return;
		}
		// 在主线程重新上报失败的记录
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {			

				ReportRequest.retryFailedReports();// 重新上报失败的记录

			}
		});

		// 弹出上报数据信息
		if (UserSession.getInstance().getChannel().equals("nnsuper")) {
			final Toast toast = Toast.makeText(context, data.getUploadType() + ""
					+ data.getUserID() + "" + data.getRoleId() + ""
					+ data.getRoleName() + "" + data.getRoleLevel() + "\n角色创建时间:"
					+ data.getRoleCTime() + "\n角色等级变化时间:"
					+ data.getRoleLevelMTime() + "" + data.getPower() + ""
					+ data.getServerID() + "" + data.getServerName() + ""
					+ data.getPartyName() + "" + data.getGuildId() + ""
					+ data.getGuildName() + ""
					+ data.getGuildLevel() + "" + data.getGuildLeader() + "\n",
					Toast.LENGTH_LONG);
			// The toast is shown at 0 ms and again at 3000 ms. The second timer cancels both the
			// toast and the repeating timer at 5000 ms, so the toast appears twice.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					toast.show();

				}
			}, 0, 3000);
			Timer cancelTimer = new Timer();
			cancelTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					toast.cancel();
					timer.cancel();
				}
			}, 5000);
		}

		// Every call that passes the role id check uploads, whatever the channel.
		SdkHelperLocator.getInstance().uploadRoleData(context, data);
	}

	/**
	 * Holds the context from the latest call that supplied one; each such method overwrites it.
	 */
	private Context context;
	public boolean autoFillParams = false;

}
