/*
 * Pairs the makeup panel with its presenter. subscribe gives the presenter to the view, and
 * bindData supplies the effect it drives.
 */
package com.obnovan.libbeauty.view.makeup;

import com.obnovan.libbeauty.inf.IEffectBeauty;

/**
 * Makeup panel and its presenter.
 */
public interface VideoEffectBeautyMakeupContract {
    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void subscribe();

        void bindData(IEffectBeauty iEffectBeauty);

        void setBeautificationOn(boolean value);
    }
}
