package com.obnovan.libbeauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obnovan.libbeauty.inf.IInitView;

/**
 * A panel that builds itself in its constructor, so it is ready when inflated from a ViewStub.
 */
public abstract class BaseView extends FrameLayout implements IInitView {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initDataBeforView() {
    }
}
