package ong.sdksuper.api.application;

import android.app.Application;

import c.g.a.b_2;
import c.g.a.l.a_2;

import com.facebook.h0.h_2;
import com.facebook.m;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class SDKSuperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        a_2 loggingInterceptor = new a_2("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.h(a_2.a_3.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.g(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        b_2.p()
                .t(this)               //必须调用初始化
                .A(builder.build());

        m.I(getApplicationContext());
        h_2.a(this);

    }

}
