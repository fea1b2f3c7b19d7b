/*
 * Exercises XxModel with two shadow cameras, front at id 0 and back at id 1, and a GLSurfaceView
 * that gets the model's renderer. The tests reach that renderer and its Camera by reflection. They
 * call the GL callbacks directly on the test thread, creating the surface, sizing it and drawing
 * frames. One test covers opening, switching and closing the camera. The other pushes a preview
 * buffer through onDrawFrame to the draw-frame callback, a pending picture save and a video
 * recording. Each test ends with onDestroy.
 */
package com.obnovan.libxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.faceunity.encoder.MediaEncoder;
import com.faceunity.encoder.MediaVideoEncoder;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.inf.IEffectCallBack;
import com.obnovan.libxx.inf.XxDrawFrameCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XxModelTest {
    private Activity activity;
    private GLSurfaceView glSurfaceView;
    private XxModel model;

    @Before
    public void setUp() {
        // Both cameras are registered before the activity and model are built, so every camera
        // lookup in the tests sees ids 0 and 1.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        glSurfaceView = new GLSurfaceView(activity);
        model = new XxModel(activity, glSurfaceView);
    }

    /**
     * Registers a CameraInfo with ShadowCamera; facing is the only field set, because it is the
     * only one the asserts compare.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void cameraOpensSwitchesAndCloses() {
        assertNotNull(model.getBeautyModel());
        // With no facing given, openCamera opens the front camera at id 0, and the model then
        // reports an exposure compensation of 0.5.
        model.openCamera(activity);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, model.getmCameraFacing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0.5f, model.getExposureCompensation(), 0f);

        // Switching to the back facing reports true and reopens the camera at id 1.
        assertTrue(model.switchCamera(activity, Camera.CameraInfo.CAMERA_FACING_BACK));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, model.getmCameraFacing());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // already facing back: no switch
        assertFalse(model.switchCamera(activity, Camera.CameraInfo.CAMERA_FACING_BACK));

        // The Camera is read before closing, so its shadow can still be checked for release
        // afterwards.
        Camera camera = ReflectionHelpers.getField(renderer(), "mCamera");
        model.closeCamera();
        assertTrue(shadowOf(camera).isReleased());
        model.onDestroy();
    }

    /**
     * GLSurfaceView keeps the renderer passed to it in the private field mRenderer, so reflection
     * is the only way to reach it here.
     */
    private GLSurfaceView.Renderer renderer() {
        return ReflectionHelpers.getField(glSurfaceView, "mRenderer");
    }

    @Test
    public void previewFrameReachesCallbacksPictureAndRecording() {
        model.openCamera(activity);
        GLSurfaceView.Renderer renderer = renderer();
        // Surface creation and a 720x1280 size come first, in the order the GL thread would call
        // them before any draw.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        Camera camera = ReflectionHelpers.getField(renderer, "mCamera");

        // A one-element array lets the lambda count frames, because captured locals must be
        // effectively final.
        int[] frames = new int[1];
        XxDrawFrameCallback drawFrameCallback = () -> frames[0]++;
        List<File> pictures = new ArrayList<>();
        IEffectCallBack effectCallBack = new IEffectCallBack() {
            @Override
            public void savePicCallBack(File file, Bitmap bitmap) {
                pictures.add(file);
            }

            @Override
            public void magicFaceCompCallBack(MagicFaceCfgInfo magicFaceCfgInfo) {
            }
        };
        model.setDrawFrameCallback(drawFrameCallback);
        model.setEffectCallBack(effectCallBack);
        File picture = new File(activity.getCacheDir(), "pic.jpg");
        // The save is requested before any frame is drawn, so the picture can only come from a
        // later draw.
        model.savePic(picture.getPath());

        // The buffer has the YUV 4:2:0 size of a 640x480 frame: 307200 luma bytes plus half as
        // many chroma bytes, 460800 in all.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        // Both draws reach the draw-frame callback, which makes frames[0] equal 2.
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(2, frames[0]);
        // only the next frame is captured
        assertEquals(1, pictures.size());
        assertEquals(picture, pictures.get(0));
        assertTrue(picture.length() > 0);

        List<MediaEncoder> prepared = new ArrayList<>();
        List<MediaEncoder> stopped = new ArrayList<>();
        // The listener keeps every prepared and stopped encoder, so the test can check that one
        // video encoder went through both states.
        model.startRecording(new File(activity.getCacheDir(), "v.mp4").getPath(), new MediaEncoder.MediaEncoderListener() {
            @Override
            public void onPrepared(MediaEncoder encoder) {
                prepared.add(encoder);
            }

            @Override
            public void onStopped(MediaEncoder encoder) {
                stopped.add(encoder);
            }
        }, null);
        // One frame is drawn between starting and stopping, and the same encoder instance must
        // then appear as both prepared and stopped.
        renderer.onDrawFrame(null);
        model.stopRecording();
        assertEquals(1, prepared.size());
        assertTrue(prepared.get(0) instanceof MediaVideoEncoder);
        assertSame(prepared.get(0), stopped.get(0));
        model.onDestroy();
    }
}
