/*
 * Init hooks for web views; BaseWebView calls the first three.
 */
package com.valdera.jz.ui.view.web;

public interface WebInitializable {
    void initDataBeforView();

    void initData();

    void initListener();

    void initView();
}
