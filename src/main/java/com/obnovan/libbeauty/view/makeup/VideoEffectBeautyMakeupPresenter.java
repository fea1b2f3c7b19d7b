/*
 * Forwards the makeup panel's compare toggle to the effect engine once one has been bound.
 */
package com.obnovan.libbeauty.view.makeup;

import com.obnovan.libbeauty.inf.IEffectBeauty;

/**
 * Passes the makeup panel's compare button to the effect.
 */
public class VideoEffectBeautyMakeupPresenter implements VideoEffectBeautyMakeupContract.Presenter {
    private final VideoEffectBeautyMakeupContract.View mView;
    private IEffectBeauty mIEffectBeauty;

    public VideoEffectBeautyMakeupPresenter(VideoEffectBeautyMakeupContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {
        // Registers this presenter with its view, so it is called once after construction.
        mView.setPresenter(this);
    }

    @Override
    public void bindData(IEffectBeauty iEffectBeauty) {
        mIEffectBeauty = iEffectBeauty;
    }

    @Override
    public void setBeautificationOn(boolean value) {
        // Calls made before bindData, or after binding null, are dropped without effect.
        if (mIEffectBeauty != null) {
            mIEffectBeauty.setBeautificationOn(value);
        }
    }
}
