/*
 * Controls only the hair part of a panel whose views already exist inside the given ViewGroup. The
 * constructor runs the init hooks in order, and initView finds the hair item view and the shared
 * seek bar. bindData then creates and subscribes a presenter and creates the hair helper on that
 * item, passing this object as its callback. Seek bar callbacks and refreshUI forward to that
 * helper, and it drives the seek bar back through setBarValue.
 */
package com.obnovan.libbeauty.view.makeup.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyHaidresHelp;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupContract;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupPresenter;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

public class BeautyHairView implements ILogicUI, IInitView, VideoEffectBeautyMakeupContract.View {
    private VideoEffectBeautyMakeupContract.Presenter mPresenter;
    private IViewChangeCallBack mCallBack;
    private SeekBar seekBar;
    private VideoEffectBeautyHaidresHelp mHaidresHelp;
    private IClickEventCallback iClickEventCallback;
    private ViewStub viewStub;
    private ViewGroup viewGroup;
    /**
     * initView runs here, before any bindData, so viewStub is already set when bindData hands it
     * to the helper.
     */
    public BeautyHairView(ViewGroup viewGroup){
        this.viewGroup = viewGroup;
        this.initDataBeforView();
        this.initView();
        this.initData();
        this.initListener();
    }
    private IEffectBeauty mIVideoEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    /**
     * Call this before the three-argument bindData, because the helper keeps the click callback it
     * is given when it is created.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The quick UI is refreshed before the final value is sent with true. Before bindData the
     * helper is null, so only the refresh happens.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(null != mCallBack){
            mCallBack.refreshQuickUI();
        }
        if(null != mHaidresHelp){
            mHaidresHelp.updateValue(seekBar.getProgress(), true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Drag updates are sent with false and do nothing before bindData creates the helper.
        if(null != mHaidresHelp){
            mHaidresHelp.updateValue(progress, false);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        viewStub = viewGroup.findViewById(R.id.beauty_item_hairdres);
        seekBar = viewGroup.findViewById(R.id.seek_bar);
    }



    @Override
    public void refreshUI() {
        if(null != mHaidresHelp){
            mHaidresHelp.refreshUI();
        }
    }


    /**
     * Every call creates and subscribes a new presenter. The helper is created only on the first
     * call, and later calls just select it again.
     */
    public void bindData(IEffectBeauty mIVideoEffectBeauty, IViewChangeCallBack mCallBack, IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg) {
        this.mIVideoEffectBeauty = mIVideoEffectBeauty;
        this.mCallBack = mCallBack;
        this.mIVideoEffectBeautyGetSaveCfg = mIVideoEffectBeautyGetSaveCfg;
        mPresenter = new VideoEffectBeautyMakeupPresenter(this);
        mPresenter.subscribe();
        mPresenter.bindData(mIVideoEffectBeauty);

        if(null == mHaidresHelp){
            mHaidresHelp = new VideoEffectBeautyHaidresHelp();
            mHaidresHelp.init(viewGroup.getContext(), viewStub, mIVideoEffectBeauty, mCallBack, this,mIVideoEffectBeautyGetSaveCfg, iClickEventCallback);
        } else {
            mHaidresHelp.select(true);
        }
    }

    @Override
    public void setBarValue(int value, boolean isShow) {
        if(isShow){
            seekBar.setProgress(value);
        }
        seekBar.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void setPresenter(VideoEffectBeautyMakeupContract.Presenter presenter) {

    }
    @Override
    public void show(boolean isShow) {
        if(null != mHaidresHelp){
            mHaidresHelp.select(isShow);
        }
    }


}
