/*
 * Tile whose label and icon are read once from app resources in the constructor; it keeps
 * AppData's user id of -1, so the launcher grid never shows it a delete badge.
 */
package com.valdera.jz.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valdera.R;

/**
 * The last tile of the grid: opens the app picker.
 */
public class AddAppButton extends AppData {

    private final String name;
    private final Drawable icon;

    public AddAppButton(Context context) {
        name = context.getString(R.string.add_app);
        icon = context.getDrawable(R.drawable.ic_add_app);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
