// Stand-in for FaceUnity's FURenderer (face-beauty renderer SDK, not served): keeps every control value it is given, passes frames through unchanged.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;
import com.faceunity.entity.MakeupEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FURenderer implements OnFUControlListener {
    /**
     * Never set here, so it stays 0, where the SDK stores the handle of its loaded beauty item.
     */
    public static int sFaceBeautyItemHandle;
    private static Context sContext;

    /**
     * The values given so far, each under the name of the control call (makeup values under the
     * item name they were given).
     */
    public final Map<String, Object> params = Collections.synchronizedMap(new HashMap<>());
    private final Builder mBuilder;
    private IDisplayCallBack mDisplayCallBack;
    private int mCameraOrientation;
    private int mCameraFacing;
    private boolean mSurfaceCreated;

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    /**
     * Only keeps the context; the SDK's initFURenderer also sets up its native library and
     * authentication.
     */
    public static void initFURenderer(Context context) {
        sContext = context.getApplicationContext();
    }

    private FURenderer(Builder builder) {
        mBuilder = builder;
    }

    public void onSurfaceCreated() {
        mSurfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        mSurfaceCreated = false;
    }

    /**
     * Returns the input texture as it is, where the SDK draws the chosen effects and returns its
     * output texture.
     */
    public int onDrawFrame(int texId, int width, int height) {
        return texId;
    }

    public int onDrawFrame(byte[] img, int texId, int width, int height) {
        return texId;
    }

    /**
     * Without an input texture there is nothing to pass on: 0, no texture.
     */
    public int onDrawFrame(byte[] nv21, int width, int height) {
        return 0;
    }

    public void onCameraChange(int cameraOrientation, int cameraFacing) {
        mCameraOrientation = cameraOrientation;
        mCameraFacing = cameraFacing;
    }

    /**
     * This and each control below only record the value in params, where the SDK applies it to its
     * loaded items for the following frames.
     */
    public void setTrackOrientation(int trackOrientation) {
        params.put("setTrackOrientation", trackOrientation);
    }

    public void setDisplayCallBack(IDisplayCallBack displayCallBack) {
        mDisplayCallBack = displayCallBack;
    }

    @Override
    public void onEffectSelected(Effect effect) {
        params.put("onEffectSelected", effect);
    }

    @Override
    public void onFilterNameSelected(String filterName) {
        params.put("onFilterNameSelected", filterName);
    }

    @Override
    public void onFilterLevelSelected(float level) {
        params.put("onFilterLevelSelected", level);
    }

    @Override
    public void onHairSelected(int type, int hairIndex, float hairLevel) {
        params.put("onHairSelected", new float[]{type, hairIndex, hairLevel});
    }

    @Override
    public void onBlurLevelSelected(float level) {
        params.put("onBlurLevelSelected", level);
    }

    @Override
    public void onColorLevelSelected(float level) {
        params.put("onColorLevelSelected", level);
    }

    @Override
    public void onRedLevelSelected(float level) {
        params.put("onRedLevelSelected", level);
    }

    @Override
    public void onEyeBrightSelected(float level) {
        params.put("onEyeBrightSelected", level);
    }

    @Override
    public void onToothWhitenSelected(float level) {
        params.put("onToothWhitenSelected", level);
    }

    @Override
    public void onCheekThinningSelected(float level) {
        params.put("onCheekThinningSelected", level);
    }

    @Override
    public void onCheekVSelected(float level) {
        params.put("onCheekVSelected", level);
    }

    @Override
    public void onCheekNarrowSelected(float level) {
        params.put("onCheekNarrowSelected", level);
    }

    @Override
    public void onCheekSmallSelected(float level) {
        params.put("onCheekSmallSelected", level);
    }

    @Override
    public void onEyeEnlargeSelected(float level) {
        params.put("onEyeEnlargeSelected", level);
    }

    @Override
    public void setCanthusIntensity(float intensity) {
        params.put("setCanthusIntensity", intensity);
    }

    @Override
    public void setEyeSpaceIntensity(float intensity) {
        params.put("setEyeSpaceIntensity", intensity);
    }

    @Override
    public void setEyeRotateIntensity(float intensity) {
        params.put("setEyeRotateIntensity", intensity);
    }

    @Override
    public void onIntensityNoseSelected(float intensity) {
        params.put("onIntensityNoseSelected", intensity);
    }

    @Override
    public void setLongNoseIntensity(float intensity) {
        params.put("setLongNoseIntensity", intensity);
    }

    @Override
    public void setSmileIntensity(float intensity) {
        params.put("setSmileIntensity", intensity);
    }

    @Override
    public void onIntensityMouthSelected(float intensity) {
        params.put("onIntensityMouthSelected", intensity);
    }

    @Override
    public void setPhiltrumIntensity(float intensity) {
        params.put("setPhiltrumIntensity", intensity);
    }

    @Override
    public void onIntensityChinSelected(float intensity) {
        params.put("onIntensityChinSelected", intensity);
    }

    @Override
    public void onIntensityForeheadSelected(float intensity) {
        params.put("onIntensityForeheadSelected", intensity);
    }

    @Override
    public void setMakeupItemIntensity(String name, double intensity) {
        params.put(name, intensity);
    }

    @Override
    public void setMakeupItemColor(String name, double[] color) {
        params.put(name, color);
    }

    @Override
    public void setMakeupItemParam(Map<String, Object> paramMap) {
        params.putAll(paramMap);
    }

    @Override
    public void selectMakeup(MakeupEntity makeupEntity, Map<String, Object> paramMap) {
        params.put("selectMakeup", makeupEntity);
        params.putAll(paramMap);
    }

    @Override
    public void setBeautificationOn(boolean isOn) {
        params.put("setBeautificationOn", isOn);
    }

    public static class Builder {
        private final Context context;
        private int maxFaces;
        private int inputImageOrientation;
        private boolean needBeautyHair;
        private int inputTextureType;
        private boolean createEGLContext;
        private OnFUDebugListener onFUDebugListener;
        private OnTrackingStatusChangedListener onTrackingStatusChangedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder inputImageOrientation(int inputImageOrientation) {
            this.inputImageOrientation = inputImageOrientation;
            return this;
        }

        public Builder setNeedBeautyHair(boolean needBeautyHair) {
            this.needBeautyHair = needBeautyHair;
            return this;
        }

        public Builder inputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener onFUDebugListener) {
            this.onFUDebugListener = onFUDebugListener;
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener onTrackingStatusChangedListener) {
            this.onTrackingStatusChangedListener = onTrackingStatusChangedListener;
            return this;
        }

        public Builder createEGLContext(boolean createEGLContext) {
            this.createEGLContext = createEGLContext;
            return this;
        }

        /**
         * The builder's settings are kept but never read, where the SDK's renderer is configured
         * by them.
         */
        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
