// Stand-in for FaceUnity's MediaVideoEncoder (face-beauty renderer SDK, not served): keeps its size, GL context and the last frame's texture.
package com.faceunity.encoder;

import android.opengl.EGLContext;

public class MediaVideoEncoder extends MediaEncoder {
    private final int mWidth;
    private final int mHeight;
    private EGLContext mEglContext;
    private int mTextureId;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    public void setEglContext(EGLContext eglContext) {
        mEglContext = eglContext;
    }

    public void frameAvailableSoon(int textureId, float[] texMatrix, float[] mvpMatrix) {
        mTextureId = textureId;
    }
}
