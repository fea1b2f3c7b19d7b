package com.obnovan.libbeauty.view.beauty;

/**
 * Panel to controller.
 */
public interface IViewChangeCallBack {
    /** Back to the top menu. */
    void showMenu();

    /** A manual change was made: the quick-set mark goes back to the reset row. */
    void refreshQuickUI();

    /** A quick set was applied: the item panels reload the saved values. */
    void refreshItemUI();
}
