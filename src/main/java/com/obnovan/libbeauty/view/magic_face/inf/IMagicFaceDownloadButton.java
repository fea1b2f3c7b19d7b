package com.obnovan.libbeauty.view.magic_face.inf;

/**
 * Sticker button states driven by its click helper.
 */
public interface IMagicFaceDownloadButton {
    void onUseClick();

    void onCancelClick();
}
