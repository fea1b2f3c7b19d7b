/*
 * Contract for switching a screen between a status page, chosen by its StatusCallback class, and
 * its own content.
 */
package com.solmevel.libcommon.ui.load.core;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;

public interface LoadService {
    void showCallback(Class<? extends StatusCallback> callback);

    void showSuccess();
}
