/*
 * Loads an image from a URL into an ImageView through Glide, cropped to a circle.
 */
package com.obnovan.libbeauty.tool.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Circle-cropped image loads.
 */
public class GlideManager {

    public static void glideCircle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void glideCircle(Context context, ImageView imageView, String url, int placeholder) {
        // The same resource is shown while loading and if the load fails.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
