package com.obnovan.libbeauty.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.obnovan.libbeauty.inf.IInitView;

/**
 * Runs init, initDataBeforView, initView, initData and initListener on create, so subclasses may
 * use fields they assign after super() in their constructors.
 */
public abstract class BaseDialog extends Dialog implements IInitView {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initDataBeforView();
        initView();
        initData();
        initListener();
    }
}
