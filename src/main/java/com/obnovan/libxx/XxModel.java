/*
 * Runs a camera-preview beauty pipeline. XxModelHelp installs a renderer on the GLSurfaceView with
 * this object as its listener, so frame and surface callbacks arrive here on the GL thread. Each
 * frame goes through BeautyModel, and the resulting texture is passed in turn to the push-data
 * callback, a pending snapshot, the video encoder while recording, and the draw-frame callback.
 * Push data is delivered on a private HandlerThread. onCreate keeps one static instance and
 * onDestroy clears it.
 */
package com.obnovan.libxx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.faceunity.IDisplayCallBack;
import com.faceunity.encoder.MediaAudioEncoder;
import com.faceunity.encoder.MediaAudioFileEncoder;
import com.faceunity.encoder.MediaEncoder;
import com.faceunity.encoder.MediaMuxerWrapper;
import com.faceunity.encoder.MediaVideoEncoder;
import com.faceunity.gles.ProgramTexture2d;
import com.faceunity.gles.core.GlUtil;
import com.faceunity.utils.BitmapUtil;
import com.faceunity.wrapper.faceunity;
import com.obnovan.libxx.inf.IEffectCallBack;
import com.obnovan.libxx.inf.IPushDataCallback;
import com.obnovan.libxx.inf.IVideoModelLifeCallBack;
import com.obnovan.libxx.inf.MyOnRendererStatusListener;
import com.obnovan.libxx.inf.XxDrawFrameCallback;
import com.obnovan.libxx.inf.XxTrackingStatusListener;
import com.obnovan.libxx.util.FileUtil;
import com.obnovan.libxx.util.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class XxModel implements MyOnRendererStatusListener {
    public static final String XX_THREAD_NAME = "XxModelAsyncThread";
    private Context contextApplication;
    /**
     * Never changed, so BeautyModel is always built with false here.
     */
    private boolean createEGLContext = false;
    protected GLSurfaceView mGLSurfaceView;

    /**
     * One-element GL id arrays, created lazily by initFBO on the GL thread and deleted and nulled
     * by onDestroy.
     */
    private int[] fboId;
    private int[] fboTex;
    private ProgramTexture2d mProgramTexture2d;

    private XxModelHelp xxModelHelp;
    private BeautyModel beautyModel;
    /**
     * Listeners are held weakly, so one that nothing else references can be collected, and its
     * callback is then silently skipped.
     */
    private WeakReference<IVideoModelLifeCallBack> mVideoModelLifeCallBack;
    private WeakReference<XxTrackingStatusListener> mTrackStatusCallback;
    private WeakReference<IEffectCallBack> mEffectCallBack;
    private WeakReference<IPushDataCallback> mPushDataCallback;
    private WeakReference<XxDrawFrameCallback> mDrawFrameCallback;
    private Handler mThreadHandler;
    private HandlerThread mAsyncThread;

    /**
     * Set by savePic on the caller's thread and consumed by takePic on the GL thread, so one
     * request yields at most one capture.
     */
    private boolean mIsNeedTakePic;
    private String mSavePicPath;
    private boolean mIsNeedRecording;

    private MediaMuxerWrapper mMuxer;
    private MediaEncoder mAudioEncoder;
    /**
     * Volatile because the GL thread assigns it in a queued runnable while stopRecording clears it
     * from the caller's thread.
     */
    private volatile MediaVideoEncoder mVideoEncoder;

    public static void init(Context context){
        BeautyModel.init(context);
    }

    /**
     * Does nothing when onCreate has not made an instance or onDestroy already cleared it.
     */
    public static void Destroy() {
        if(instance != null){
            instance.onDestroy();
        }
    }

    /**
     * Passes camera type 2 and true unchanged to BeautyModel.
     */
    public XxModel(Context context, GLSurfaceView glSurfaceView) {
        this(context, glSurfaceView, 2, true);
    }

    /**
     * Every constructed instance starts its own HandlerThread, and only onDestroy ends it, so
     * instances made outside onCreate must be destroyed explicitly.
     */
    public XxModel(Context context, GLSurfaceView glSurfaceView, int cameraType, boolean needImportVideoSrc){
        contextApplication = context.getApplicationContext();
        mGLSurfaceView = glSurfaceView;

        // 初始化摄像头配置类
        xxModelHelp = new XxModelHelp(context, glSurfaceView, this);
        beautyModel = new BeautyModel(contextApplication, createEGLContext, cameraType, needImportVideoSrc);

        mAsyncThread = new HandlerThread(XX_THREAD_NAME);
        mAsyncThread.start();

        mThreadHandler = new Handler(mAsyncThread.getLooper());
    }

    private static XxModel instance;
    public static XxModel getInstance() {
        return instance;
    }

    /**
     * Lazy singleton: once an instance exists, later calls ignore their arguments and return it,
     * even for a different view.
     */
    public static XxModel onCreate(Context context, GLSurfaceView glSurfaceView){
        if(instance == null){
            instance = new XxModel(context, glSurfaceView);
        }
        return instance;
    }

    public BeautyModel getBeautyModel() {
        return beautyModel;
    }

    public void onPause() {
        if (xxModelHelp != null) {
            xxModelHelp.onPause();
        }
    }

    public void onResume() {
        if (xxModelHelp != null) {
            xxModelHelp.onResume();
        }
    }

    // To set the camera actively
    public void openCamera(Activity activity) {
        if (xxModelHelp != null) {
            xxModelHelp.openCamera(activity);
        }
    }

    public void closeCamera() {
        if (xxModelHelp != null) {
            xxModelHelp.closeCamera();
        }
    }

    // To get the current camera facing
    public int getmCameraFacing() {
        return xxModelHelp.getmCameraFacing();
    }

    // 切换摄像头
    public void switchCamera(Activity activity) {
        xxModelHelp.switchCamera(activity);
    }

    public void openCamera(Activity activity, int facing) {
        if (xxModelHelp != null) {
            xxModelHelp.openCamera(activity, facing);
        }
    }

    public boolean switchCamera(Activity activity, int facing) {
        return xxModelHelp.switchCamera(activity, facing);
    }

    public void setExposureCompensation(float compensation) {
        xxModelHelp.setExposureCompensation(compensation);
    }

    public float getExposureCompensation() {
        return xxModelHelp.getExposureCompensation();
    }

    public void initBeautyParams(){
        if(beautyModel != null){
            beautyModel.initParams();
        }
    }

    private void initFBO(){
        // Allocates only when the ids are missing, so repeated onSurfaceCreated calls reuse the
        // existing 480x640 framebuffer.
        if(fboId == null || fboId.length <= 0 || fboTex == null || fboTex.length <= 0){
            int[] fboId = new int[1];
            int[] fboTex = new int[1];
            GlUtil.createFBO(fboTex, fboId, 480, 640);
            this.fboId = fboId;
            this.fboTex = fboTex;
        }
    }

    private int drawBeauty(byte[] readBuffer, int textureId, int h, int w, float[] mvpMatrix, float[] texMatrix){
        // 输入相机矩阵：不翻转、不旋转
        int flipHorizontal = 0;
        int flipVertical = 0;
        int rotateMode = 0;
        faceunity.fuSetInputCameraMatrix(flipHorizontal, flipVertical, rotateMode);

        // 备份默认Framebuffer的id
        int[] defaultFrameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFrameBuffer, 0);

        // 备份默认viewport
        int[] defaultViewPort = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, defaultViewPort, 0);

        // 切换到FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
        GLES20.glViewport(0, 0, w, h);

        //读取byte[]数据进行美颜处理
        int tex = beautyModel.onDrawFrame(readBuffer, textureId, h, w, mvpMatrix, texMatrix, xxModelHelp.getmCameraFacing());

        //把美颜处理后的纹理绘制到FBO中
        mProgramTexture2d.drawFrame(tex, texMatrix);

        //恢复Framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFrameBuffer[0]);
        GLES20.glViewport(defaultViewPort[0], defaultViewPort[1], defaultViewPort[2], defaultViewPort[3]);

        return fboTex[0];
    }

    /**
     * 摄像头数据回调
     */
    @Override
    public int onDrawFrame(byte[] readBuffer, int textureId, int h, int w, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        int texid = beautyModel.onDrawFrame(readBuffer, textureId, h, w, mvpMatrix, texMatrix, xxModelHelp.getmCameraFacing());

        //推流回调
        pushData(texid, readBuffer, w, h);
        //保存图片回调
        takePic(texid, GlUtil.IDENTITY_MATRIX, mvpMatrix, w, h);
        //录屏回调
        sendRecordingData(texid);
        //绘画回调
        if(mDrawFrameCallback != null && mDrawFrameCallback.get() != null){
            mDrawFrameCallback.get().onDrawFrame();
        }

        return texid;
    }

    @Override
    public void setTrackOrientation(int orientation) {
        // Receives 0, 90, 180 or 270 from XxModelHelp's accelerometer handling.
        if (beautyModel != null)
            beautyModel.setTrackOrientation(orientation);
    }

    public void setPushDataCallback(IPushDataCallback pushDataCallback) {
        mPushDataCallback = new WeakReference<>(pushDataCallback);
    }

    public void setDisplayCallBack(IDisplayCallBack displayCallBack) {
        beautyModel.setDisplayCallBack(displayCallBack);
    }

    public void setEffectCallBack(IEffectCallBack effectCallBack) {
        mEffectCallBack = new WeakReference<>(effectCallBack);
    }

    public void setDrawFrameCallback(XxDrawFrameCallback callback) {
        mDrawFrameCallback = new WeakReference<>(callback);
    }

    /**
     * Stops the camera renderer, drops pending push tasks and then quits the worker thread, so no
     * queued callback runs afterwards. BeautyModel is left for onSurfaceDestroy to release.
     */
    public void onDestroy(){
        if(xxModelHelp != null){
            xxModelHelp.onDestroy();
            xxModelHelp = null;
        }

        if(mThreadHandler != null){
            mThreadHandler.removeCallbacksAndMessages(null);
            mThreadHandler = null;
        }

        if(mAsyncThread != null){
            mAsyncThread.quitSafely();
            mAsyncThread = null;
        }

        GlUtil.deleteFBO(fboTex, fboId);
        fboId = null;
        fboTex = null;

        // Cleared last so the next onCreate builds a fresh instance.
        instance = null;
    }

    @Override
    public void onSurfaceDestroy() {
        // Nulling beautyModel makes the null-checked forwarders below no-ops from then on.
        if(beautyModel != null){
            beautyModel.onSurfaceDestroy();
            beautyModel = null;
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceCreated() {
        // The FBO and texture program are built here because GL objects can only be created while
        // the GL context is current on this thread.
        initFBO();
        mProgramTexture2d = new ProgramTexture2d();

        if(beautyModel != null){
            beautyModel.onSurfaceCreated();
        }
    }

    @Override
    public void onCameraChanged(int orientation, int facing) {
        if(beautyModel != null){
            beautyModel.onCameraChanged(orientation, facing);
        }
    }

    /**
     * Message.obtain with a Runnable makes the handler run that Runnable. After onDestroy, work is
     * silently dropped.
     */
    private void operateThread(Runnable runnable){
        if(mThreadHandler == null){
            return;
        }
        mThreadHandler.sendMessage(Message.obtain(mThreadHandler, runnable));
    }

    private void pushData(int texid, byte[] readBuffer, int w, int h) {
        if(mPushDataCallback == null || mThreadHandler == null){
            return;
        }

        // getBuffData runs here on the GL thread, and only the resulting array crosses to the
        // worker thread.
        byte[] buffData = Utils.getBuffData(texid, w, h);
        operateThread(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the worker thread, because the listener may have been collected
                // between posting and running.
                if (mPushDataCallback != null && mPushDataCallback.get() != null) {
                    mPushDataCallback.get().onDrawFrame(buffData, w, h);
                }
            }
        });
    }

    public void setTrackStatusCallback(XxTrackingStatusListener callback) {
        mTrackStatusCallback = new WeakReference<>(callback);
    }

    public void setVideoModelLifeCallBack(IVideoModelLifeCallBack videoModelLifeCallBack) {
        mVideoModelLifeCallBack = new WeakReference<>(videoModelLifeCallBack);
    }

    // 保存图片
    public void savePic(String savePicPath) {
        // Only records the request. The capture happens on the next drawn frame, and two calls
        // before a frame give one capture to the last path.
        mSavePicPath = savePicPath;
        mIsNeedTakePic = true;
    }

    private void takePic(int texid, float[] matrix, float[] texMatrix, int w, int h) {
        if (!mIsNeedTakePic) {
            return;
        }
        // Cleared before reading, so a failing read is not retried on the following frames.
        mIsNeedTakePic = false;
        final File picFile = new File(mSavePicPath);
        try {
            xxModelHelp.setNeedStopDrawFrame(true);
            BitmapUtil.glReadBitmap(texid, matrix, texMatrix, w, h, new BitmapUtil.OnReadBitmapListener() {
                @Override
                public void onReadBitmapListener(Bitmap bitmap) {
                    xxModelHelp.setNeedStopDrawFrame(false);
                    // The file is written only for a non-empty path, but the effect callback is
                    // told either way, with the bitmap and the File built from that path.
                    if (!TextUtils.isEmpty(mSavePicPath)) {
                        FileUtil.saveBitmapToFile(mSavePicPath, bitmap);
                    }
                    if (mEffectCallBack != null && mEffectCallBack.get() != null) {
                        mEffectCallBack.get().savePicCallBack(picFile, bitmap);
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开始录制
    public void startRecording(String path, MediaEncoder.MediaEncoderListener listener, String bgmFilePath) {
        // Set before the encoders exist, but frames only flow once mVideoEncoder is assigned. An
        // IOException below resets it.
        mIsNeedRecording = true;
        File file = null;
        try {
            file = new File(path);
            mMuxer = new MediaMuxerWrapper(file.getAbsolutePath());
            // The encoders aren't kept here: they are reached only through mMuxer and their
            // onPrepared callbacks. The camera height and width are passed in that order.
            new MediaVideoEncoder(mMuxer, new MediaEncoder.MediaEncoderListener() {
                @Override
                public void onPrepared(MediaEncoder encoder) {
                    if(encoder instanceof MediaVideoEncoder){
                        MediaVideoEncoder videoEncoder = (MediaVideoEncoder)encoder;
                        // eglGetCurrentContext returns the preview's context only on the GL
                        // thread, which is what lets the encoder share the preview texture.
                        // mVideoEncoder is therefore assigned there too.
                        mGLSurfaceView.queueEvent(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                                mVideoEncoder = videoEncoder;
                            }
                        });
                    }

                    // The caller hears of preparation right after the queueing, possibly before
                    // the GL thread has assigned mVideoEncoder.
                    listener.onPrepared(encoder);
                }

                @Override
                public void onStopped(MediaEncoder encoder) {
                    listener.onStopped(encoder);
                }
            }, xxModelHelp.getCameraHeight(), xxModelHelp.getCameraWidth());
            // An empty or null bgmFilePath selects MediaAudioEncoder. Otherwise the audio track is
            // encoded from that file.
            if(TextUtils.isEmpty(bgmFilePath)){
                new MediaAudioEncoder(mMuxer, new MediaEncoder.MediaEncoderListener() {
                    @Override
                    public void onPrepared(MediaEncoder encoder) {
                        mAudioEncoder = encoder;
                    }

                    @Override
                    public void onStopped(MediaEncoder encoder) {
                        mAudioEncoder = null;
                    }
                });
            }
            else{
                new MediaAudioFileEncoder(mMuxer, new MediaEncoder.MediaEncoderListener() {
                    @Override
                    public void onPrepared(MediaEncoder encoder) {
                        mAudioEncoder = encoder;
                    }

                    @Override
                    public void onStopped(MediaEncoder encoder) {
                        mAudioEncoder = null;
                    }
                }, bgmFilePath);
            }
            // All encoders are created before prepare, and startRecording follows prepare.
            mMuxer.prepare();
            mMuxer.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
            mIsNeedRecording = false;
        }
    }

    // 发送录制数据
    private void sendRecordingData(int texId){
        // mVideoEncoder stays null until the encoder is prepared on the GL thread, and
        // stopRecording may clear it meanwhile, so it is read once.
        MediaVideoEncoder videoEncoder = mVideoEncoder;
        if(mIsNeedRecording && videoEncoder != null) {
            videoEncoder.frameAvailableSoon(texId, GlUtil.IDENTITY_MATRIX, GlUtil.IDENTITY_MATRIX);
        }
    }

    // 停止录制
    public void stopRecording() {
        // The flag is cleared first, so sendRecordingData stops feeding frames before the muxer is
        // stopped and the references are dropped.
        mIsNeedRecording = false;
        if (mMuxer != null) {
            mMuxer.stopRecording();
            mMuxer = null;
            mVideoEncoder = null;
            mAudioEncoder = null;
            System.gc();
        }
    }
}
