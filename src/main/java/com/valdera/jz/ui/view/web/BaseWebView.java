/*
 * WebView base whose three constructors each run initDataBeforView, initData and initListener, in
 * that order; initDataBeforView is empty by default.
 */
package com.valdera.jz.ui.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class BaseWebView extends WebView implements WebInitializable {

    public BaseWebView(Context context) {
        super(context);
        initAll();
    }

    private void initAll() {
        // These hooks run after the WebView constructor but before subclass field initializers, so
        // subclass fields are still unset here.
        initDataBeforView();
        initData();
        initListener();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAll();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll();
    }

    @Override
    public void initDataBeforView() {

    }
}
