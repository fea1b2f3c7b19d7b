/*
 * Shows a text message by passing it on to ToastHelper.
 */
package core.base.util;

import android.content.Context;

import common.base.ui.ToastHelper;

public class ToastUtils {

    public static void show(Context context, String message) {
        ToastHelper.show(context, message);
    }
}
