/*
 * Shows an image from a URL in an ImageView by passing the view, context and URL unchanged to
 * ImageLoader.display.
 */
package com.solmevel.libcommon.util;

import android.content.Context;
import android.widget.ImageView;

import com.solmevel.libcommon.image.ImageLoader;

public class ImageUtils {

    public static void loadImage(ImageView view, Context context, String url) {
        ImageLoader.display(view, context, url);
    }
}
