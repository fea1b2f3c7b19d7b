/*
 * Splash item whose image comes from a drawable resource id, set on the view when the item is
 * shown.
 */
package ong.sdksuper.api.util;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * drawable 资源中的闪屏图
 */
public class ResourceSplashItem extends SplashItem {
    private final int drawableId;

    public ResourceSplashItem(RelativeLayout rootLayout, ImageView imageView, int drawableId) {
        super(rootLayout, imageView);
        this.drawableId = drawableId;
    }

    @Override
    protected void loadImage() {
        imageView.setImageResource(drawableId);
    }
}
