// Stand-in for FaceUnity's ProgramTexture2d (face-beauty renderer SDK, not served): the 2D texture program; this plain stand-in draws nothing.
package com.faceunity.gles;

public class ProgramTexture2d {

    public void drawFrame(int textureId, float[] texMatrix) {
    }
}
