/*
 * Wraps a FURenderer face-beauty renderer: it builds the renderer from constructor options,
 * applies stored skin, face-shape, filter, hair, sticker and makeup settings through the
 * renderer's control-listener interface, and passes camera frames (NV21 bytes, a texture, or both)
 * through it. onSurfaceCreated sets up the renderer surface, the texture-drawing program and the
 * initial parameters; the constructor calls it only when createEGLContext is true. initParams
 * applies the stored config at once and schedules makeup one second later on the main looper, and
 * onSurfaceDestroy cancels that pending task. setParams reapplies a full XBeautyInfo bundle at run
 * time, with makeup applied immediately.
 */
package com.obnovan.libxx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.FURenderer;
import com.faceunity.IDisplayCallBack;
import com.faceunity.OnFUControlListener;
import com.faceunity.entity.Effect;
import com.faceunity.entity.MakeupEntity;
import com.faceunity.entity.MakeupItem;
import com.faceunity.gles.ProgramTexture2d;
import com.faceunity.utils.CameraUtils;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyItemInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyItemInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.cfg.MakeupConfig;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.entity.MakeupCombination;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.inf.MyOnRendererStatusListener;
import com.obnovan.libxx.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the renderer's debug and tracking-status listener, and receives surface,
 * frame and camera events through MyOnRendererStatusListener.
 */
public class BeautyModel implements MyOnRendererStatusListener,
        FURenderer.OnFUDebugListener, FURenderer.OnTrackingStatusChangedListener {

    private final String TAG = "BeautyModel";
    protected FURenderer mFURenderer;
    /**
     * Copy buffer for NV21-only frames. It is reused across frames and reallocated only when the
     * incoming frame length changes.
     */
    protected byte[] mFuNV21Byte;
    /**
     * Stays null until onSurfaceCreated runs. While it is null, drawBeautyTex still processes the
     * frame but draws nothing.
     */
    private ProgramTexture2d mProgramTexture2d;
    /**
     * Main-looper handler for the delayed makeup setup. initParams creates it lazily and
     * onSurfaceDestroy clears it.
     */
    private Handler mHandler;
    /**
     * Each instance gets its own copy, so changing mTexMatrix never alters the shared constant.
     * The static array is initialized when the class loads, which is before this instance field,
     * so the copy is valid even though it is declared later.
     */
    protected float[] mTexMatrix = Arrays.copyOf(TEXTURE_MATRIX, TEXTURE_MATRIX.length);
    /**
     * Read column-major, as OpenGL matrices are, this maps texture coordinate (s, t) to (t, 1 -
     * s). For example, (1, 0) becomes (0, 0) and (0, 0) becomes (0, 1).
     */
    private static final float[] TEXTURE_MATRIX = {
            0.0f, -1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f
    };
    private Context mContext;

    /**
     * 是否需要初始化 化妆
     */
    private boolean needMakeUp = true;

    /**
     * Passed to the renderer builder, and also decides whether the constructor runs
     * onSurfaceCreated itself.
     */
    private boolean createEGLContext;

    public BeautyModel(Context context, boolean createEGLContext) {
        // Defaults to tracking at most two faces with makeup enabled.
        this(context, createEGLContext, 2, true);
    }

    public BeautyModel(Context context, boolean createEGLContext, int maxFace, boolean needMakeUp) {
        this.createEGLContext = createEGLContext;
        mContext = context;
        this.needMakeUp = needMakeUp;
        // Input orientation comes from the front camera, hair beautification is on, and this
        // object receives both debug and tracking callbacks.
        mFURenderer = new FURenderer.Builder(context)
                .maxFaces(maxFace)
                .inputImageOrientation(CameraUtils.getFrontCameraOrientation())
                .setNeedBeautyHair(true)
                .inputTextureType(1)
                .setOnFUDebugListener(this)
                .setOnTrackingStatusChangedListener(this)
                .createEGLContext(createEGLContext)
                .build();

        // When a context is created here, surface setup and initial parameters run right away
        // inside the constructor.
        if (createEGLContext) {
            onSurfaceCreated();
        }
    }

    /**
     * Returns a static field of FURenderer, so every instance sees the same handle.
     */
    public static int getBeautyItemHandler(){
        return FURenderer.sFaceBeautyItemHandle;
    }

    public static void init(Context context) {
        FURenderer.initFURenderer(context);
    }

    /**
     * Selects the sticker effect only when the path is non-empty and the file exists. A null info,
     * empty path or missing file leaves the current effect unchanged.
     */
    public void setToolInfo(ToolInfo toolInfo) {
        if (null != toolInfo) {
            if (!TextUtils.isEmpty(toolInfo.filePath)) {
                if (new File(toolInfo.filePath).exists()) {
                    Effect effect = new Effect("", 0, toolInfo.filePath, 4, 1, 0, 1);
                    getFUControlListener().onEffectSelected(effect);
                }
            }
        }
    }

    /**
     * Sets the filter name before its level.
     */
    public void setFilterBeauty(FilterBeautyItemInfo filterBeautyItemInfo) {
        OnFUControlListener onFUControlListener = getFUControlListener();
        onFUControlListener.onFilterNameSelected(filterBeautyItemInfo.name);
        onFUControlListener.onFilterLevelSelected(filterBeautyItemInfo.level);
    }

    private void setHairdresBeautyInfo(HairdresBeautyItemInfo hairdresBeautyItemInfo) {
        getFUControlListener().onHairSelected(hairdresBeautyItemInfo.type, hairdresBeautyItemInfo.index, hairdresBeautyItemInfo.level);
    }

    private void setSkinBeauty(SkinBeautyInfo skinBeautyInfo) {
        OnFUControlListener onFUControlListener = getFUControlListener();
        onFUControlListener.onBlurLevelSelected(skinBeautyInfo.grind);
        onFUControlListener.onColorLevelSelected(skinBeautyInfo.whiten);
        onFUControlListener.onRedLevelSelected(skinBeautyInfo.ruddy);
        onFUControlListener.onEyeBrightSelected(skinBeautyInfo.brightEye);
        onFUControlListener.onToothWhitenSelected(skinBeautyInfo.tooth);
    }

    private void setStyleBeauty(StyleBeautyInfo styleBeautyInfo) {
        OnFUControlListener onFUControlListener = getFUControlListener();
        onFUControlListener.onCheekThinningSelected(styleBeautyInfo.thinFace);
        onFUControlListener.onCheekVSelected(styleBeautyInfo.vFave);
        onFUControlListener.onCheekNarrowSelected(styleBeautyInfo.narrowFave);
        onFUControlListener.onCheekSmallSelected(styleBeautyInfo.smallFace);
        onFUControlListener.onEyeEnlargeSelected(styleBeautyInfo.bigEye);
        onFUControlListener.setCanthusIntensity(styleBeautyInfo.openEyes);
        //distanceEyes
        onFUControlListener.setEyeSpaceIntensity(styleBeautyInfo.distanceEye);
        onFUControlListener.setEyeRotateIntensity(styleBeautyInfo.angleEye);
        onFUControlListener.onIntensityNoseSelected(styleBeautyInfo.thinNose);
        onFUControlListener.setLongNoseIntensity(styleBeautyInfo.longNose);
        onFUControlListener.setSmileIntensity(styleBeautyInfo.smileMouth);
        onFUControlListener.onIntensityMouthSelected(styleBeautyInfo.shapeMouth);
        onFUControlListener.setPhiltrumIntensity(styleBeautyInfo.coreShrinking);
        onFUControlListener.onIntensityChinSelected(styleBeautyInfo.chin);
        onFUControlListener.onIntensityForeheadSelected(styleBeautyInfo.forehead);
    }

    /**
     * Processes the texture through FURenderer, then draws the output texture with mTexMatrix.
     * Before onSurfaceCreated the frame is processed but not drawn.
     */
    public void drawBeautyTex(int texId, int widthPixels, int heightPixels) {
        texId = mFURenderer.onDrawFrame(texId, widthPixels, heightPixels);
        if (mProgramTexture2d == null) {
            return;
        }
        mProgramTexture2d.drawFrame(texId, mTexMatrix);
    }

    /**
     * Renders the byte frame, then passes the output texture id and size to Utils.getBuffData and
     * returns its result.
     */
    public byte[] getBeautyData(byte[] data, int width, int height) {
        int texId = mFURenderer.onDrawFrame(data, width, height);
        return Utils.getBuffData(texId, width, height);
    }

    /**
     * Same processing as drawBeautyTex, but it returns the output texture for the caller to draw.
     */
    public int getBeautyTex(int texId, int widthPixels, int heightPixels) {
        return mFURenderer.onDrawFrame(texId, widthPixels, heightPixels);
    }

    @Override
    public void onCameraChanged(int cameraOrientation, int cameraFacing) {
        mFURenderer.onCameraChange(cameraOrientation, cameraFacing);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    /**
     * Picks a FURenderer overload from the inputs. Bytes plus texture use the dual-input call, a
     * texture alone uses the texture call, and bytes alone are copied first. For example, img null
     * with textureId 5 takes the texture path. With no usable input the result is 0.
     */
    @Override
    public int onDrawFrame(byte[] img, int textureId, int cols, int rows, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        int drawFrameRet = 0;
        if (img != null && img.length > 0 && textureId > 0) {
            drawFrameRet = mFURenderer.onDrawFrame(img, textureId, cols, rows);
        } else if (textureId > 0 && (img == null || img.length == 0)) {
            drawFrameRet = mFURenderer.onDrawFrame(textureId, cols, rows);
        } else if (textureId <= 0 && img != null && img.length > 0) {
            //当输入是仅 nv21 时，需要进行额外的拷贝步骤。
            if (mFuNV21Byte == null || mFuNV21Byte.length != img.length) {
                mFuNV21Byte = new byte[img.length];
            }
            System.arraycopy(img, 0, mFuNV21Byte, 0, img.length);
            drawFrameRet = mFURenderer.onDrawFrame(mFuNV21Byte, cols, rows);
        }
        return drawFrameRet;
    }

    /**
     * Order matters: the renderer surface is created and beautification enabled before the draw
     * program is built and initParams pushes settings into the renderer.
     */
    @Override
    public void onSurfaceCreated() {
        mFURenderer.onSurfaceCreated();
        mFURenderer.setBeautificationOn(true);
        mProgramTexture2d = new ProgramTexture2d();
        initParams();
    }

    /**
     * Applies skin, shape, filter, hair and sticker settings from the live config immediately. The
     * filter and hair items are chosen by their stored index. The hair info is saved back to the
     * config before it is applied. Makeup is deferred by 1000 ms, and its map is built when the
     * task runs, not when it is scheduled.
     */
    protected void initParams() {
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();

        setSkinBeauty(cfg.getSkinBeautyInfo(mContext));
        setStyleBeauty(cfg.getStyleBeautyInfo(mContext));

        FilterBeautyInfo filterBeautyInfo = VideoEffectBeautyCfg.createFilterBeautyInfo(mContext,
                VideoEffectBeautyCfg.createFilterBeatyList(), cfg);
        List<FilterBeautyItemInfo> infolist = filterBeautyInfo.infos;
        setFilterBeauty(infolist.get(filterBeautyInfo.index));

        HairdresBeautyInfo hairBeatyInfo = VideoEffectBeautyCfg.createHairBeatyInfo(mContext,
                VideoEffectBeautyCfg.createHairBeatyList(), VideoEffectBeautyCfg.getEffectsByEffectSize(), cfg);
        cfg.saveHairdresBeautyInfo(mContext, hairBeatyInfo);
        List<HairdresBeautyItemInfo> hairinfolist = hairBeatyInfo.infos;
        setHairdresBeautyInfo(hairinfolist.get(hairBeatyInfo.index));

        setToolInfo(cfg.getToolInfo(mContext));

        //延时 初始化化妆信息
        if (mHandler == null) {
            // Bound to the main looper, so the delayed makeup calls run on the main thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        // onSurfaceDestroy removes this task if it has not run yet.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMakeup(VideoEffectBeautyCfg.createMakeupCustomBeautyMap(mContext, cfg));
            }
        }, 1000);
    }

    /**
     * Does nothing when makeup was disabled in the constructor. Otherwise it clears any current
     * makeup with the remove combination, loads the makeup configs, and then applies one item per
     * makeup type from the map. A null map is rebuilt from the live config.
     */
    public void initMakeup(Map<Integer, MakeupCustomBeautyInfo> makeupCustomBeautyMap) {
        if (!needMakeUp) {
            return;
        }
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        //去除 美妆,保持美颜 混合效果
        setMakeupBeauty(new MakeupCombination(R.string.makeup_radio_remove, R.drawable.makeup_none_normal, -1,
                MakeupConfig.MAKEUP_RESOURCE_JSON_DIR + "remove.json", new MakeupEntity("")));

        // Must run before the loop, which reads MakeupConfig.MAKEUP_ITEM_MAP.
        MakeupConfig.initConfigs(mContext);

        Map<Integer, MakeupCustomBeautyInfo> map = makeupCustomBeautyMap;
        if (map == null) {
            map = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(mContext, cfg);
        }
        // 遍历 当前item对应的 item, and 加载item的默认配置方案对应的item index
        for (Map.Entry<Integer, MakeupCustomBeautyInfo> entry : map.entrySet()) {
            // Looks up the available items for this makeup type by the entry key.
            List<MakeupItem> makeupItems = MakeupConfig.MAKEUP_ITEM_MAP.get(entry.getKey());
            if (Utils.isCollectionEmpty(makeupItems)) {
                //this item does not have by-type item at all 此美妆组合的此美妆类型下无美妆子项,无初始化美妆 可用美妆
                map.put(entry.getKey(), null);
                continue;
            }
            MakeupCustomBeautyInfo makeupCustomBeautyInfo = entry.getValue();
            int itemIndex = makeupCustomBeautyInfo.index;
            List<MakeupCustomBeautyItemInfo> infos = makeupCustomBeautyInfo.info;
            // Example: a stored index of 5 with only 3 items falls back to 0, and the corrected
            // index is written back into the info object.
            if (itemIndex >= makeupItems.size() || itemIndex >= infos.size()) {
                //avoid index exceeds bounds 防止美妆对应的索引值超出边界
                itemIndex = 0;
                makeupCustomBeautyInfo.index = itemIndex;
            }
            MakeupItem makeupItem = makeupItems.get(itemIndex);
            MakeupCustomBeautyItemInfo makeupCustomBeautyItemInfo = infos.get(itemIndex);
            // Applies the item's parameters, then its intensity, then its colour when one is set.
            setMakeupCustomBeauty(makeupItem.getParamMap());
            setMakeupItemIntensity(makeupCustomBeautyItemInfo.intensityName, makeupCustomBeautyItemInfo.level);
            if (makeupCustomBeautyItemInfo.colors != null) {
                setMakeupItemColor(makeupCustomBeautyItemInfo.colorName, makeupCustomBeautyItemInfo.colors);
            }
        }
    }

    private void setMakeupItemIntensity(String intensityName, double level) {
        getFUControlListener().setMakeupItemIntensity(intensityName, level);
    }

    /**
     * Splits colors into groups of four values. The first group uses colorName unchanged and each
     * later group appends its 1-based number. For example, eight values with name "c" set "c" from
     * colors[0..3] and "c2" from colors[4..7]. Leftover values beyond a multiple of four are
     * skipped, so ten values give two groups.
     */
    public void setMakeupItemColor(String colorName, double[] colors) {
        if (colors == null) {
            return;
        }
        OnFUControlListener onFUControlListener = getFUControlListener();
        int colorLength = colors.length / 4;
        String colorIntensityNameN;
        double colorIntensity[];
        for (int i = 0; i < colorLength; i++) {
            colorIntensityNameN = colorName;
            if (i > 0) {
                //样式1: eye_ABCD_1_Name
                //样式2: eye_ABCD_1_Name eye_ABCD_2_Name
                //color->数组,值 x4
                colorIntensityNameN = colorName + (i + 1);
            }

            // A new four-element array is created for each group.
            colorIntensity = new double[4];
            System.arraycopy(colors, i * 4, colorIntensity, 0, colorIntensity.length);
            onFUControlListener.setMakeupItemColor(colorIntensityNameN, colorIntensity);
        }
    }

    private void setMakeupCustomBeauty(Map<String, Object> makeupItemMap) {
        getFUControlListener().setMakeupItemParam(makeupItemMap);
    }


    /**
     * Selects a whole makeup combination by its entity and parameter map.
     */
    private void setMakeupBeauty(MakeupCombination makeupCombination) {
        getFUControlListener().selectMakeup(makeupCombination.getMakeupEntity(), makeupCombination.getParamMap());
    }

    /**
     * Destroys the renderer surface, then drops any pending makeup task. Clearing the handler
     * makes the next initParams create a fresh one.
     */
    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onFpsChange(double fps, double renderTime) {
        Log.i(TAG, "fps:" + fps + " time:" + renderTime);
    }

    public void setDisplayCallBack(IDisplayCallBack iDisplayCallBack) {
        mFURenderer.setDisplayCallBack(iDisplayCallBack);
    }

    @Override
    public void onTrackStatusChanged(int type, int status) {
        Log.i(TAG, "TrackingStatusChanged:" + status);
    }

    /**
     * The renderer itself serves as the control listener, so every setter here goes straight to
     * FURenderer.
     */
    public OnFUControlListener getFUControlListener() {
        return mFURenderer;
    }

    /**
     * A null bundle is ignored. The rest follows initParams' order, but makeup is applied at once
     * with the bundle's map, and the hair info is saved to the live config before it is applied.
     */
    public void setParams(XBeautyInfo xBeautyInfo) {
        if (null == xBeautyInfo) {
            return;
        }
        setSkinBeauty(xBeautyInfo.skinBeautyInfo);
        setStyleBeauty(xBeautyInfo.styleBeautyInfo);
        FilterBeautyInfo filterBeautyInfo = xBeautyInfo.filterBeautyInfo;
        List<FilterBeautyItemInfo> infoList = filterBeautyInfo.infos;
        setFilterBeauty(infoList.get(filterBeautyInfo.index));
        HairdresBeautyInfo hairdresBeautyInfo = xBeautyInfo.hairdresBeautyInfo;
        VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg().saveHairdresBeautyInfo(mContext, hairdresBeautyInfo);
        List<HairdresBeautyItemInfo> infos = hairdresBeautyInfo.infos;
        setHairdresBeautyInfo(infos.get(hairdresBeautyInfo.index));

        initMakeup(xBeautyInfo.makeupInfoMap);
    }


    @Override
    public void setTrackOrientation(int trackOrientation) {
        // Forwards the tracking orientation to the renderer.
        mFURenderer.setTrackOrientation(trackOrientation);
    }

}
