/*
 * Bridges a web page's script to the app: an instance registered with a WebView exposes onpay and
 * closeweb to the page, and each call is forwarded to the callback given at construction.
 */
package ong.sdksuper.api.jslocalobj;

import android.webkit.JavascriptInterface;

/**
 * javascript和android交互接口类
 * 
 */
public class NiuSuperPaymentInJavascriptLocalObj {
	public interface NiuSuperPaymentInJavascriptCallback {
		/**
		 * 当支付成功后执行的动作<br>
		 * 执行方法，可以获取 web传值过来的json数据
		 * 
		 * @param jsondata
		 *            支付后返回的成功失败附加信息 json数据
		 */
		public void onpay(String jsondata);

		/**
		 * 唤起浏览器关闭支付页面
		 */
		public void closeweb();
	}

	private NiuSuperPaymentInJavascriptCallback callback;

	public NiuSuperPaymentInJavascriptLocalObj(
			NiuSuperPaymentInJavascriptCallback callback) {
		this.callback = callback;
	}

	@JavascriptInterface
	public void onpay(String jsondata) {
		// With a null callback, both bridge calls do nothing.
		if (callback != null) {
			callback.onpay(jsondata);
		}
	}


	@JavascriptInterface
	public void closeweb() {
		if (callback != null) {
			callback.closeweb();
		}
	}
}
