/*
 * A draggable overlay bar, added through the window manager, that expands a body panel, shows a
 * separate beauty float window and sends button taps out as LINE_MY_OPERA broadcasts. A drag moves
 * the window, and a press shorter than 150 ms counts as a tap that toggles the body and the beauty
 * window together. Window and broadcast work goes through a main-looper Handler keyed by message
 * codes, so it runs on the main thread whoever asks. addFloat shows the bar, setBeautyModel must
 * supply a model before the beauty window can appear, and removeFloat detaches the bar and drops
 * the beauty window.
 */
package com.valdera.jz.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bus.event.core.EventDispatcher;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.my.MeiYanManager;
import com.obnovan.libbeauty.floatview.BeautyFloatWindow;
import com.obnovan.libxx.BeautyModel;
import com.solmevel.data.token.StatReporter;
import com.valdera.R;
import com.valdera.jz.core.LineMyOperaReceiver;

public class LineMYFloatView extends LinearLayout implements View.OnClickListener {
    private WindowManager wManager;

    /**
     * Built on the first show and set back to null by removeBeautyWindow, so it exists only
     * between a first expand and removal.
     */
    BeautyFloatWindow beautyFloatWindow;
    private ImageView ivFloatCamera;
    private TextView ivFloatWx;
    private ImageView ivFloatHelp;
    private ImageView ivFloatVip;
    private LinearLayout llBody;
    private BeautyModel beautyModel;

    /**
     * Last raw touch point in screen pixels; each MOVE shifts the window by the distance from this
     * point, then stores the new point.
     */
    private int x;
    private int y;
    /**
     * Holds the press start time after DOWN, then is overwritten on UP with the elapsed
     * milliseconds.
     */
    long time;

    /**
     * initParams sets the fixed fields once, addFloat sets size and start position, and drags
     * change x and y in place.
     */
    private WindowManager.LayoutParams mParams;

    public LineMYFloatView(Context context) {
        this(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * initView must run before initListener because the listeners go on views it finds; the
     * EventDispatcher registration is undone in onDetachedFromWindow.
     */
    public LineMYFloatView(Context context, WindowManager wManager) {
        super(context);
        this.wManager = wManager;
        initParams();
        EventDispatcher.getDefault().register(this);
        initView();
        initData(context);
        initListener();
    }

    /**
     * 隐藏美颜悬浮窗
     */
    private void dismissBeautyWindow() {
        // Hides but keeps the window, so the next show reuses it and only updates its model;
        // errors from hide are printed and swallowed.
        try {
            if (beautyFloatWindow != null) {
                beautyFloatWindow.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData(Context context) {
    }

    private void initListener() {
        ivFloatWx.setOnClickListener(this);
        ivFloatHelp.setOnClickListener(this);
        ivFloatVip.setOnClickListener(this);
    }

    private void initParams() {
        mParams = new WindowManager.LayoutParams();
        // Overlays need TYPE_APPLICATION_OVERLAY above API 25 (N_MR1); older releases fall back to
        // TYPE_PHONE.
        mParams.type = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSPARENT;
        // Not focusable, so key input stays with the app beneath while the bar still gets touches.
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP gravity makes x and y offsets from the top-left corner, which the drag
        // arithmetic assumes.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        mParams.alpha = 1;
    }

    private void initView() {
        // Inflated with the VirtualCore context and attached straight to this layout.
        LayoutInflater.from(VirtualCore.get().getContext()).inflate(R.layout.layout_float_line_my, this, true);
        llBody = findViewById(R.id.ll_float_body);
        ivFloatCamera = findViewById(R.id.iv_float_camera);
        ivFloatHelp = findViewById(R.id.iv_float_help);
        ivFloatVip = findViewById(R.id.iv_float_vip);
        ivFloatWx = findViewById(R.id.iv_float_wechat);
        // Only the camera icon is null-checked; the help, VIP and chat views are used without
        // checks, so the layout must contain them.
        if (ivFloatCamera != null) {
            ivFloatCamera.setImageResource(R.drawable.ic_main_camera_star);
        }
    }

    /**
     * 删除并隐藏美颜悬浮窗，释放内存资源
     */
    private void removeBeautyWindow() {

        try {
            if (beautyFloatWindow != null) {
                // Dismissing and clearing the reference means the next show builds a fresh window
                // with getDraggableFloatWindow.
                beautyFloatWindow.dismiss();
                beautyFloatWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts code 4 with the action in arg1, so the broadcast goes out from the main looper.
     */
    private void sendReceiver(int action) {
        Message message = mHandler.obtainMessage();
        message.arg1 = action;
        message.what = 4;
        mHandler.sendMessage(message);
    }


    /**
     * The action int travels under KEY_ACTION and is sent from the VirtualCore context; its values
     * come from LineMyOperaReceiver.
     */
    private void sendReceiverOnMain(int action) {
        Intent intent = new Intent();
        intent.setAction("LINE_MY_OPERA");
        intent.putExtra("KEY_ACTION", action);
        VirtualCore.get().getContext().sendBroadcast(intent);
    }

    /**
     * 按需创建美颜窗口
     */
    private void showBeautyWindow() {
        // With no model nothing appears, so a tap before setBeautyModel only expands the body.
        if (beautyModel == null) {
            return;
        }
        if (beautyFloatWindow == null) {
            beautyFloatWindow = BeautyFloatWindow.getDraggableFloatWindow(VirtualCore.get().getContext(), beautyModel);
        } else {
            beautyFloatWindow.setBeautyModel(beautyModel);
        }
        if (null != beautyFloatWindow) {
            beautyFloatWindow.show();
        }
    }

    public void addFloat() {
        Log.i("LBS_CAMERA", "addFloat");
        // Returns if already attached, since adding the same view twice makes addView fail.
        if (getParent() != null) {
            return;
        }
        updateVipUi();
        // Starts collapsed, so the first tap expands the body and shows the beauty window.
        llBody.setVisibility(View.GONE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.x = 0;
        // height is WRAP_CONTENT (-2) here, so y = (ScreenUtils.getScreenHeight() + 2) / 4; a
        // screen height of 1918 puts the bar at y 480.
        mParams.y = (ScreenUtils.getScreenHeight() - mParams.height) / 4;
        try {
            wManager.addView(this, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each time the bar is shown the receiver is asked to refresh user data.
        sendReceiver(LineMyOperaReceiver.ACTION_UPDATE_USER);
    }


    @Override
    public void onClick(View v) {
        // Help and VIP remove the bar right after queuing their broadcast; the chat button leaves
        // it open.
        switch (v.getId()) {
            case R.id.iv_float_wechat:
                sendReceiver(LineMyOperaReceiver.ACTION_LAUNCH_LINE);
                break;
            case R.id.iv_float_help:
                sendReceiver(LineMyOperaReceiver.ACTION_HELP);
                removeFloat();
                break;
            case R.id.iv_float_vip:
                sendReceiver(LineMyOperaReceiver.ACTION_PAY);
                removeFloat();
                break;
        }
    }

    /**
     * The field initializer runs before the constructor body, so the handler already exists when
     * addFloat or a click posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 0-显示美颜窗口,1-隐藏美颜窗口,2-移除美颜窗口,4-发送操作广播,5-刷新Vip状态
            if (msg.what == 0) {
                showBeautyWindow();
            } else if (msg.what == 1) {
                dismissBeautyWindow();
            } else if (msg.what == 2) {
                removeBeautyWindow();
            } else if (msg.what == 4) {
                final int action = msg.arg1;
                sendReceiverOnMain(action);
            } else if (msg.what == 5) {
                updateVipUIOnMain();
            }
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, including the one caused by removeFloat.
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                LogUtils.dTag("onTouchEvent", "我被点击了：x = " + x + "，y = " + y);
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                // Example: DOWN at raw (100, 400) then MOVE to (130, 380) shifts the window by
                // (+30, −20) and makes (130, 380) the new reference.
                int movedX = nowX - x;
                int movedY = nowY - y;
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                mParams.x += movedX;
                mParams.y += movedY;
                wManager.updateViewLayout(this, mParams);
                break;
            case MotionEvent.ACTION_UP:
                // Example: a 120 ms press is a tap; a press of 150 ms or more ends a drag and just
                // re-applies the current params.
                time = System.currentTimeMillis() - time;
                if (time < 150) {
                    StatReporter.getInstance().reportEvent(getContext(), "美颜- 悬浮窗", "美颜- 悬浮窗", "MY0001");
                    // Collapsing sends code 1 to hide the beauty window, expanding sends code 0 to
                    // show it, so the two stay in step.
                    if (llBody.getVisibility() == View.VISIBLE) {
                        llBody.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        llBody.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    wManager.updateViewLayout(this, mParams);
                }
                break;
        }
        return false;
    }

    /**
     * Acts only while attached; the view is removed at once, then code 2 dismisses and drops the
     * beauty window on the main looper.
     */
    public void removeFloat() {
        if (getParent() != null) {
            try {
                wManager.removeViewImmediate(this);
                mHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect at the next show; a beauty window already on screen keeps its old model until
     * then.
     */
    public void setBeautyModel(BeautyModel beautyModel) {
        this.beautyModel = beautyModel;
    }

    /**
     * Posts code 5 so the icon change happens on the main thread.
     */
    public void updateVipUi() {
        mHandler.sendEmptyMessage(5);
    }

    private void updateVipUIOnMain() {
        // A state of exactly 1 picks the coloured VIP icon; any other value picks the grey one.
        if (MeiYanManager.INSTANCE.state == 1) {
            ivFloatVip.setImageResource(R.drawable.ic_main_camera_vip);
        } else {
            ivFloatVip.setImageResource(R.drawable.ic_main_camera_vip_grey);
        }
    }
}
