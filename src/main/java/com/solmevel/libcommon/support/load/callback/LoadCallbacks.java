/*
 * Exposes StatusCallback's reload listener in this package, adding nothing.
 */
package com.solmevel.libcommon.support.load.callback;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;

public class LoadCallbacks {

    public interface OnReloadListener extends StatusCallback.OnReloadListener {
    }
}
