/*
 * Base for one splash image: subclasses supply loadImage, and show loads it, makes the root layout
 * visible and fades it in over a quarter of the display time.
 */
package ong.sdksuper.api.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 一张闪屏图：显示时把图片放进 ImageView，根布局淡入
 */
public abstract class SplashItem {
    protected final RelativeLayout rootLayout;
    protected final ImageView imageView;

    protected SplashItem(RelativeLayout rootLayout, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    protected abstract void loadImage();

    void show(long duration) {
        loadImage();
        rootLayout.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // With SplashLoader's 2000 ms per item the fade lasts 500 ms.
        fadeIn.setDuration(duration / 4);
        rootLayout.startAnimation(fadeIn);
    }
}
