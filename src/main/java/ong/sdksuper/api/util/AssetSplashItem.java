/*
 * Splash item whose image is decoded from a file in the app's assets when it is shown.
 */
package ong.sdksuper.api.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 中的闪屏图
 */
public class AssetSplashItem extends SplashItem {
    private final String assetPath;

    public AssetSplashItem(RelativeLayout rootLayout, ImageView imageView, String assetPath) {
        super(rootLayout, imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected void loadImage() {
        // Opened through the view's context and closed after decoding; a missing asset is only
        // logged and the view keeps its previous image.
        try (InputStream in = imageView.getContext().getAssets().open(assetPath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
