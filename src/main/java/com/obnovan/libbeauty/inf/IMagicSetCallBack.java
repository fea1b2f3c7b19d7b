package com.obnovan.libbeauty.inf;

import com.obnovan.libxx.entity.MagicFaceCfgInfo;

/**
 * Sticker list to its panel: a row was chosen, a sticker file is to be applied.
 */
public interface IMagicSetCallBack {
    void click(int position);

    void magicFace(MagicFaceCfgInfo magicFaceCfgInfo);
}
