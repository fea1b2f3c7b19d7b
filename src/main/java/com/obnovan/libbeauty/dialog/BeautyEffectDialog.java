/*
 * Shows a single bottom-anchored beauty panel and forwards menu data and click callbacks to it. A
 * static field holds the one open instance: showDialog creates and shows it only when none exists,
 * and dismiss clears the field so the next showDialog builds a fresh one. The constructor builds
 * the effect model from the given BeautyModel, initView inflates the layout and wraps its root in
 * a BeautyLogicView, and the bindData overloads pass their arguments to that view and return the
 * dialog so calls can be chained.
 */
package com.obnovan.libbeauty.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.model.VideoEffectBeautyModel;
import com.obnovan.libbeauty.view.logic.BeautyLogicView;
import com.obnovan.libbeauty.view.logic.IBeautyLogicView;
import com.obnovan.libbeauty.widget.BaseDialog;
import com.obnovan.libxx.BeautyModel;

import java.util.List;

public class BeautyEffectDialog extends BaseDialog {
    /**
     * The one open dialog, or null after dismiss; it keeps a reference to the dialog's Context
     * until then.
     */
    private static BeautyEffectDialog mDialog;
    private IBeautyLogicView beautyLogicView;
    private IEffectBeauty mIVideoEffectBeauty;
    public BeautyEffectDialog(Context context, int themeResId,BeautyModel beautyModel) {
        super(context, themeResId);
        mIVideoEffectBeauty = new VideoEffectBeautyModel(getContext(),beautyModel);
    }

    /**
     * Dismisses the open dialog if there is one; the overridden dismiss also clears mDialog.
     */
    public static void dismissCurDialog (){
        if (mDialog != null) {
        mDialog.dismiss();
        }
    }

    public static boolean isDialogShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * If a dialog is already open, it is returned unchanged and the new context and beautyModel
     * are ignored.
     */
    public static BeautyEffectDialog showDialog(Context context,BeautyModel beautyModel) {
        if (mDialog == null) {
            mDialog = new BeautyEffectDialog(context, R.style.xyMyDialog,beautyModel);
            mDialog.show();
        }
        return mDialog;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_video_audio_set_layout);
        // The bindData overloads use beautyLogicView, so calling them before this line has run
        // throws NullPointerException.
        beautyLogicView = new BeautyLogicView(findViewById(R.id.root_view),mIVideoEffectBeauty);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void show() {
        super.show();
    }
    public BeautyEffectDialog bindData(List<SDkMenuInfo> dataList) {
        beautyLogicView.showMenu(dataList);
        return this;
    }

    public BeautyEffectDialog bindData(IClickEventCallback clickEventCallback){
        beautyLogicView.bindData(clickEventCallback);
        return this;
    }

    public BeautyEffectDialog bindData(XBeautListInfo xBeautListInfo, XPropInfo xPropInfo){
        beautyLogicView.bindData(xBeautListInfo,xPropInfo);

        return this;
    }

    @Override
    public void init() {
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static field after dismissing lets showDialog create a new dialog next time
        // instead of returning this dismissed one.
        mDialog = null;
    }

    @Override
    public void initDataBeforView() {

        Window window = getWindow();

        // Clearing the decor padding, together with the width set below, lets the panel span the
        // full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = getWindow().getAttributes();



        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;

        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;

        // A dim amount of 0 leaves the content behind the panel undimmed.
        lp.dimAmount = 0;

        window.setAttributes(lp);

        // FLAG_NOT_TOUCH_MODAL sends touches outside the panel to the windows behind it instead of
        // the dialog consuming them.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    }

}
