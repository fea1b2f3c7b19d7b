/*
 * Hosts the beauty settings panel as a plain LinearLayout that a window can add directly. The
 * constructor wraps the given BeautyModel in a VideoEffectBeautyModel, inflates the panel layout
 * into itself and hands the inflated root view plus that model to a BeautyLogicView. Every
 * bindData call is forwarded to that logic view, while setBeautyModel swaps the BeautyModel inside
 * the same VideoEffectBeautyModel, so the logic view keeps its reference.
 */
package com.obnovan.libbeauty.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.model.VideoEffectBeautyModel;
import com.obnovan.libbeauty.view.logic.BeautyLogicView;
import com.obnovan.libbeauty.view.logic.IBeautyLogicView;
import com.obnovan.libxx.BeautyModel;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BeautyFloatView extends LinearLayout {
    private static final String TAG = BeautyFloatView.class.getSimpleName();
    private IBeautyLogicView beautyLogicView;
    private VideoEffectBeautyModel mIVideoEffectBeauty;

    public BeautyFloatView(Context context, BeautyModel xxModel) {
        super(context);
        mIVideoEffectBeauty = new VideoEffectBeautyModel(getContext(), xxModel);
        LayoutInflater.from(context).inflate(R.layout.dialog_video_audio_set_layout, this);
        // Must run after the inflate call, or findViewById cannot find the root view, and after
        // the model is built, since the logic view receives it here.
        beautyLogicView = new BeautyLogicView(findViewById(R.id.root_view), mIVideoEffectBeauty);
    }

    public void bindData(IClickEventCallback clickEventCallback) {
        beautyLogicView.bindData(clickEventCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public void setBeautyModel(@NonNull BeautyModel xxModel) {
        if (mIVideoEffectBeauty != null) {
            mIVideoEffectBeauty.setBeautyModel(xxModel);
        }
    }

    public void bindData(XBeautListInfo xBeautListInfo, XPropInfo propInfo) {
        beautyLogicView.bindData(xBeautListInfo, propInfo);
    }

    public void bindData(List<SDkMenuInfo> list) {
        beautyLogicView.showMenu(list);
    }
}
