/*
 * Click listener that passes a click to onSafeClick only when more than intervalMillis have passed
 * since the last accepted click, and passes it to onRapidClick otherwise.
 */
package com.solmevel.libcommon;

import android.view.View;

/**
 * 安全点击事件监听器
 */
public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * 两次点击之间的时间间隔，单位：毫秒
     */
    private long intervalMillis = 800;

    /**
     * 记录上次点击时间的时间戳
     */
    private long lastClickTime;

    public SafeClickListener() {
    }

    public SafeClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        // Only accepted clicks move lastClickTime; at 800 ms, clicks at 1000 and 1500 give 500,
        // not over 800, so the second is rapid and the window still counts from 1000.
        if (intervalTime > intervalMillis) {
            onSafeClick(v);
            lastClickTime = currentTime;
        } else {
            onRapidClick(v);
        }
    }

    /**
     * 快速点击事件调用
     */
    protected abstract void onRapidClick(View v);

    /**
     * 执行安全点击事件
     */
    protected abstract void onSafeClick(View v);
}
