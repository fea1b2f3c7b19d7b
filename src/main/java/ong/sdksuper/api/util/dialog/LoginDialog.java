/*
 * Presents a login chooser dialog and reports the user's pick to an OptionListener as a number: 1
 * for the Google button, 2 for Facebook, 3 for the close icon or Back. Style, layout and views are
 * found by resource name at run time. About 10 ms after onCreate, a handler message sizes each
 * button's left icon from the button's height. Before layout, a view's height reads 0.
 */
package ong.sdksuper.api.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class LoginDialog extends Dialog {
    private Context context;


    private boolean cancelable;

    public LoginDialog(Context context, final boolean cancelable, OptionListener listener) {
        super(context,context.getResources().getIdentifier("NiuSuperstyle_FloatDialog", "style", context.getPackageName()));
        this.context = context;

        this.cancelable = cancelable;
        this.listener=listener;
    }

    @Override
    public void onBackPressed() {
        // Back reports option 3 before closing, just like the close icon. When not cancelable,
        // Back does nothing and reports nothing.
        if (cancelable) {
            listener.onOptionSelected(3);
            this.dismiss();
        }
    }
    Button googleButton;
    Button facebookButton;
    ImageView closeButton;
    /**
     * Must be non-null, because every click and a cancelable Back call it without a check.
     */
    OptionListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(context.getResources().getIdentifier("niu_super_login_dialog", "layout", context
                .getPackageName()));
        googleButton= this.findViewById(context.getResources().getIdentifier("tianma_google_btn","id",context.getPackageName()));
        facebookButton= this.findViewById(context.getResources().getIdentifier("tianma_facebook_btn","id",context.getPackageName()));
        closeButton= this.findViewById(context.getResources().getIdentifier("imv_close","id",context.getPackageName()));
        // Runs handleMessage once, about 10 ms later, on the thread whose looper the Handler was
        // built with. googleButton and facebookButton must already be found, so this follows the
        // findViewById calls.
        handler.sendEmptyMessageDelayed(0,10);
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(1);
               dismiss();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(2);
               dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(3);
                dismiss();
            }
        });
    }


    Handler handler=new Handler(){


        @Override
        public void handleMessage(Message msg) {
            Drawable googleIcon= context.getResources().getDrawable(context.getResources().getIdentifier("googleg_standard_color_18","drawable",context.getPackageName()));
            // The icon is a square half the button's height. For a 96 px tall button it is 48 by
            // 48, placed before the text.
            googleIcon.setBounds( 0, 0, googleButton.getHeight()/2, googleButton.getHeight()/2);
            googleButton.setCompoundDrawables(googleIcon, null, null, null);

            Drawable facebookIcon= context.getResources().getDrawable(context.getResources().getIdentifier("com_facebook_button_icon","drawable",context.getPackageName()));
            facebookIcon.setBounds( 0, 0, facebookButton.getHeight()/2, facebookButton.getHeight()/2);
            facebookButton.setCompoundDrawables(facebookIcon, null, null, null);
        }
    };
    public interface OptionListener{
        void onOptionSelected(int option);
    }
}
