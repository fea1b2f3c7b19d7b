// Stand-in for FaceUnity's CameraUtils (face-beauty renderer SDK, not served): the front camera's orientation from android.hardware.Camera.
package com.faceunity.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * 270, the usual front camera orientation, when the device has no front camera.
     */
    public static int getFrontCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return info.orientation;
            }
        }
        return 270;
    }
}
