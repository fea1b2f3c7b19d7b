package com.obnovan.libxx.entity;

/**
 * A magic face (sticker) to play: its slot type, bundle path, index, and play time in ms (0 plays
 * until replaced).
 */
public class MagicFaceCfgInfo {
    public int type;
    public long time;
    public String path;
    public int index;
}
