/*
 * An image view with no behaviour beyond AppCompatImageView; its three constructors let it be
 * built in code or inflated from layout XML, with or without a default style.
 */
package com.valdera.jz.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The icon of an installed app on a launcher tile.
 */
public class LauncherIconView extends AppCompatImageView {

    public LauncherIconView(Context context) {
        super(context);
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
