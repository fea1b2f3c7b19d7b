// Stand-in for FaceUnity's native wrapper class (face-beauty renderer SDK, not served): keeps the input camera matrix it is given.
package com.faceunity.wrapper;

public class faceunity {
    private static int[] sInputCameraMatrix = new int[3];

    public static void fuSetInputCameraMatrix(int flipHorizontal, int flipVertical, int rotateMode) {
        sInputCameraMatrix = new int[]{flipHorizontal, flipVertical, rotateMode};
    }
}
