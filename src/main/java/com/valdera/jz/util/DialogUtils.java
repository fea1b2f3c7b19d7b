/*
 * Builds AlertDialogs from string resources. The permission prompt is returned unshown for the
 * caller to display. The other two dialogs are shown at once, and their only button forwards to a
 * View.OnClickListener.
 */
package com.valdera.jz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.valdera.R;

public class DialogUtils {

    /**
     * 创建权限获取提示Dialog
     * @param context
     * @param onClickListener
     * @return
     */
    public static AlertDialog createPermissionDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        // With cancelable off, the back key and outside touches do not dismiss the dialog, so the
        // user has to press one of its buttons.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(false);
        dialog.setMessage(R.string.main_toast_permission_64);
        dialog.setPositiveButton(R.string.main_pop_normal_btn_no_open_64, onClickListener);
        // Both buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEUTRAL).
        dialog.setNeutralButton(R.string.main_pop_normal_btn_open_64, onClickListener);

        return dialog.create();
    }

    /**
     * 显示提示获取权限的提示Dialog
     * @param context
     * @param msgRes 提示内容的资源ID
     * @param retryListener 点击重试的回调
     */
    public static void showPermissionDialog(Activity context, int msgRes, final View.OnClickListener retryListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The permission text is the title and msgRes is the body; this dialog stays cancelable,
        // so it can close without the retry callback running.
        dialog.setTitle(R.string.main_toast_permission_64).setMessage(msgRes);
        dialog.setPositiveButton(R.string.main_toast_retry_64, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click comes from the dialog, not from a view, so the listener receives null
                // and must not rely on its View argument.
                retryListener.onClick(null);
            }
        });
        dialog.show();
    }

    /**
     * 显示提示Dialog
     * @param context
     * @param msg 提示内容
     * @param retryListener 点击重试的回调
     */
    public static void showHintDialog(Activity context, String msg, final View.OnClickListener retryListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Same layout as the permission dialog, but with a hint title and a plain String message.
        dialog.setTitle(R.string.main_toast_hint_64).setMessage(msg);
        dialog.setPositiveButton(R.string.main_toast_retry_64, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As above, the retry listener gets a null View, and the dialog closes on its own
                // after the button is pressed.
                retryListener.onClick(null);
            }
        });
        dialog.show();
    }
}
