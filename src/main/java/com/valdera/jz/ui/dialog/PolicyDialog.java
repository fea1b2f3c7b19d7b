/*
 * A full-screen, dimmed dialog that shows the user agreement and privacy policy text for a named
 * app. Its agree and disagree buttons only report to a PolicyListener. showPolicy always dismisses
 * any previous dialog, builds a new one, stores the context, app name and listener on it, and
 * shows it. The BaseDialog hooks configureWindow and initViews do the setup. The listener decides
 * what happens next, because the buttons do not dismiss the dialog themselves.
 */
package com.valdera.jz.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvario.permission.dialog.BaseDialog;
import com.evvario.permission.util.SpanUtils;
import com.valdera.R;

import common.policy.listener.PolicyListener;

/**
 * 弹出协议
 */
public class PolicyDialog extends BaseDialog {
    private static PolicyDialog instance;
    private TextView contentText;
    private Context context;
    private String appName;
    private PolicyListener listener;

    public static void dismissPolicy() {
        if (instance != null) {
            if (instance.isShowing())
                instance.dismiss();
            instance = null;
        }
    }

    /**
     * The fields are assigned before show() because initViews reads appName, context and listener
     * to build the text, and the constructor sets none of them.
     */
    public static PolicyDialog showPolicy(Context context, String appName, PolicyListener listener) {
        dismissPolicy();
        instance = new PolicyDialog(context);
        instance.context = context;
        instance.appName = appName;
        instance.listener = listener;
        instance.show();
        return instance;
    }

    private PolicyDialog(Context context) {
        super(context, R.style.RootPermissionDialog);
    }

    @Override
    public void configureWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Applies half-strength dimming behind a window that covers the whole screen; neither Back
        // nor an outside touch closes it.
        lp.dimAmount = 0.5F;
        getWindow().setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Clears the static reference on every dismissal, including ones not made through
        // dismissPolicy.
        super.dismiss();
        instance = null;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_policy);
        contentText = findViewById(R.id.tv_content);
        // The main text is the format string filled with appName. SpanUtils then builds the
        // displayed text from it, the two link labels, the colour #FA326E and the listener.
        String content = String.format(getContext().getString(R.string.text_float_policy_main), appName);
        String user = context.getString(R.string.user_agreement);
        String privacy = context.getString(R.string.privacy_policy);
        CharSequence text = SpanUtils.buildClickableText(context, content, user, privacy, "#FA326E", listener);
        contentText.setText(text);
        // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, both buttons do nothing and the dialog stays open.
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
