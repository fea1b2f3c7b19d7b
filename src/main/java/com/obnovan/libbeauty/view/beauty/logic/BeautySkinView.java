/*
 * Drives the skin section of the beauty panel. It gets the shared seek bar and the view stub with
 * id beauty_item_style from the container. The first three-argument bindData creates the skin
 * helper with the model, callbacks, config accessor and this object. Later calls to show,
 * refreshUI and the seek bar handlers forward to that helper and are skipped while it is still
 * null.
 */
package com.obnovan.libbeauty.view.beauty.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.beauty.VideoEffectBeautySkinViewHelp;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

public class BeautySkinView implements ILogicUI {

    private SeekBar seekBar;
    private ViewStub viewStub;
    private VideoEffectBeautySkinViewHelp mSkinViewHelp;
    private ViewGroup viewGroup;

    private IEffectBeauty mVideoEffectBeautyModel;
    private IViewChangeCallBack mCallBack;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;


    /**
     * This is passed to the helper only inside the first three-argument bindData, so it has to be
     * bound before that call to take effect.
     */
    private IClickEventCallback iClickEventCallback;


    public BeautySkinView(ViewGroup containerView) {
        viewGroup = containerView;
        initView(containerView);
    }

    public void initView(ViewGroup containerView) {
        seekBar = containerView.findViewById(R.id.seek_bar);
        viewStub = containerView.findViewById(R.id.beauty_item_style);
    }

    public void bindData(IEffectBeauty videoEffectBeautyModel,
                         IViewChangeCallBack callBack,
                         IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg) {
        mVideoEffectBeautyModel = videoEffectBeautyModel;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = iVideoEffectBeautyGetSaveCfg;
        // Lazy creation: the first bind calls init. Each later bind only calls select(true), and
        // the helper keeps the arguments it got at init.
        if (mSkinViewHelp == null) {
            mSkinViewHelp = new VideoEffectBeautySkinViewHelp();
            mSkinViewHelp.init(viewGroup.getContext(), viewStub,
                    mVideoEffectBeautyModel, mCallBack, this, mIVideoEffectBeautyGetSaveCfg
                    , iClickEventCallback);
        } else {
            mSkinViewHelp.select(true);
        }
    }


    public void bindData(IClickEventCallback iClickEventCallback) {
        this.iClickEventCallback = iClickEventCallback;
    }

    @Override
    public void refreshUI() {
        if (mSkinViewHelp != null) {
            mSkinViewHelp.refreshUI();
        }
    }

    @Override
    public void show(boolean show) {
        if (mSkinViewHelp != null) {
            mSkinViewHelp.select(show);
        }
    }

    @Override
    public void setBarValue(int value, boolean show) {
        seekBar.setProgress(value);
        seekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSkinViewHelp != null) {
            mSkinViewHelp.updateValue(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mCallBack != null) {
            mCallBack.refreshQuickUI();
        }
        int progress = seekBar.getProgress();
        if (mSkinViewHelp != null) {
            mSkinViewHelp.updateValue(progress, true);
        }
    }


}
