package com.obnovan.libbeauty.bean;

import java.util.List;

/**
 * The sticker list of the props (道具) panel.
 */
public class XPropInfo {
    public List<StickersInfo> PropsStickersList;
}
