/*
 * Drives the same preset strip as QuickSetBeautyView, but inside a ViewStub in a host ViewGroup
 * rather than as its own view. The constructor runs initDataBeforView, initView, initData and
 * initListener in that order, so the stub is inflated, the adapter created and the click handler
 * attached before any bindData call. bindData builds the rows with a reset entry at 0. A tap
 * selects, parses, applies, saves and reports the preset, refreshUI returns the selection to 0,
 * and show toggles the inflated panel.
 */
package com.obnovan.libbeauty.view.quick.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.quick.QuickSetAdapter;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickSetLogicView implements IInitView, ILogicUI {

    private RecyclerView recyclerView;
    private QuickSetAdapter quickSetAdapter;
    private List<XBeautyInfo> setCfgInfoList;
    private XBeautyInfo nullInfo;
    private IEffectBeauty iEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg;

    private IViewChangeCallBack callBack;
    private IClickEventCallback iClickEventCallback;

    /**
     * show toggles this root rather than viewGroup, so the host itself stays visible.
     */
    private View stubRootView;
    private ViewGroup viewGroup;

    /**
     * Each instance inflates the stub once; an inflated ViewStub is removed from its parent, so a
     * second instance on the same viewGroup finds no stub.
     */
    public QuickSetLogicView(ViewGroup viewGroup){
        this.viewGroup = viewGroup;
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Replaces only the click callback; the other bound state is kept.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }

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
                    // A parse failure here is only logged, and the reset entry is still added.
                    nullInfo.parsData(viewGroup.getContext(), beautyGetSaveCfg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Inserted into a copy of the template list so that tapped positions index it directly
            // and the caller's list is left as it was. For example, 3 templates become 4 rows, and
            // the first template sits at 1.
            setCfgInfoList = new ArrayList<>(setCfgInfoList);
            setCfgInfoList.add(0, nullInfo);
        }
        // Relies on quickSetAdapter, which the constructor has already created through initData.
        quickSetAdapter.notifyDataSetChanged(setCfgInfoList);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), LinearLayoutManager.HORIZONTAL, false));
        quickSetAdapter = new QuickSetAdapter(viewGroup.getContext());
        recyclerView.setAdapter(quickSetAdapter);
    }

    /**
     * These slider hooks from the implemented interfaces do nothing in the quick-set panel.
     */
    @Override
    public void setBarValue(int progress, boolean isShow) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Nothing needs preparing before inflation here, but the constructor still calls this first.
     */
    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        // The stub is looked up in viewGroup, so the host layout must still contain it uninflated.
        stubRootView = ((ViewStub) viewGroup.findViewById(R.id.beauty_item_quickset)).inflate();
        recyclerView = stubRootView.findViewById(R.id.recycler_quickset);
    }

    @Override
    public void initListener() {
        quickSetAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // Marked before parsing, so a row that fails to parse stays highlighted with
                // nothing applied.
                quickSetAdapter.setPosition(position);

                // Positions index setCfgInfoList directly, since the reset entry sits at 0 in both
                // this list and the adapter.
                XBeautyInfo beautyInfo = setCfgInfoList.get(position);
                try {
                    beautyInfo.parsData(viewGroup.getContext(), beautyGetSaveCfg);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The preset is applied and its five parts saved only with a bound engine, after
                // which callBack redraws the dependent items.
                if (iEffectBeauty != null){
                    iEffectBeauty.setQuickSet(beautyInfo);
                    beautyGetSaveCfg.saveFilterBeautyInfo(viewGroup.getContext(), beautyInfo.filterBeautyInfo);
                    beautyGetSaveCfg.saveSkinBeautyInfo(viewGroup.getContext(), beautyInfo.skinBeautyInfo);
                    beautyGetSaveCfg.saveStyleBeautyInfo(viewGroup.getContext(), beautyInfo.styleBeautyInfo);
                    beautyGetSaveCfg.saveHairdresBeautyInfo(viewGroup.getContext(), beautyInfo.hairdresBeautyInfo);
                    beautyGetSaveCfg.saveMakeupCustomBeautyInfos(viewGroup.getContext(), beautyInfo.makeupInfoMap);

                    if (callBack != null){
                        callBack.refreshItemUI();
                    }
                }
                if (iClickEventCallback != null){
                    // Code is Quick_set_none's value plus the row; for example, position 0 (reset)
                    // gives the base value, and position 2 gives the base plus 2.
                    iClickEventCallback.onClick(ClickEventEnum.Quick_set_none.getIntValue() + position);
                }
            }
        });
    }

    @Override
    public void refreshUI() {
        // Returns the mark to the reset entry without reapplying it, and skips the rebind when row
        // 0 is already marked.
        if (quickSetAdapter != null && quickSetAdapter.getmPosition() != 0){
            quickSetAdapter.setPosition(0);
        }
    }

    @Override
    public void show(boolean isShow) {
        // Only the inflated panel changes visibility; GONE frees its space in the host.
        if (stubRootView != null) {
            stubRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
