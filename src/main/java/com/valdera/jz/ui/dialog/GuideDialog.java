/*
 * A non-cancelable guide dialog held as one static instance. showGuide creates it on first use and
 * shows it. Either the tv_now button or dismissGuide dismisses it and clears the instance, so a
 * later call starts over with a new dialog.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdera.R;

/**
 * 引导
 */
public class GuideDialog extends Dialog {
    /**
     * Non-null only between showGuide and a dismissal through the button or dismissGuide.
     */
    private static GuideDialog instance;
    private TextView nowText;

    public static void dismissGuide() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public GuideDialog(@NonNull Context context) {
        super(context);
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setAttributes(lp);
    }

    private void bindClick() {
        nowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The next showGuide builds a new dialog on its own context.
                instance = null;
            }
        });
    }

    public static void showGuide(Context context) {
        // An existing instance is shown again, and the context passed in is not used.
        if (instance == null) {
            instance = new GuideDialog(context);
        }
        instance.show();
    }

    private void initViews() {
        setContentView(R.layout.dialog_guide);
        nowText = findViewById(R.id.tv_now);
    }

    private void initData() {

    }

    /**
     * setCancelable(false) stops Back and outside touches from closing it, leaving the button and
     * dismissGuide as the only ways out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setupWindow();
        initViews();
        initData();
        bindClick();
    }
}
