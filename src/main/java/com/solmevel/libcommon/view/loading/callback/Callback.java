/*
 * Holds an OnReloadListener that only extends StatusCallback.OnReloadListener, adding no methods.
 */
package com.solmevel.libcommon.view.loading.callback;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;

public class Callback {

    public interface OnReloadListener extends StatusCallback.OnReloadListener {
    }
}
