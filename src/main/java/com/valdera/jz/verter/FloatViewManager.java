package com.valdera.jz.verter;

import android.app.Activity;

import com.lody.virtual.client.core.VirtualCore;
import com.obnovan.libxx.BeautyModel;
import com.valdera.jz.floatview.LineMYFloatView;

/**
 * Enum singleton holding the shared overlay views, and the activity that TestView forwards touches
 * to.
 */
public enum FloatViewManager {
    INSTANCE;

    private TestView testView;
    private LineMYFloatView myFloatView;
    private Activity activity;
    private BeautyModel beautyModel;

    public void addTestView() {
        if (testView == null) {
            testView = new TestView(VirtualCore.get().getContext());
        }
        testView.addToWindow();
    }

    public void addLineMyFloatView() {
        if (myFloatView == null) {
            myFloatView = new LineMYFloatView(VirtualCore.get().getContext());
        }
        myFloatView.addFloat();
    }

    /**
     * Creates the float view lazily on first use, then hands it the model before showing it.
     */
    public void addLineMyFloatView(BeautyModel beautyModel) {
        if (myFloatView == null) {
            myFloatView = new LineMYFloatView(VirtualCore.get().getContext());
        }
        this.beautyModel = beautyModel;
        myFloatView.setBeautyModel(beautyModel);
        myFloatView.addFloat();
    }

    /**
     * Keeps the instance for reuse. A call before any add does nothing.
     */
    public void removeLineMyFloatView() {
        if (myFloatView != null) {
            myFloatView.removeFloat();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void updateFloatView() {
        if (myFloatView != null) {
            myFloatView.updateVipUi();
        }
    }
}
