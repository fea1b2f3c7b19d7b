/*
 * Keeps the activity's own content view as the success view and inflates one status page per
 * callback class into the same container, caching it for reuse. show makes one view visible and
 * hides the rest.
 */
package com.solmevel.libcommon.ui.load.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches one activity's content between its own view and the status pages. A page is inflated
 * the first time it is shown.
 */
public class LoadController implements LoadService {
    private final ViewGroup container;
    private final View successView;
    private final StatusCallback.OnReloadListener listener;
    private final Map<Class<? extends StatusCallback>, View> pages = new HashMap<>();

    LoadController(Activity activity, StatusCallback.OnReloadListener listener) {
        this.container = activity.findViewById(android.R.id.content);
        // Takes the first child of android.R.id.content, so setContentView must have run before
        // construction, or show fails on a null view.
        this.successView = container.getChildAt(0);
        this.listener = listener;
    }

    @Override
    public void showCallback(Class<? extends StatusCallback> type) {
        View page = pages.get(type);
        if (page == null) {
            StatusCallback callback = LoadManager.getDefault().getCallback(type);
            // attachToRoot false returns the page itself, which addView then attaches and the map
            // caches.
            page = LayoutInflater.from(container.getContext()).inflate(callback.onCreateView(), container, false);
            if (callback.reloadOnClick()) {
                // Each click passes the clicked view to the listener given at construction.
                page.setOnClickListener(listener::onReload);
            }
            container.addView(page);
            pages.put(type, page);
        }
        show(page);
    }

    @Override
    public void showSuccess() {
        show(successView);
    }

    private void show(View shown) {
        // Compared by reference: only the shown view becomes VISIBLE, every other one GONE.
        successView.setVisibility(shown == successView ? View.VISIBLE : View.GONE);
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
    }
}
