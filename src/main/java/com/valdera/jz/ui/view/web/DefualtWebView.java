package com.valdera.jz.ui.view.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

/**
 * A web view with JavaScript on that opens links in itself; subclasses add their JS interface.
 */
public class DefualtWebView extends BaseWebView {

    public DefualtWebView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void initListener() {
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void initView() {
    }

    protected void initJsInterface() {
    }
}
