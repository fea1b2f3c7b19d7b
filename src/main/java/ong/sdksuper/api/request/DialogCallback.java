/*
 * OkGo string callback that shows a LoadingDialog when a request starts and dismisses it when the
 * request finishes. A null Context means no dialog is created, so both hooks do nothing.
 */
package ong.sdksuper.api.request;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

import ong.sdksuper.api.util.dialog.LoadingDialog;

public abstract class DialogCallback extends StringCallback {
    private LoadingDialog loadingDialog;
    public DialogCallback(Context context) {
        if (context != null) {
            loadingDialog = new LoadingDialog(context,false);
        }
    }

    @Override public void onStart(Request<String, ? extends Request> request) {
        // The isShowing checks stop a repeated start or finish event from showing or dismissing
        // the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
