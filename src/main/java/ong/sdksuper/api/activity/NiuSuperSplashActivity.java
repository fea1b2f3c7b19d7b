/*
 * Abstract splash screen: subclasses choose the orientation and what happens when the sequence
 * ends. onCreate builds a white, initially invisible full-screen layout holding one centered
 * ImageView. It then queues images in a SplashLoader: first every file under the orientation's
 * assets folder, sorted by name, then drawables named with the same prefix plus a running number.
 * onResume starts the loader, which calls onFinish when done, and onStop finishes the activity.
 */
package ong.sdksuper.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Arrays;

import ong.sdksuper.api.util.AssetSplashItem;
import ong.sdksuper.api.util.ResourceSplashItem;
import ong.sdksuper.api.util.SplashFinishListener;
import ong.sdksuper.api.util.SplashLoader;

public abstract class NiuSuperSplashActivity extends Activity {

    /**
     * Prefix shared by the assets folder name and the drawable names. It is static, so it holds
     * the value set by the last instance created.
     */
    private static String splashDirectory = "";

    private static int orientation;

    private RelativeLayout rootLayout;

    private ImageView splashImage;

    private SplashLoader splashLoader = new SplashLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front closes this instance at once, so
        // the splash sequence does not play again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 设置屏幕方向
        orientation = setScreenOrientation();
        // Only these two landscape constants select the landscape prefix; every other orientation
        // value uses the portrait one.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)   //横屏
            splashDirectory = "niuniu_splash_landscape_";
        else //竖屏
            splashDirectory = "niuniu_splash_portrait_";
        setRequestedOrientation(orientation);
        // 去除标题栏，并且设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 创建闪屏界面
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(splashImage, imageParams);
        String assetsDirectory = splashDirectory;
        String[] assetsPaths = new String[0];
        try {
            // On IOException the list stays empty, and only numbered drawables are queued.
            assetsPaths = getAssets().list(assetsDirectory);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("NiuSplashActivity", "assetsPaths size " + assetsPaths.length);
        // The sort is by string, so 10.png comes before 2.png.
        Arrays.sort(assetsPaths);
        for (String assetsPath : assetsPaths) {
            Log.d("NiuSplashActivity", "assets splash " + assetsPath);
        }
        String resourceDirectory = splashDirectory;
        // 资源图片的编号接在 assets 图片数量之后
        for (int i = 0; ; i++) {
            // One counter serves both sources. Indexes below the asset count add assets, and from
            // there the same counter probes drawable names. With 2 assets the first drawable tried
            // is niuniu_splash_portrait_2, and the loop ends at the first number that has no
            // drawable.
            if (i < assetsPaths.length) {
                splashLoader.add(new AssetSplashItem(rootLayout, splashImage, assetsDirectory + "/" + assetsPaths[i]));
                continue;
            }
            int id = getResources().getIdentifier(resourceDirectory + i, "drawable", getPackageName());
            if (id == 0)
                break;
            splashLoader.add(new ResourceSplashItem(rootLayout, splashImage, id));
        }
        setContentView(rootLayout, rootParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("NiuSplashActivity", "onresume");
        splashLoader.start(this, new SplashFinishListener() {
            @Override
            public void onFinished() {
                NiuSuperSplashActivity.this.onFinish();
            }
        });
    }

    /**
     * The isFinishing check keeps repeated calls from calling finish again.
     */
    public void onSplashStop() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onSplashStop();
    }

    /**
     * 设置界面成横竖屏
     */
    public abstract int setScreenOrientation();

    /**
     * 显示完当前的动画结束
     */
    public abstract void onFinish();
}
