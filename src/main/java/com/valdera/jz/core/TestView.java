/*
 * A full-screen overlay window that logs each touch and passes it to the Activity held by
 * FloatViewManager before handling it itself. The constructors only fetch the WindowManager and
 * create empty LayoutParams. addToWindow fills in the type, flags and size, then attaches this
 * view.
 */
package com.valdera.jz.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class TestView extends LinearLayout {

    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;

    public TestView(Context context) {
        this(context, null);
    }

    public TestView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TestView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    public void addToWindow() {
        // The window type depends on the API level: TYPE_TOAST on 19 to 23,
        // TYPE_APPLICATION_OVERLAY on 26 and above, and TYPE_PHONE below 19 and on 24 to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_FOCUSABLE leaves key input with the windows behind. LAYOUT_IN_SCREEN and FULLSCREEN
        // let the MATCH_PARENT window cover the whole screen, status bar area included.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        setParams(layoutParams);
        windowManager.addView(this, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("lBS_EV", "ev:"+ev.getAction());
         // Each event goes to the stored activity first and then through this view's normal
         // dispatch. The return value reflects only this view's own handling.
         FloatViewManager.INSTANCE.getActivity().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * An overridable hook that places the window at x 0, y 0. With LEFT|TOP gravity that is the
     * top-left corner of the screen.
     */
    protected void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        layoutParams.x = 0;
        layoutParams.y = 0;
    }
}
