// Stand-in for the virtual-app engine's guest camera hook (com.lody.virtual.my, a host that can't be had).
package com.lody.virtual.my;

import com.obnovan.libxx.BeautyModel;

public interface CameraCallBack {

    void onStartPreview(BeautyModel model);

    void onStopPreview();
}
