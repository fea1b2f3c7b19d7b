/*
 * Attaches a Camera1Renderer to a GLSurfaceView with on-demand rendering and forwards camera
 * control to it. While registered between onResume and onPause, it also turns accelerometer
 * readings into a 0, 90, 180 or 270 tracking orientation for the listener. onDestroy pauses and
 * drops the renderer; afterwards only the null-checked camera methods are safe to call.
 */
package com.obnovan.libxx;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

import com.faceunity.gles.core.GlUtil;
import com.faceunity.renderer.Camera1Renderer;
import com.obnovan.libxx.inf.MyOnRendererStatusListener;

public class XxModelHelp implements SensorEventListener {
    private Camera1Renderer mCameraRenderer;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private MyOnRendererStatusListener statusListener;

    public XxModelHelp(Context context, GLSurfaceView glSurfaceView, MyOnRendererStatusListener listener) {
        this.statusListener = listener;

        mCameraRenderer = new Camera1Renderer(context.getApplicationContext(), glSurfaceView, listener);
        // GLSurfaceView requires the client version to be set before setRenderer. In WHEN_DIRTY
        // mode, frames are drawn only when requestRender is called.
        glSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(context));
        glSurfaceView.setRenderer(mCameraRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void onResume() {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    public void openCamera(Activity activity) {
        // Defaults to the front-facing camera.
        openCamera(activity, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void openCamera(Activity activity, int facing) {
        if (mCameraRenderer != null) {
            mCameraRenderer.openCamera(activity, facing);
            // Every successful open resets exposure compensation to 0.5, overriding any earlier
            // setExposureCompensation.
            setExposureCompensation(0.5f);
        }
    }

    public void closeCamera() {
        if (mCameraRenderer != null) {
            mCameraRenderer.closeCamera();
        }
    }

    public void switchCamera(Activity activity) {
        mCameraRenderer.switchCamera(activity);
    }

    public boolean switchCamera(Activity activity, int facing) {
        // Switches only when the requested facing differs from the current one. For example,
        // asking for front while front is active returns false and does nothing.
        if(facing != mCameraRenderer.getmCameraFacing()){
            switchCamera(activity);
            return true;
        }
        return false;
    }


    public void setExposureCompensation(float compensation) {
        mCameraRenderer.setExposureCompensation(compensation);
    }

    public float getExposureCompensation() {
        return mCameraRenderer.getExposureCompensation();
    }

    public int getmCameraFacing() {
        return mCameraRenderer.getmCameraFacing();
    }

    public int getCameraWidth() {
        return mCameraRenderer.getCameraWidth();
    }

    public int getCameraHeight() {
        return mCameraRenderer.getCameraHeight();
    }

    public void onDestroy() {
        if(mCameraRenderer != null){
            mCameraRenderer.onPause();
            mCameraRenderer = null;
        }
    }

    public void setNeedStopDrawFrame(boolean isNeed) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if(statusListener == null){
                return;
            }
            // Ignores readings where neither axis exceeds 3 m/s², as when the device lies nearly
            // flat, so the last orientation stays. Otherwise the dominant axis picks the
            // orientation: for x=-8 and y=2, x dominates and is negative, giving 180. Ties go to
            // the y branch.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        statusListener.setTrackOrientation(0);
                    } else {
                        statusListener.setTrackOrientation(180);
                    }
                } else {
                    if (y > 0) {
                        statusListener.setTrackOrientation(90);
                    } else {
                        statusListener.setTrackOrientation(270);
                    }
                }
            }

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
