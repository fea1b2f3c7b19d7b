/*
 * Holds one sticker entry and copies its fields into a new MagicFaceInfo built from its ID.
 */
package com.obnovan.libbeauty.bean;

import com.obnovan.libbeauty.entity.MagicFaceInfo;

/**
 * One sticker (magic face) as the server lists it.
 */
public class StickersInfo {
    public long ID;
    public int Version;
    public String DownPath;
    public String Name;
    public String ShowPic;
    public int DisplaySecond;

    /**
     * Each call returns a new object, so changing a copy's int fields leaves this entry unchanged.
     */
    public MagicFaceInfo copyFaceInfo() {
        MagicFaceInfo info = new MagicFaceInfo(ID);
        info.Version = Version;
        info.DownPath = DownPath;
        info.Name = Name;
        info.ShowPic = ShowPic;
        info.DisplaySecond = DisplaySecond;
        return info;
    }
}
