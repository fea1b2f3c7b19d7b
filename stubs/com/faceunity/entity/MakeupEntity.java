// Stand-in for FaceUnity's MakeupEntity (face-beauty renderer SDK, not served): the makeup bundle the renderer is told to load.
package com.faceunity.entity;

public class MakeupEntity {
    private final String bundlePath;

    public MakeupEntity(String bundlePath) {
        this.bundlePath = bundlePath;
    }
}
