package com.solmevel.libcommon.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into views through Glide.
 */
public class ImageLoader {

    public static void display(ImageView view, Context context, String url) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public static void load(ImageView view, Context context, int placeholder, String url) {
        Glide.with(context).load(url).placeholder(placeholder).into(view);
    }
}
