/*
 * A membership offer dialog kept as one static instance and set up entirely in its constructor.
 * Its window type makes it an overlay window, which Android allows only with the
 * draw-over-other-apps permission, so it can appear above other apps. The open button starts
 * WXPayEntryActivity and dismisses; the close image only dismisses.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdera.R;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

/**
 * 开通会员
 */
public class OpenVipDialog extends Dialog {

    /**
     * Cleared only by dismissOpenVip; dismissing through the buttons keeps this same instance for
     * the next showOpenVip.
     */
    private static OpenVipDialog instance;
    private TextView openVipText;

    public void bindClick() {
        openVipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayEntryActivity.start(getContext());
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void dismissOpenVip() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static void showOpenVip(Context context) {
        if (instance == null) {
            instance = new OpenVipDialog(context);
        }
        // Avoids calling show again on a dialog that is already on screen.
        if (!instance.isShowing()) {
            instance.show();
        }
    }

    public OpenVipDialog(Context context) {
        super(context, R.style.MyDialog);
        initViews();
        initData();
        bindClick();
    }

    public void initViews() {
        setContentView(R.layout.dialog_open_vip);
        // Apps targeting API level O or later may not use TYPE_SYSTEM_ALERT, so
        // TYPE_APPLICATION_OVERLAY is used from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        openVipText = findViewById(R.id.tv_open_vip);
    }

    public void initData() {
    }


}
