package com.valdera.jz.verter;

import com.lody.virtual.my.CameraCallBack;
import com.obnovan.libxx.BeautyModel;

/**
 * Ties the beauty float view to the start and stop of camera preview.
 */
public class CameraAppCallbck implements CameraCallBack {
    @Override
    public void onStartPreview(BeautyModel model) {
        FloatViewManager.INSTANCE.addLineMyFloatView(model);
    }

    @Override
    public void onStopPreview() {
        FloatViewManager.INSTANCE.removeLineMyFloatView();
    }
}
