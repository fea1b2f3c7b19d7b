package com.valdera.jz.verter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class TestView extends LinearLayout {

    public TestView(Context context) {
        this(context, null);
    }

    protected WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    protected WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public TestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addToWindow() {
        // API 19 to 23 use TYPE_TOAST, and 26 and up use TYPE_APPLICATION_OVERLAY (2038).
        // Everything else, including 24 and 25, falls back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch modal, so keys and touches outside this window still reach
        // the windows beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Must run before addView so the window is added at 0,0.
        setParams(layoutParams);
        windowManager.addView(this, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("lBS_EV", "ev:"+ev.getAction());
        FloatViewManager.INSTANCE.getActivity().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
        params.x = 0;
        params.y = 0;
    }


}
