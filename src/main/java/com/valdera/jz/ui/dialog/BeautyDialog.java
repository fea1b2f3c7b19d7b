/*
 * Shows one shared dialog window from the layout dialog_wx_beauty as an overlay above other apps.
 * showInstance builds the instance on first use and shows it when hidden; dismissInstance closes
 * it and drops the reference so the next call builds a new one.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdera.R;

public class BeautyDialog extends Dialog {
    public BeautyDialog(Context context) {
        super(context, R.style.MyDialog);
        // initView has to run first, since initListener dereferences knowButton, which initView
        // finds in the layout.
        initView();
        initData();
        initListener();
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static void showInstance(Context context) {
        if (instance == null) {
            instance = new BeautyDialog(context);
        }
        if (!instance.isShowing()) {
            instance.show();
        }
    }
    private TextView knowButton;
    private static BeautyDialog instance;

    public void initListener() {
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this window; instance stays set, so a later showInstance shows the
                // same object again.
                dismiss();
            }
        });
    }

    public void initView() {
        setContentView(R.layout.dialog_wx_beauty);
        // Shown as a system overlay window; the overlay type changed with Android O
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        knowButton = findViewById(R.id.tv_main_pop_btn_know);
    }

    public void initData() {

    }
}
