/*
 * Checks PJBaseActivity's load-status service. Status pages sit beside the content under
 * android.R.id.content, and only one of them is visible at a time. A click on the error page calls
 * the activity's onReload. Screen shows the loading page as soon as it is created.
 */
package com.solmevel.libcommon.ui.load.core;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevel.base.veiw.load.ErrorCallback;
import com.solmevel.base.veiw.load.LoadingCallback;
import com.solmevel.libcommon.view.loading.callback.Callback;
import com.valdera.jz.ui.base.PJBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadManagerTest {

    public static class Screen extends PJBaseActivity implements Callback.OnReloadListener {
        LoadService loadService;
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
            loadService = getloadService(this);
            loadService.showCallback(LoadingCallback.class);
        }

        @Override
        public void onReload(View v) {
            reloads++;
        }
    }

    @Test
    public void statusPagesTakeTheContentsPlaceAndOnlyTheErrorPageReloads() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup root = screen.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        // Children are indexed in the order the pages were first shown: content at 0, loading at
        // 1, and error at 2 once it has been shown.
        View loading = root.getChildAt(1);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        screen.loadService.showCallback(ErrorCallback.class);
        View error = root.getChildAt(2);
        assertEquals(View.GONE, loading.getVisibility());
        // A click on the loading page must not reload. Only the error page's click counts, giving
        // one reload.
        loading.performClick();
        error.performClick();
        assertEquals(1, screen.reloads);

        screen.loadService.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
