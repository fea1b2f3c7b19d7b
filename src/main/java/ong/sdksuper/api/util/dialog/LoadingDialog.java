/*
 * Shows a floating loading dialog whose style and layout are looked up by resource name at run
 * time. Back closes it only when it was built as cancelable.
 */
package ong.sdksuper.api.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LoadingDialog extends Dialog {
    private Context context;
    private String message;
    private boolean cancelable;

    public LoadingDialog(Context context, final boolean cancelable) {
        super(context,context.getResources().getIdentifier("NiuSuperstyle_FloatDialog", "style", context.getPackageName()));
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public void onBackPressed() {
        // When not cancelable, Back is swallowed, so the dialog stays until code calls dismiss.
        if (cancelable) {
           this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(context.getResources().getIdentifier("niu_super_loading_dialog", "layout", context
                .getPackageName()));
    }


}
