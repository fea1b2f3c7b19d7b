/*
 * Callbacks for a saved picture, as file plus bitmap, and a finished magic face.
 */
package com.obnovan.libxx.inf;

import android.graphics.Bitmap;

import com.obnovan.libxx.entity.MagicFaceCfgInfo;

import java.io.File;

public interface IEffectCallBack {
    void savePicCallBack(File file, Bitmap bitmap);

    void magicFaceCompCallBack(MagicFaceCfgInfo magicFaceCfgInfo);
}
