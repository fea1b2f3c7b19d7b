// Stand-in for FaceUnity's Effect entity (face-beauty renderer SDK, not served): an effect bundle as the renderer is handed it.
package com.faceunity.entity;

public class Effect {
    private final String bundleName;
    private final int iconId;
    private final String path;
    private final int maxFace;
    private final int effectType;
    private final int description;
    private final int index;

    public Effect(String bundleName, int iconId, String path, int maxFace, int effectType, int description, int index) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.path = path;
        this.maxFace = maxFace;
        this.effectType = effectType;
        this.description = description;
        this.index = index;
    }

    public int getIconId() {
        return iconId;
    }
}
