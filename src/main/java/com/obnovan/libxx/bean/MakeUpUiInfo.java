package com.obnovan.libxx.bean;

/**
 * A makeup type as the makeup panel lists it.
 */
public class MakeUpUiInfo {
    public int resId;
    public String name;
    public int id;
    public int type;

    public MakeUpUiInfo(int resId, String name, int id, int type) {
        this.resId = resId;
        this.name = name;
        this.id = id;
        this.type = type;
    }
}
