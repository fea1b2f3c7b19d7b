// Stand-in for FaceUnity's renderer status listener (face-beauty renderer SDK, not served): the GL callbacks Camera1Renderer hands on.
package com.faceunity.renderer;

public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(byte[] img, int textureId, int width, int height, float[] mvpMatrix, float[] texMatrix, long timeStamp);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraOrientation, int cameraFacing);
}
