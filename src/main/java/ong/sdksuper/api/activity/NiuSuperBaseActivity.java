/*
 * Base screen for the SDK's activities. On creation it reads the orientation from
 * SdkHelperLocator, keeps it in screenOrientation and applies it, then makes the window full
 * screen with no title bar.
 */
package ong.sdksuper.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import ong.sdksuper.api.util.login.SdkHelperLocator;

public class NiuSuperBaseActivity extends Activity {

    public int screenOrientation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置界面成方向
        screenOrientation = SdkHelperLocator.getInstance().getScreenOrientation();
        // Subclasses must call setContentView only after super.onCreate returns, because the
        // title-bar request below has to come before any content is added.
        setRequestedOrientation(screenOrientation);
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
