/*
 * Gathers the SDK's constants in four groups. It holds fifteen distinct int result codes that
 * cover 100000 to 100014 with no gaps. It holds orientation values 0, 1 and 6, matching Android's
 * landscape, portrait and sensor-landscape activity constants. It also holds string names of
 * extension fields, and, in UPLAODDATA, the role event kinds.
 */
package ong.sdksuper.api.open;

/**
 * sdk的回调码和扩展的一些常量
 * 
 */
public class TMSDKSuperSDKCode {
	
	/** 初始化完成 */
	public static final int INITCOMPLETE = 100005;
	
	
	/** 登陆成功 */
	public static final int LOGINSUCCESS = 100000;
	
	/** 登陆失败 */
	public static final int LOGINFAILED = 100009;
	
	/** 登出success */
	public static final int LOGOUTSUCCESS = 100001;
	
	/** 登出failed */
	public static final int LOGOUTFAILED = 100004;
	
	
	/** 切换账号成功 */
	public static final int SWITCHACCOUNTSUCCESS = 100002;
	
	/** 切换账号失败 */
	public static final int SWITCHACCOUNTFAILED = 100014;
	

	/** 支付失败 */
	public static final int PAYFAILED = 100013;
	
	/** 支付成功 */
	public static final int PAYSUCCESS = 100003;

	/** 退出app */
	public static final int EXITAPPSUCCESS = 100010;

	/** 取消退出app */
	public static final int EXITAPPFAILED = 100011;
	
	/** 返回游戏 */
	public static final int GOBACKGAME = 100012;


	/** 横屏 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
	/** 竖屏 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
	/** 横屏，两个方向 */
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	

	/** 支付金额 */
	public static final String SDKMONEY = "supersdkmoney";


	/** 扩展字段名 */
	public static final String SDKMSGTYPE = "";

	/** 扩展字段名 */
	public static final String SDKMSG = "";
	
	/** 扩展字段名 */
	public static final String SDKERRORCODE = "supersdkerrorcode";

	/** 发生错误 */
	public static final int ERROR = 100008;

	/** 强制更新 */
	public static final int UPDATEVERSION_FORCE_DOWNING = 100007;
	
	
	/** 初始化失败 */
	public static final int INITFAILED = 100006;
	
	
	/**
	 * These are the values for NiuSuperUpLoadData.setUploadType, numbered 1 to 8; 1 (ROLE_LOGIN)
	 * is that class's default.
	 */
	public static final class UPLAODDATA{
		/** 登陆进入 */
		public static final int ROLE_LOGIN = 1;
		
		/** 角色注册 */
		public static final int ROLE_REGISTER = 2;
		
		/**  角色登出 */
		public static final int ROLE_LOGOUT = 3;
		
		/** 创建角色 */
		public static final int CREATE_ROLE = 4;
		
		/** 等级升级 */
		public static final int LEVEL_UP = 5;
		
		/** 开始副本 */
		public static final int START_INSTANCE = 6;
		
		/** 结束副本 */
		public static final int FINISH_INSTANCE = 7;
		
		/** vip等级提升 */
		public static final int VIP_LEVEL_UP = 8;
		
		
	}
}
