package com.obnovan.libbeauty.bean;

/**
 * One menu entry: Type is a MenuEnum / SubMenuEnum value, CornerMark an optional badge text.
 */
public class SDkMenuInfo {
    public int Type;
    public String Name;
    public String CornerMark;

    public SDkMenuInfo(int Type, String Name, String CornerMark) {
        this.Type = Type;
        this.Name = Name;
        this.CornerMark = CornerMark;
    }
}
