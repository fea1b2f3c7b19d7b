/*
 * Base activity whose onCreate drives subclasses through a fixed setup order: pre-create hook,
 * framework create, window setup, optional layout, then data, views and listeners.
 */
package com.solmevel.libcommon;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever the hook sets is in place before the framework's
        // own creation work.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initWindow();
        // A layout id of 0 skips setContentView and leaves the subclass to set its content itself;
        // initData runs before initView, so views can use loaded data.
        if (0 != getLayoutId()) {
            super.setContentView(getLayoutId());
        }
        initData(savedInstanceState);
        initView(savedInstanceState);
        initListener();
    }

    protected abstract int getLayoutId();

    public void onPreCreate(Bundle savedInstanceState) {

    }

    public abstract void initWindow();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

}
