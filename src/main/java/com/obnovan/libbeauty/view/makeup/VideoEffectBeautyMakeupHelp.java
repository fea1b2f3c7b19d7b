/*
 * Runs the makeup panel. It inflates its layout from a stub, shows a horizontal list of makeup
 * categories, and passes a tapped category to VideoEffectBeautyMakeupItemHelp, which shows that
 * category's options. The item helper calls back through result() to bring the category list back.
 * Call init before bindData, because bindData uses rootView, mAdapter and mItemHelp, which only
 * initView creates.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.view.beauty.IBeautyBarCallBack;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.MakeUpUiInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import java.util.List;

/**
 * Implements IMakeItemCallBack so the item helper's result button can return control to this
 * category layer.
 */
public class VideoEffectBeautyMakeupHelp implements IMakeItemCallBack {
    private View rootView;
    private View makeupCustom;

    private View beautyClear;
    private RecyclerView beautyList;
    private VideoEffectBeautyMakeupCustomAdapter mAdapter;
    private VideoEffectBeautyMakeupItemHelp mItemHelp;

    private IBeautyBarCallBack mBeautyBarCallBack;
    private IEffectBeauty mIVideoEffectBeauty;
    private IClickEventCallback iClickEventCallback;

    private void initView(Context context, ViewStub viewStub) {
        rootView = viewStub.inflate();

        makeupCustom = rootView.findViewById(R.id.makeup_custom);
        beautyClear = rootView.findViewById(R.id.beauty_clear);
        beautyList = rootView.findViewById(R.id.beauty_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        beautyList.setLayoutManager(linearLayoutManager);
        mAdapter = new VideoEffectBeautyMakeupCustomAdapter(context);
        beautyList.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick<MakeUpUiInfo>() {
            @Override
            public void onItemClick(View view, int position) {
                MakeUpUiInfo makeUpUiInfo = mAdapter.getData().get(position);
                // mItemHelp is only assigned further down in initView, but a click can only arrive
                // after initView has finished, so it is set by then.
                mItemHelp.updateData(makeUpUiInfo.type, makeUpUiInfo.name);
                // Hiding the category layer leaves the item helper's layer, which updateData just
                // made visible, as the only content shown.
                makeupCustom.setVisibility(View.GONE);
                if (iClickEventCallback != null) {
                    // The reported id is the foundation tab value plus the list position, so with
                    // a foundation value of 10, position 2 reports 12. The id therefore depends on
                    // the order returned by createMakeCustomBeatyList.
                    iClickEventCallback.onClick(position + ClickEventEnum.MAKEUP_TAB_FOUNDATION.getIntValue());
                }
            }
        });

        beautyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulls the helper's cached map and current info, so its next refreshUI reloads
                // them from the saved config instead of reusing the old selections.
                mItemHelp.clearMakeup();
                mIVideoEffectBeauty.clearMakeup();
                if (iClickEventCallback != null) {
                    iClickEventCallback.onClick(ClickEventEnum.MAKEUP_NONE.getIntValue());
                }
            }
        });

        // 美妆细项
        mItemHelp = new VideoEffectBeautyMakeupItemHelp();

        ViewStub viewStubChild = rootView.findViewById(R.id.view_video_effect_beauty_makeup_item);
        mItemHelp.init(context, viewStubChild);
    }

    public void bindData(IEffectBeauty iVideoEffectBeauty, IBeautyBarCallBack beautyBarCallBack,
                         IClickEventCallback iClickEventCallback,
                         IViewChangeCallBack viewChangeCallBack,
                         IBeautyColorBarCallBack beautyColorBarCallBack,
                         IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg) {
        this.mIVideoEffectBeauty = iVideoEffectBeauty;
        this.mBeautyBarCallBack = beautyBarCallBack;
        this.iClickEventCallback = iClickEventCallback;

        // Reads the category list through rootView's context, so initView must already have
        // inflated rootView.
        List<MakeUpUiInfo> mList = VideoEffectBeautyCfg.createMakeCustomBeatyList(rootView.getContext());
        mAdapter.notifyDataSetChanged(mList);

        mItemHelp.bindData(mIVideoEffectBeauty, iClickEventCallback, viewChangeCallBack, this,
                mBeautyBarCallBack, beautyColorBarCallBack, iVideoEffectBeautyGetSaveCfg);
    }

    public void init(Context context, ViewStub viewStub) {
        initView(context, viewStub);
    }

    public void refreshUI() {
        if (mItemHelp != null) {
            mItemHelp.refreshUI(true);
        }
    }

    /**
     * Called when the item helper's result button is tapped. It shows the category layer again and
     * hides the item layer.
     */
    @Override
    public void result() {
        makeupCustom.setVisibility(View.VISIBLE);
        mItemHelp.select(false);
    }

    /**
     * When the panel is shown while a category is open (category layer GONE), the item helper
     * restores its own bars and the method returns early. Otherwise the intensity bar is reset to
     * 0.
     */
    public void select(boolean isSelect) {
        if (isSelect) {
            rootView.setVisibility(View.VISIBLE);
            if (makeupCustom.getVisibility() == View.GONE) {
                if (mItemHelp != null) {
                    mItemHelp.select(true);
                    return;
                }
            }
            mBeautyBarCallBack.setBarValue(0, false);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public void updateColorValue(int value) {
        // Forwards to the item helper, which applies the color on a background scheduler.
        mItemHelp.updateColorValue(rootView.getContext(), value);
    }

    public void updateValue(Context context, int value, boolean isSave){
        mItemHelp.updateValue(context, value, isSave);
    }
}
