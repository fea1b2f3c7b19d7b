/*
 * Holds one shared LineMYFloatView overlay and one TestView for the whole process. Each is created
 * on its first add with the virtual environment's context and reused after that. It also keeps an
 * Activity reference, which TestView reads on every touch, so setActivity needs to run before that
 * overlay is touched.
 */
package com.valdera.jz.core;

import android.app.Activity;

import com.lody.virtual.client.core.VirtualCore;
import com.obnovan.libxx.BeautyModel;
import com.valdera.jz.floatview.LineMYFloatView;

public enum  FloatViewManager {
    INSTANCE;

    private LineMYFloatView myFloatView;

    private TestView testView;

    private Activity activity;

    public void addLineMyFloatView() {
        if(myFloatView == null) {
            myFloatView = new LineMYFloatView(VirtualCore.get().getContext());
        }
        myFloatView.addFloat();
    }

    /**
     * The model is set before addFloat, so the overlay appears with it. This uses the same
     * instance as the no-argument overload.
     */
    public void addLineMyFloatView(BeautyModel model) {
        if(myFloatView == null) {
            myFloatView = new LineMYFloatView(VirtualCore.get().getContext());
        }
        myFloatView.setBeautyModel(model);
        myFloatView.addFloat();
    }

    public void addTestView() {
        if(testView == null) {
            testView = new TestView(VirtualCore.get().getContext());
        }
        testView.addToWindow();
    }

    /**
     * The float is only taken off screen. The instance stays cached, so a later add reuses it.
     */
    public void removeLineMyFloatView() {
        if(myFloatView != null) {
            myFloatView.removeFloat();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Does nothing until an overlay has been created at least once.
     */
    public void updateFloatView() {
        if(myFloatView != null) {
            myFloatView.updateVipUi();
        }
    }

}
