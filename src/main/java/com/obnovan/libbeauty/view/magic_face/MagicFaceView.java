/*
 * Hosts the magic-face picker panel: a horizontal list of sticker items backed by
 * MagicFaceAdapter, a none button that clears the applied face, and a close button. bindData
 * stores the effect engine, the save-config store, the callbacks and the sticker list. The list
 * and config reach the adapter at once if initData has already built it, and otherwise when
 * initData runs. The adapter reports item choices back through click and magicFace, which forward
 * them to the click-event callback and the effect engine.
 */
package com.obnovan.libbeauty.view.magic_face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.StickersInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IMagicSetCallBack;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.magic_face.adapter.MagicFaceAdapter;
import com.obnovan.libbeauty.widget.BaseView;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.Utils;

import java.util.List;

public class MagicFaceView extends BaseView implements IMagicSetCallBack {

    private MagicFaceAdapter mAdapter;

    private List<StickersInfo> propsStickersList;

    /**
     * The none button: clears the applied magic face.
     */
    ImageView mCancel;
    /**
     * Horizontal list of magic-face items, filled by mAdapter.
     */
    RecyclerView mMagicFaceListView;

    private IEffectBeauty iEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg;
    private IViewChangeCallBack callBack;
    private IClickEventCallback iClickEventCallback;

    public MagicFaceView(Context context) {
        super(context);
    }

    public MagicFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_magic_face_layout, this);
        mCancel = findViewById(R.id.iv_icon_none);
        mMagicFaceListView = findViewById(R.id.liveAnchorMagicFaceList);
    }

    @Override
    public void initData() {
        // The adapter gets this view as its IMagicSetCallBack, so item choices come back through
        // click and magicFace.
        mAdapter = new MagicFaceAdapter(getContext(), this);
        mMagicFaceListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mMagicFaceListView.setAdapter(mAdapter);
        // Applies a list and save config that bindData stored before the adapter existed. Both may
        // be null if nothing was bound.
        mAdapter.setBeautyGetSaveCfg(beautyGetSaveCfg);
        mAdapter.notifyDataSetChanged(propsStickersList);
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initListener() {
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending an empty config to the effect engine removes the current face. The
                // static id is cleared so that no item in the list is drawn as in use.
                magicFace(new MagicFaceCfgInfo());
                MagicFaceAdapter.sCurrentMagicFaceID = "";

                mAdapter.notifyDataSetChanged();

                if (beautyGetSaveCfg != null) {
                    // Saving an empty ToolInfo records that no tool is selected, when a save store
                    // was bound.
                    beautyGetSaveCfg.saveToolInfo(getContext(),new ToolInfo());
                }
                if (iClickEventCallback != null) {
                    iClickEventCallback.onClick(ClickEventEnum.Tool_None.getIntValue());
                }
            }
        });
        findViewById(R.id.beauty_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Closing asks the owner to show its menu, if a change callback was bound.
                    callBack.showMenu();
                }
            }
        });
    }

    /**
     * Callbacks and engine references are always replaced, even with null. The sticker list is
     * replaced only when propsInfo has a non-empty list, so a null or empty list keeps the
     * previous one.
     */
    public void bindData(IEffectBeauty iEffectBeauty, IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg, XPropInfo propsInfo, IViewChangeCallBack callBack,IClickEventCallback iClickEventCallback) {
        this.iEffectBeauty = iEffectBeauty;
        this.beautyGetSaveCfg = beautyGetSaveCfg;
        this.iClickEventCallback = iClickEventCallback;
        this.callBack = callBack;
        if (propsInfo != null && !Utils.isCollectionEmpty(propsInfo.PropsStickersList)) {
            propsStickersList = propsInfo.PropsStickersList;
            // If initData has not run yet, the stored list and config are applied there instead.
            if (mAdapter != null) {
                mAdapter.setBeautyGetSaveCfg(beautyGetSaveCfg);
                mAdapter.notifyDataSetChanged(propsInfo.PropsStickersList);
            }
        }
    }

    /**
     * Replaces only the click-event callback and leaves the engine, the config store and the list
     * as they were.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }


    @Override
    public void click(int position) {
        if (iClickEventCallback != null) {
            // The reported value is the Tool_Item base value plus the position, so position 3 is
            // reported as that base plus 3.
            iClickEventCallback.onClick(ClickEventEnum.Tool_Item.getIntValue()+position);
        }
    }

    @Override
    public void magicFace(MagicFaceCfgInfo magicFaceCfgInfo) {
        // The passed config is changed in place to type 0 and index 1 before use. With no engine
        // bound, the call does nothing else.
        magicFaceCfgInfo.type = 0;
        magicFaceCfgInfo.index = 1;
        if (iEffectBeauty != null) {
            iEffectBeauty.addMagicFace(magicFaceCfgInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
