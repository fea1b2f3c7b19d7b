// Stand-in for FaceUnity's Camera1Renderer (face-beauty renderer SDK, not served): drives android.hardware.Camera and hands each preview frame, with the GL callbacks, to the listener.
package com.faceunity.renderer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.faceunity.gles.core.GlUtil;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Camera1Renderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {
    private final GLSurfaceView mGLSurfaceView;
    private final OnRendererStatusListener mListener;
    private final float[] mTexMatrix = new float[16];
    private Camera mCamera;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation;
    private int mCameraWidth;
    private int mCameraHeight;
    private float mExposureCompensation;
    private int mCameraTextureId;
    private SurfaceTexture mSurfaceTexture;
    private volatile byte[] mFrame;

    public Camera1Renderer(Context context, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        mGLSurfaceView = glSurfaceView;
        mListener = listener;
    }

    /**
     * Opens the first camera with this facing; with none, nothing opens but the facing is kept.
     */
    public void openCamera(Activity activity, int facing) {
        closeCamera();
        mCameraFacing = facing;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                mCamera = Camera.open(id);
                mCameraOrientation = info.orientation;
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                mCameraWidth = size.width;
                mCameraHeight = size.height;
                mCamera.setPreviewCallback(this);
                startPreview();
                mListener.onCameraChanged(mCameraOrientation, mCameraFacing);
                return;
            }
        }
    }

    private void startPreview() {
        if (mCamera == null || mSurfaceTexture == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mFrame = null;
    }

    public void switchCamera(Activity activity) {
        openCamera(activity, mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public int getmCameraFacing() {
        return mCameraFacing;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    /**
     * compensation runs 0..1 over the camera's exposure range (0.5 is the middle).
     */
    public void setExposureCompensation(float compensation) {
        mExposureCompensation = compensation;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            int min = parameters.getMinExposureCompensation();
            int max = parameters.getMaxExposureCompensation();
            parameters.setExposureCompensation(Math.round(min + (max - min) * compensation));
            mCamera.setParameters(parameters);
        }
    }

    public float getExposureCompensation() {
        return mExposureCompensation;
    }

    /**
     * Closes the camera and tells the listener that the surface is gone.
     */
    public void onPause() {
        closeCamera();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mListener.onSurfaceDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mFrame = data;
        mGLSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        mCameraTextureId = tex[0];
        mSurfaceTexture = new SurfaceTexture(mCameraTextureId);
        startPreview();
        mListener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        byte[] frame = mFrame;
        if (frame == null || mSurfaceTexture == null) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
        mListener.onDrawFrame(frame, mCameraTextureId, mCameraWidth, mCameraHeight, GlUtil.IDENTITY_MATRIX, mTexMatrix, mSurfaceTexture.getTimestamp());
    }
}
