/*
 * Keeps one process-wide floating panel that sits above application windows. On first use,
 * getDraggableFloatWindow builds the shared WindowManager and layout params, then the
 * BeautyFloatView. show adds the view or re-lays it out. hide removes it but keeps it for a later
 * show. dismiss removes it and clears the static view and instance, so the next
 * getDraggableFloatWindow call builds everything anew. bindData and setBeautyModel reach the view
 * only while it exists.
 */
package com.obnovan.libbeauty.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libxx.BeautyModel;

import java.util.List;

public class BeautyFloatWindow {
    private static final String TAG = BeautyFloatWindow.class.getSimpleName();
    private Context mContext;
    private static WindowManager.LayoutParams mParams;
    private static WindowManager mWindowManager;
    private static BeautyFloatView mDraggableFloatView;
    private static BeautyFloatWindow mDraggableFloatWindow;

    public BeautyFloatWindow(Context context, BeautyModel xxModel) {
        this.mContext = context;
        initDraggableFloatView(context, xxModel);
    }

    private static void attachFloatViewToWindow() {
        if (mDraggableFloatView == null) {
            throw new IllegalStateException("DraggableFloatView can not be null");
        }
        if (mParams == null) {
            throw new IllegalStateException("WindowManager.LayoutParams can not be null");
        }

        try {
            // updateViewLayout throws IllegalArgumentException for a view that is not attached
            // yet, so the first show falls through to addView, while a show on an attached view
            // only reapplies mParams.
            mWindowManager.updateViewLayout(mDraggableFloatView, mParams);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            mWindowManager.addView(mDraggableFloatView, mParams);
        }
    }

    /**
     * A view that is not attached (never shown, or already hidden) is left alone, since the window
     * manager throws IllegalArgumentException for it.
     */
    private static void detachFloatViewFromWindow() {
        if (mDraggableFloatView.getParent() != null) {
            mWindowManager.removeViewImmediate(mDraggableFloatView);
        }
    }


    /**
     * The window manager and params are set up before the instance, whose constructor creates the
     * view that show attaches with those params. Context and model are used only when an instance
     * is created. Later calls return the existing one until dismiss clears it.
     */
    public static BeautyFloatWindow getDraggableFloatWindow(Context context, BeautyModel xxModel) {
        if (mDraggableFloatWindow == null) {
            synchronized (BeautyFloatWindow.class) {
                if (mDraggableFloatWindow == null) {
                    initDraggableFloatViewWindow(context);
                    mDraggableFloatWindow = new BeautyFloatWindow(context, xxModel);
                }
            }
        }

        return mDraggableFloatWindow;
    }

    private void initDraggableFloatView(Context context, BeautyModel xxModel) {
        mDraggableFloatView = new BeautyFloatView(context, xxModel);
    }

    private static void initDraggableFloatViewWindow(Context context) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.packageName = context.getPackageName();
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input stays with the app below, and not touch-modal, so touches
        // outside the panel reach the windows behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        //总是出现在应用程序窗口之上。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Full width, anchored bottom-left with zero offsets, so the panel spans the bottom edge
        // of the screen.
        mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mParams.x = 0;
        mParams.y = 0;
        mParams.format = PixelFormat.RGBA_8888;//支持透明
    }

    public void bindData(IClickEventCallback clickEventCallback) {
        if (null != mDraggableFloatView) {
            mDraggableFloatView.bindData(clickEventCallback);
        }
    }

    public void dismiss() {
        detachFloatViewFromWindow();
        // After this, show on this same instance throws IllegalStateException because the view is
        // null. A fresh instance must come from getDraggableFloatWindow.
        mDraggableFloatView = null;
        mDraggableFloatWindow = null;
    }

    public void hide() {
        // Unlike dismiss, keeps the view and whatever was bound to it, so show can re-add it as it
        // was.
        detachFloatViewFromWindow();
    }

    //在需要的时候更换BeautyModel。
    public void setBeautyModel(@NonNull BeautyModel xxModel) {
        if (null != mDraggableFloatView) {
            mDraggableFloatView.setBeautyModel(xxModel);
        }
    }
    //设置回显值
    public void bindData(XBeautListInfo listInfo, XPropInfo propInfo) {
        if (null != mDraggableFloatView) {
            mDraggableFloatView.bindData(listInfo, propInfo);
        }
    }

    public void show() {
        attachFloatViewToWindow();
    }

    //设置Menu批量显示
    public void bindData(List<SDkMenuInfo> list) {
        if (null != mDraggableFloatView) {
            mDraggableFloatView.bindData(list);
        }
    }
}
