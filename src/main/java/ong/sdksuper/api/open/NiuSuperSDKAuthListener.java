/*
 * Receives the result of the real-name check: a code on success, or a code plus a message on
 * failure.
 */
package ong.sdksuper.api.open;

/** 
 * 实名制管理反馈接口
 * */
public interface NiuSuperSDKAuthListener {
	public void onSuccess(int pCode); //用户信息验证成功
	public void onFailure(int pCode, String pMessage);//用户信息验证失败
}
