package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;

/**
 * One tile of the launcher grid. A tile answers what it holds; a user id of -1 means there is
 * nothing to launch.
 */
public abstract class AppData {
    /**
     * Shows the loading state; taps are ignored meanwhile.
     */
    public boolean isLoading;
    /**
     * Installed and not launched yet.
     */
    public boolean isFirstOpen;
    /**
     * 0: newly added to the grid, 1: a tile already on the grid changed.
     */
    public int type;

    public boolean isLoading() {
        return isLoading;
    }

    public String getPackageName() {
        return null;
    }

    public int getUserId() {
        return -1;
    }

    public String getName() {
        return null;
    }

    public Drawable getIcon() {
        return null;
    }
}
