package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.view.ViewStub;

import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

/**
 * One tab of a panel: inflated into its stub on init, shown or hidden by select, fed by the bar.
 */
public interface IVideoEffectBeautyView {
    void init(Context context, ViewStub viewStub, IEffectBeauty iVideoEffectBeauty, IViewChangeCallBack iViewChangeCallBack, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg getSaveCfg, IClickEventCallback callback);

    void select(boolean isSelect);

    void updateValue(int value, boolean isSave);
}
