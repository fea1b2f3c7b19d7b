/*
 * Shows a horizontal strip of beauty presets as a view inflated from its own layout, and applies
 * and saves the preset a user taps. bindData supplies the effect engine, the save/load config, the
 * template list and the callbacks, and turns the templates into adapter rows with a reset entry at
 * position 0. initView finds the list, initData creates the adapter on it and initListener
 * attaches handlers to that adapter, so they must run in that order. A tap selects the row, parses
 * that preset, applies and saves it, then reports a click code, and refreshUI moves the selection
 * back to row 0.
 */
package com.obnovan.libbeauty.view.quick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.BaseView;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickSetBeautyView extends BaseView {

    private RecyclerView recyclerView;
    private QuickSetAdapter quickSetAdapter;
    private List<XBeautyInfo> setCfgInfoList;
    private XBeautyInfo nullInfo;
    private IEffectBeauty iEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg;

    private IViewChangeCallBack callBack;
    private IClickEventCallback iClickEventCallback;

    public QuickSetBeautyView(Context context) {
        super(context);
    }

    public QuickSetBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickSetBeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces only the click callback; the engine, config and rows stay as the other bindData set
     * them.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }
    /**
     * The adapter must already exist when this is called, because it is told about the new data at
     * the end.
     */
    public void bindData(final IEffectBeauty iEffectBeauty, IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg, XBeautListInfo beautyInfo, IViewChangeCallBack callBack, IClickEventCallback iClickEventCallback){
        this.iEffectBeauty = iEffectBeauty;
        this.beautyGetSaveCfg = beautyGetSaveCfg;

        this.callBack = callBack;
        this.iClickEventCallback = iClickEventCallback;

        // Cleared first so that a null beautyInfo drops the rows of an earlier bind.
        setCfgInfoList = null;
        if (beautyInfo != null){
            setCfgInfoList = beautyInfo.TemplateParamList;
        }
        // With a null or empty list, no reset entry is added and the adapter is emptied.
        if (!Utils.isCollectionEmpty(setCfgInfoList)){
            // index 0 is the reset entry
            nullInfo = new XBeautyInfo();
            if (nullInfo != null){
                nullInfo.Name = "恢复";
                try {
                    // A parse failure here is only logged, and the reset entry is still inserted.
                    nullInfo.parsData(getContext(), beautyGetSaveCfg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The entry is inserted into a copy of the template list, so adapter positions and list
            // indexes stay equal and the caller's list is left as it was. For example, 3 templates
            // become 4 rows, and the first template moves to position 1.
            setCfgInfoList = new ArrayList<>(setCfgInfoList);
            setCfgInfoList.add(0, nullInfo);
        }
        quickSetAdapter.notifyDataSetChanged(setCfgInfoList);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_effect_beauty_quickset, this);
        recyclerView = findViewById(R.id.recycler_quickset);
    }

    @Override
    public void initData() {
        // Needs recyclerView from initView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        quickSetAdapter = new QuickSetAdapter(getContext());
        recyclerView.setAdapter(quickSetAdapter);
    }

    @Override
    public void initListener() {
        // Hands control back to the menu; before bindData sets callBack, the tap does nothing.
        findViewById(R.id.beauty_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.showMenu();
                }
            }
        });

        quickSetAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection moves before parsing, so a row that fails to parse stays marked even
                // though nothing is applied or reported.
                quickSetAdapter.setPosition(position);

                XBeautyInfo beautyInfo = setCfgInfoList.get(position);
                try {
                    // Parsed on each tap against the current beautyGetSaveCfg; on failure the
                    // early return skips applying, saving and the click report.
                    beautyInfo.parsData(getContext(), beautyGetSaveCfg);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Applying and the five saves run only with a bound engine, so the stored settings
                // match what was applied; callBack then redraws the other items.
                if (iEffectBeauty != null){
                    iEffectBeauty.setQuickSet(beautyInfo);
                    beautyGetSaveCfg.saveFilterBeautyInfo(getContext(), beautyInfo.filterBeautyInfo);
                    beautyGetSaveCfg.saveSkinBeautyInfo(getContext(), beautyInfo.skinBeautyInfo);
                    beautyGetSaveCfg.saveStyleBeautyInfo(getContext(), beautyInfo.styleBeautyInfo);
                    beautyGetSaveCfg.saveHairdresBeautyInfo(getContext(), beautyInfo.hairdresBeautyInfo);
                    beautyGetSaveCfg.saveMakeupCustomBeautyInfos(getContext(), beautyInfo.makeupInfoMap);

                    if (callBack != null){
                        callBack.refreshItemUI();
                    }
                }
                if (iClickEventCallback != null){
                    // The click code is Quick_set_none's value plus the row: the reset entry at 0
                    // reports the base value, and position 3 reports the base plus 3.
                    iClickEventCallback.onClick(ClickEventEnum.Quick_set_none.getIntValue() + position);
                }
            }
        });

    }

    public void refreshUI() {
        // Returns the mark to the reset entry without reapplying that preset; the check avoids a
        // full rebind when row 0 is already marked.
        if (quickSetAdapter != null && quickSetAdapter.getmPosition() != 0){
            quickSetAdapter.setPosition(0);
        }
    }
}
