package com.solmevel.libcommon.widget.status.callback;

import android.view.View;

/**
 * A status page (loading, error…) that LoadManager shows in place of a screen's content.
 */
public abstract class StatusCallback {

    /**
     * The page's layout.
     */
    public abstract int onCreateView();

    /**
     * Whether a click on the page asks the screen to reload.
     */
    public boolean reloadOnClick() {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
