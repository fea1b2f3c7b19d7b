package com.obnovan.libbeauty.inf;

/**
 * Set-up steps, run in this order: initDataBeforView, initView, initData, initListener.
 */
public interface IInitView {
    void initDataBeforView();

    void initView();

    void initData();

    void initListener();
}
