/*
 * Shows one ad image in a centered, transparent dialog kept as a single static instance. showAd
 * builds the dialog on its first call and shows it. onCreate then sets up the window, inflates the
 * layout, loads the image from adInfo.ResUrl and binds the clicks. Tapping the image opens
 * adInfo.JumpUrl in a way chosen by JumpType and then dismisses; the close image only dismisses.
 * dismiss clears the static instance, so the next showAd builds a new dialog with its own context
 * and ad.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solmevel.data.xandroid.bean.XAdInfo;
import com.solmevel.libcommon.image.ImageLoader;
import com.valdera.R;
import com.valdera.jz.util.ApkUtils;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

public class AdDialog extends Dialog {

    /**
     * Set by showAd and cleared by dismiss.
     */
    private static AdDialog instance;

    private Context context;

    private XAdInfo adInfo;

    private ImageView adImage;

    private ImageView closeImage;

    public static void dismissAd() {
        instance.dismiss();
    }

    private void loadImage() {
        ImageLoader.display(adImage, context, adInfo.ResUrl);
    }

    private AdDialog(@NonNull Context context, XAdInfo adInfo) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public static void showAd(Context context, XAdInfo adInfo) {
        // If a dialog already exists, the context and adInfo passed here are ignored and the
        // existing ad is shown again.
        if (instance == null) {
            instance = new AdDialog(context, adInfo);
        }
        instance.show();
    }

    private void bindClicks() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog.dismissAd();
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JumpType 1 opens the page inside the app, titled with the ad's Title; any other
                // value hands the URL to ApkUtils.openUrl.
                if (adInfo.JumpType == 1) {
                    WXPayEntryActivity.showWebPage(context, adInfo.JumpUrl, adInfo.Title);
                } else {
                    ApkUtils.openUrl(context, adInfo.JumpUrl);
                }
                AdDialog.dismissAd();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (instance != null) {
            instance = null;
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_ad_app);
        adImage = findViewById(R.id.iv_ad_image);
        closeImage = findViewById(R.id.iv_close_ad);
    }

    /**
     * Order matters: initViews must find adImage and closeImage before loadImage and bindClicks
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setupWindow();
        initViews();
        loadImage();
        bindClicks();
    }
}
