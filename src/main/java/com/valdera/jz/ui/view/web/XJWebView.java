/*
 * Web view that registers a JsBridge as JsCallAndroid after construction; its context is cast to
 * Activity, so it must be one.
 */
package com.valdera.jz.ui.view.web;

import android.app.Activity;
import android.content.Context;

public class XJWebView extends DefualtWebView {

    public XJWebView(Context context) {
        super(context);
        initJsInterface();
    }

    @Override
    protected void initJsInterface() {
        addJavascriptInterface(new JsBridge((Activity) getContext()), JsBridge.JS_INTERFACE_NAME);
    }
}
