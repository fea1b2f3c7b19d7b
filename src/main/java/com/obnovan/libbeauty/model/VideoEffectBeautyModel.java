/*
 * Turns beauty, filter, makeup, hair and magic-face settings into calls on the FaceUnity control
 * listener taken from the current BeautyModel, and copies rendered frames to a push-data sink.
 * Magic faces are tracked in a map keyed by type. A timed one is ended by a MagicFaceDelay run
 * from a CountDownTime, and magicFaceComplete removes one on request; both report to the effect
 * callback. The setters that reach the control listener dereference xxModel, so after onDestroy
 * nulls it they need setBeautyModel to supply a new model first.
 */
package com.obnovan.libbeauty.model;

import android.content.Context;
import android.text.TextUtils;

import com.faceunity.OnFUControlListener;
import com.faceunity.entity.Effect;
import com.obnovan.libbeauty.inf.IBeautyModelLifeCallBack;
import com.obnovan.libbeauty.inf.IDisplayCallBack;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IPushVideoData;
import com.obnovan.libbeauty.util.CountDownTime;
import com.obnovan.libxx.BeautyModel;
import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.bean.HairdresBeautyItemInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.entity.MakeupCombination;
import com.obnovan.libxx.inf.IEffectCallBack;
import com.obnovan.libxx.inf.IPushDataCallback;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VideoEffectBeautyModel implements IBeautyModelLifeCallBack, IPushDataCallback, IEffectBeauty, IDisplayCallBack {

    /**
     * Held weakly, so this model does not keep the sink or callback reachable, and each use
     * re-checks get() for null.
     */
    private WeakReference<IPushVideoData> mPushVideoData;
    private WeakReference<IEffectCallBack> mEffectCallBack;
    private byte[] mVideoData;
    private BeautyModel xxModel;
    private CountDownTime mCountDownTime;

    private Context mContext;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    /**
     * Blocks a second clearMakeup while a reset is pending. It is volatile because it is set on
     * the caller's thread and cleared on a pool thread.
     */
    private volatile boolean isMakeupClear;
    /**
     * Keyed by magic face type; isMagicFacePlay and magicFaceComplete use their int argument as that
     * key.
     */
    private Map<Integer, MagicFaceCfgInfo> mMagicFaceCfgInfoMap = new HashMap<>();

    public VideoEffectBeautyModel(Context context, BeautyModel xxModel) {
        mContext = context;
        this.xxModel = xxModel;
        mCountDownTime = new CountDownTime();
        mIVideoEffectBeautyGetSaveCfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
    }

    @Override
    public void addMagicFace(MagicFaceCfgInfo magicFaceCfgInfo) {
        // A later face of the same type replaces the earlier entry, so isMagicFacePlay reflects
        // only the latest one.
        mMagicFaceCfgInfoMap.put(magicFaceCfgInfo.type, magicFaceCfgInfo);
        /**
         * 魔法表情播放时间
         */
        if (magicFaceCfgInfo.time != 0 && mCountDownTime != null) {
            mCountDownTime.stop();
            mCountDownTime.start(new MagicFaceDelay(magicFaceCfgInfo), magicFaceCfgInfo.time);
        }
        Effect effect;
        // An empty path is rewritten to "none" on the info object itself, so MagicFaceDelay later
        // sees "none" too. The effect then gets 0 in the slot where a real path gets 1.
        if (TextUtils.isEmpty(magicFaceCfgInfo.path)) {
            magicFaceCfgInfo.path = "none";
            effect = new Effect("", 0, magicFaceCfgInfo.path,
                    4, 0, 0, magicFaceCfgInfo.index);
        } else {
            effect = new Effect("", 0, magicFaceCfgInfo.path,
                    4, 1, 0, magicFaceCfgInfo.index);
        }
        xxModel.getFUControlListener().onEffectSelected(effect);
    }

    @Override
    public void clearMakeup() {
        // A call made while a reset is pending returns at once rather than queueing another.
        if (isMakeupClear) {
            return;
        }
        isMakeupClear = true;

        // Clears the saved custom makeup and re-initialises makeup with null on a pool thread. The
        // flag is reset only after both calls return.
        Observable.just(1)
                .subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .observeOn(RxjavaHelp.getSubscribeOnSchedule())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mIVideoEffectBeautyGetSaveCfg.saveMakeupCustomBeautyInfos(mContext, null);
                        xxModel.initMakeup(null);
                        isMakeupClear = false;
                    }
                });

    }

    public boolean isMagicFacePlay(int index) {
        // True from addMagicFace until magicFaceComplete or the timed MagicFaceDelay removes the
        // entry.
        return (mMagicFaceCfgInfoMap.get(index)) != null;
    }

    @Override
    public void magicFaceComplete(int index) {
        // Removing a type that has no entry yields null, which is still passed to the callback.
        // The countdown is not stopped here, so a pending MagicFaceDelay for this face still runs
        // and reports again.
        MagicFaceCfgInfo magicFaceCfgInfo = mMagicFaceCfgInfoMap.remove(index);
        if (mEffectCallBack != null && mEffectCallBack.get() != null) {
            mEffectCallBack.get().magicFaceCompCallBack(magicFaceCfgInfo);
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        // The timer is stopped first because MagicFaceDelay dereferences xxModel, which is nulled
        // next.
        mCountDownTime.stop();
        this.mPushVideoData = null;
        this.xxModel = null;
    }

    @Override
    public void onDrawFrame(byte[] pixelBuffer, int width, int height) {
        // Nothing is copied while no sink reference has been set or the frame is empty.
        if (mPushVideoData == null || pixelBuffer == null || pixelBuffer.length == 0) {
            return;
        }

        if (mVideoData == null) {
            // Sized once from the first frame, so every later frame must be no longer than this
            // buffer.
            mVideoData = new byte[pixelBuffer.length];
        }

        System.arraycopy(pixelBuffer, 0, mVideoData, 0, pixelBuffer.length);

        if (mPushVideoData != null && mPushVideoData.get() != null) {
            // The sink receives the shared copy, which the next frame overwrites.
            mPushVideoData.get().pushData(width, height, mVideoData, 180, true);
        }
    }

    @Override
    public void setBeautificationOn(boolean value) {
        xxModel.getFUControlListener().setBeautificationOn(value);
    }

    public void setBeautyModel(BeautyModel xxModel) {
        this.xxModel = xxModel;
    }

    @Override
    public void setFilterBeauty(FilterBeautyItemInfo filterBeautyItemInfo) {
        OnFUControlListener onFUControlListener = xxModel.getFUControlListener();
        onFUControlListener.onFilterNameSelected(filterBeautyItemInfo.name);
        onFUControlListener.onFilterLevelSelected(filterBeautyItemInfo.level);
    }

    @Override
    public void setHairdresBeautyInfo(HairdresBeautyItemInfo hairdresBeautyItemInfo) {
        xxModel.getFUControlListener().onHairSelected(hairdresBeautyItemInfo.type, hairdresBeautyItemInfo.index, hairdresBeautyItemInfo.level);
    }

    @Override
    public void setMakeupBeauty(MakeupCombination makeupCombination) {
        xxModel.getFUControlListener().selectMakeup(makeupCombination.getMakeupEntity(), makeupCombination.getParamMap());
    }

    @Override
    public void setMakeupCustomBeauty(Map<String, Object> map) {
        xxModel.getFUControlListener().setMakeupItemParam(map);
    }

    @Override
    public void setMakeupItemColor(String makeup, double[] colors) {
        if (colors == null) {
            return;
        }
        OnFUControlListener onFUControlListener = xxModel.getFUControlListener();
        // Colors arrive as consecutive groups of four doubles. Group 0 goes to makeup itself and
        // group i to makeup followed by i+1. For example, 8 values for "lip" set "lip" from
        // colors[0..3] and "lip2" from colors[4..7]. Values past the last full group of four are
        // ignored.
        int len = colors.length / 4;
        for (int i = 0; i < len; i++) {
            double[] color = new double[4];
            System.arraycopy(colors, i * 4, color, 0, 4);
            onFUControlListener.setMakeupItemColor(i > 0 ? makeup + (i + 1) : makeup, color);
        }
    }

    @Override
    public void setMakeupItemIntensity(String makeup, double intensity) {
        xxModel.getFUControlListener().setMakeupItemIntensity(makeup, intensity);
    }

    @Override
    public void setQuickSet(XBeautyInfo xBeautyInfo) {
        // The whole info goes to the BeautyModel rather than the control listener.
        xxModel.setParams(xBeautyInfo);
    }

    @Override
    public void setSkinBeauty(SkinBeautyInfo skinBeautyInfo) {
        OnFUControlListener fu = xxModel.getFUControlListener();
        // Each field maps to a differently named listener call: grind sets the blur level, whiten
        // the color level and ruddy the red level.
        fu.onBlurLevelSelected(skinBeautyInfo.grind);
        fu.onColorLevelSelected(skinBeautyInfo.whiten);
        fu.onRedLevelSelected(skinBeautyInfo.ruddy);
        fu.onEyeBrightSelected(skinBeautyInfo.brightEye);
        fu.onToothWhitenSelected(skinBeautyInfo.tooth);
    }

    @Override
    public void setStyleBeauty(StyleBeautyInfo styleBeautyInfo) {
        OnFUControlListener fu = xxModel.getFUControlListener();
        fu.onCheekThinningSelected(styleBeautyInfo.thinFace);
        fu.onCheekVSelected(styleBeautyInfo.vFave);
        fu.onCheekNarrowSelected(styleBeautyInfo.narrowFave);
        fu.onCheekSmallSelected(styleBeautyInfo.smallFace);
        fu.onEyeEnlargeSelected(styleBeautyInfo.bigEye);
        fu.setCanthusIntensity(styleBeautyInfo.openEyes);

        fu.setEyeSpaceIntensity(styleBeautyInfo.distanceEye);
        fu.setEyeRotateIntensity(styleBeautyInfo.angleEye);
        fu.onIntensityNoseSelected(styleBeautyInfo.thinNose);


        fu.setLongNoseIntensity(styleBeautyInfo.longNose);

        fu.setSmileIntensity(styleBeautyInfo.smileMouth);
        fu.onIntensityMouthSelected(styleBeautyInfo.shapeMouth);
        fu.setPhiltrumIntensity(styleBeautyInfo.coreShrinking);

        fu.onIntensityChinSelected(styleBeautyInfo.chin);
        fu.onIntensityForeheadSelected(styleBeautyInfo.forehead);
    }

    @Override
    public float getExposureCompensation() {
        return 0;
    }

    @Override
    public void setExposureCompensation(float value) {

    }

    /**
     * Runs when a timed magic face's countdown ends. It drops that type's entry, reselects the
     * same path with 0 in the slot addMagicFace sets to 1 for a real path, and reports completion
     * through the effect callback.
     */
    private class MagicFaceDelay implements Runnable {
        MagicFaceCfgInfo mInfo;

        public MagicFaceDelay(MagicFaceCfgInfo magicFaceCfgInfo) {
            this.mInfo = magicFaceCfgInfo;
        }

        @Override
        public void run() {
            mMagicFaceCfgInfoMap.remove(mInfo.type);
            Effect effect = new Effect("", 0, mInfo.path, 4, 0, 0, mInfo.index);
            xxModel.getFUControlListener().onEffectSelected(effect);
            if (mEffectCallBack != null && mEffectCallBack.get() != null) {
                mEffectCallBack.get().magicFaceCompCallBack(mInfo);
            }
        }
    }
}
