package com.solmevel.libcommon.ui.load.core;

import android.app.Activity;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the status pages the app registers at start, and puts them over a screen's content.
 */
public class LoadManager {
    private static final LoadManager instance = new LoadManager();
    private final Map<Class<? extends StatusCallback>, StatusCallback> callbacks = new HashMap<>();

    public static LoadManager getDefault() {
        return instance;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    StatusCallback getCallback(Class<? extends StatusCallback> type) {
        StatusCallback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalStateException(type.getName() + " is not registered with LoadManager");
        }
        return callback;
    }

    /**
     * Call after setContentView: the content set there is the page that showSuccess shows.
     */
    public LoadController register(Activity activity, StatusCallback.OnReloadListener listener) {
        return new LoadController(activity, listener);
    }
}
