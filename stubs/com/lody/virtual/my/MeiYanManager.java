// Stand-in for the virtual-app engine's beauty extension (com.lody.virtual.my, a host that can't be had): the beauty state and the guest camera preview hook.
package com.lody.virtual.my;

import com.obnovan.libxx.BeautyModel;

public enum MeiYanManager {
    INSTANCE;

    /**
     * The beauty state the host last sent to the guests (1 on, 0 off).
     */
    public int state;
    private CameraCallBack cameraCallBack;

    public void setState(int state) {
        this.state = state;
    }

    public void setCameraCallBack(CameraCallBack cameraCallBack) {
        this.cameraCallBack = cameraCallBack;
    }

    /**
     * A guest's camera preview started; the model renders its frames.
     */
    public void startPreview(BeautyModel model) {
        if (cameraCallBack != null) {
            cameraCallBack.onStartPreview(model);
        }
    }

    public void stopPreview() {
        if (cameraCallBack != null) {
            cameraCallBack.onStopPreview();
        }
    }
}
