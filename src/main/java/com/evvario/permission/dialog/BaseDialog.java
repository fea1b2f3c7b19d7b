/*
 * Base dialog that fixes the creation order for subclasses: on creation it runs configureWindow,
 * then initViews, which must set the content view, then bindListeners, which can look up the views
 * initViews set up.
 */
package com.evvario.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs inside the constructor, before any subclass field is assigned, so overrides must
        // not rely on those fields.
        onInitialize();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context,themeResId);
        onInitialize();
    }

    public void onInitialize() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        initViews();
        bindListeners();
        onAfterCreate();
    }

    private void onAfterCreate() {}

    public void configureWindow() {}

    protected void bindListeners() {}

    protected abstract void initViews();
}
