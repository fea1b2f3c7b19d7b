/*
 * Checks three libcommon helpers. BaseActivity's template hooks must run in a fixed order.
 * BaseFragment must report hide and show changes and keep its hidden state when the activity is
 * recreated. SafeClickListener must split clicks into safe and rapid ones. The template subclasses
 * log each hook into the shared calls list, and the assertions compare its contents.
 */
package com.solmevel.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valdera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibcommonTest {
    /**
     * The list is static so that instances Robolectric builds can reach it. Each test must clear
     * it before use.
     */
    static final List<String> calls = new ArrayList<>();

    public static class TemplateActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.adapter_root_permission;
        }

        @Override
        public void onPreCreate(Bundle savedInstanceState) {
            calls.add("pre");
        }

        @Override
        public void initWindow() {
            calls.add("window");
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // Records whether the layout from getLayoutId is already inflated when initView runs,
            // by looking for a view inside that layout.
            calls.add(findViewById(R.id.tvName) != null ? "view" : "no view");
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            calls.add("data");
        }

        @Override
        public void initListener() {
            calls.add("listener");
        }
    }

    public static class TemplateFragment extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.adapter_root_permission;
        }

        @Override
        protected void bindViews(View view) {
            calls.add("bind");
        }

        @Override
        protected void lazyLoad() {
            calls.add("lazy");
        }

        @Override
        protected void onFragmentShown() {
            calls.add("shown");
        }

        @Override
        protected void onFragmentHidden() {
            calls.add("hidden");
        }
    }

    @Test
    public void templateActivityRunsItsStepsInOrder() {
        calls.clear();
        Robolectric.buildActivity(TemplateActivity.class).setup();
        // The expected order puts initData before initView, and the entry "view" shows the content
        // view was set before initView ran.
        assertEquals("[pre, window, data, view, listener]", calls.toString());
    }

    @Test
    public void templateFragmentReportsVisibilityAndStaysHiddenWhenRecreated() {
        calls.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TemplateFragment fragment = new TemplateFragment();
        // commitNow runs each transaction at once, so the hooks fire in the order of these four
        // calls.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "f").commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // Adding the fragment logs bind and lazy. Each later hide or show then adds hidden or
        // shown in turn.
        assertEquals("[bind, lazy, hidden, shown, hidden]", calls.toString());
        assertNotNull(fragment.activity);

        // recreate rebuilds the activity and restores the fragment under its tag. Idling the
        // looper lets that finish before the check.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("f").isHidden());
    }

    @Test
    public void safeClickTurnsAwayARapidSecondClick() {
        final StringBuilder clicks = new StringBuilder();
        SafeClickListener listener = new SafeClickListener() {
            @Override
            protected void onRapidClick(View v) {
                clicks.append("rapid ");
            }

            @Override
            protected void onSafeClick(View v) {
                clicks.append("safe ");
            }
        };
        // Two clicks with no delay between them, so the first counts as safe and the second as
        // rapid. A null view is enough because these hooks never touch it.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals("safe rapid ", clicks.toString());
    }
}
