// Small working replacement for the youth banner 1.4 (com.youth.banner, not served by any registry): the image loader the app hands in.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
