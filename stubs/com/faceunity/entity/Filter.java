// Stand-in for FaceUnity's Filter entity (face-beauty renderer SDK, not served): a filter's name, icon and label.
package com.faceunity.entity;

public class Filter {
    private final String name;
    private final int iconId;
    private final int nameId;

    public Filter(String name, int iconId, int nameId) {
        this.name = name;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }
}
