/*
 * Dialog configured entirely through a Builder, which collects layout, theme, window size and
 * gravity, cancelability, click listeners by view id and callbacks before the dialog exists.
 * onCreate applies these settings in order: cancelability and window attributes, then the layout,
 * then the decor-view callback, then the click and dismiss listeners. Builders can be linked
 * through nextBuilder, so that dismissing one dialog shows the next and the dialogs form a queue.
 */
package com.solmevel.libcommon.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义Dialog，在{@link AlertDialog}基础上封装，提供更加流畅直观的api，
 * 直观的使用链式风格把所有配置一并设置
 */
public class CustomDialog extends AlertDialog {
    private DecorViewCallback decorViewCallback;
    /**
     * The builder is kept by reference and read in onCreate, so later builder changes still apply
     * up to the first show; only decorViewCallback is captured at construction.
     */
    private Builder config;


    public CustomDialog(@NonNull Context context, Builder builder) {
        super(context, builder.themeResId);
        config = builder;
        decorViewCallback = builder.decorViewCallback;
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 绑定Dialog里面的点击事件
     */
    private void bindClickListeners() {
        // Each id is looked up in the inflated layout, so this must run after setContentView, and
        // each id must exist in that layout for findViewById to return a view.
        final Map<Integer, ViewClickListener> clickListeners = config.clickListeners;

        if (clickListeners.size() > 0) {
            for (final Map.Entry<Integer, ViewClickListener> entry : clickListeners.entrySet()) {
                View view = findViewById(entry.getKey());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the dialog itself, so it can dismiss it or reach
                        // its other views.
                        entry.getValue().onViewClick(v, CustomDialog.this);
                    }
                });
            }
        }
        // A custom dismiss listener replaces the default one entirely, so a nextBuilder set
        // alongside it is never shown.
        if (null != config.onDismissListener) {
            setOnDismissListener(config.onDismissListener);
        } else {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != config.nextBuilder) {
                        // With builders A→B→C, dismissing A builds and shows B, and dismissing B
                        // then shows C.
                        config.nextBuilder.show();
                    }
                }
            });
        }
    }

    /**
     * Window尺寸以及位置的设置
     */
    private void applyWindowParams() {
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            // -1 is the builder's marker for gravity not set, which leaves the window's own
            // gravity.
            if (-1 != config.gravity) {
                window.setGravity(config.gravity);
            }
            // WRAP_CONTENT is the builder default and leaves the window size untouched; any other
            // value, such as MATCH_PARENT or a pixel size, overrides it.
            if (WindowManager.LayoutParams.WRAP_CONTENT != config.width) {
                params.width = config.width;
            }
            if (WindowManager.LayoutParams.WRAP_CONTENT != config.height) {
                params.height = config.height;
            }
            getWindow().setAttributes(params);
        }
    }

    private void notifyDecorViewCallback() {
        if (null != decorViewCallback && null != getWindow()) {
            decorViewCallback.onDecorViewReady(getWindow().getDecorView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 是否能被取消
        setCancelable(config.cancelable);

        // Window attributes are applied before the content is set; the decor callback and click
        // binding come after, because they need the inflated views.
        applyWindowParams();

        super.setContentView(config.layoutId);

        // 通知decorView被创建啦
        notifyDecorViewCallback();

        // 绑定一些事件
        bindClickListeners();
    }

    public static class Builder {
        Context context;
        int layoutId;

        // 一个builder可以构成一个链表，动态追加任务
        Builder nextBuilder;

        // 需要在show之前调用，不然不会生效
        DecorViewCallback decorViewCallback;
        OnDismissListener onDismissListener;
        View view;

        int gravity = -1;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // theme
        int themeResId = 0;
        // 按返回键是否取消
        boolean cancelable = true;

        /**
         * Keyed by view id, so adding a listener for an id already present replaces the earlier
         * one.
         */
        Map<Integer, ViewClickListener> clickListeners;

        public Builder(Context context) {
            this.context = context;
            clickListeners = new HashMap<>();
        }

        /**
         * The dialog uses the context passed here, while show() passes the builder's own context.
         */
        public CustomDialog create(Context context) {
            return new CustomDialog(context, this);
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * layoutId defaults to 0 and is passed straight to setContentView in onCreate, so it must
         * be set before show.
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }


        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }


        public Builder setDecorViewCallback(DecorViewCallback callback) {
            this.decorViewCallback = callback;
            return this;
        }


        public Builder setNextBuilder(Builder nextBuilder) {
            this.nextBuilder = nextBuilder;
            return this;
        }


        public Builder setTheme(int themeId) {
            this.themeResId = themeId;
            return this;
        }

        /**
         * 给Dialog内的View添加点击事件
         */
        public Builder addClickListener(int viewId, ViewClickListener clickListener) {
            this.clickListeners.put(viewId, clickListener);
            return this;
        }


        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }


        public CustomDialog show() {
            CustomDialog dialog = create(context);
            dialog.show();
            return dialog;
        }
    }

    /**
     * 点击事件回调
     */
    public interface ViewClickListener {
        void onViewClick(View v, CustomDialog customDialog);
    }

    /**
     * 获取到创建好的DecorView，View树已经创建好了。
     */
    public interface DecorViewCallback {
        void onDecorViewReady(View decorView);
    }
}
