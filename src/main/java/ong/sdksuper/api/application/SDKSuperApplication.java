/*
 * Application entry that sets up shared services once per process. It builds an OkHttp client with
 * an OkGo logging interceptor and hands it to OkGo, then initializes the Facebook SDK and logs app
 * activation.
 */
package ong.sdksuper.api.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class SDKSuperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度：只有可调试的包打印完整的请求和响应，正式包不打印
        loggingInterceptor.setPrintLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        // The interceptor is added before build(), because the built client uses only the
        // interceptors present at that moment.
        builder.addInterceptor(loggingInterceptor);
        OkGo.getInstance()
                .init(this)               //必须调用初始化
                .setOkHttpClient(builder.build());

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

    }

}
