/*
 * A menu view that shows every menu entry in a single row, using a grid with one column per entry.
 * initData fills the adapter with two built-in entries, and bindData(List) can replace them later.
 * The other two bindData overloads only store callbacks. On a click, the item's Type is mapped
 * through MenuEnum. Its int value goes to the IBeautyMenuCallBack, and its click value, converted
 * through ClickEventEnum, goes to the IClickEventCallback. Each callback is skipped while it is
 * null.
 */
package com.obnovan.libbeauty.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.entity.MenuEnum;
import com.obnovan.libbeauty.inf.IBeautyMenuCallBack;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.widget.BaseView;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BeautyMenuView extends BaseView {
    public static final String TAG =  BeautyMenuView.class.getSimpleName();
    private RecyclerView recyclerMenu;
    private IBeautyMenuCallBack mCallBack;
    private MenuAdapter menuAdapter;
    private IClickEventCallback iClickEventCallback;

    public BeautyMenuView(Context context) {
        super(context);
    }

    public BeautyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(IBeautyMenuCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }

    /**
     * A null or empty list is ignored, so the current entries stay. The span count equals the list
     * size so all entries share one row; for example, 4 entries give 4 columns. recyclerMenu must
     * already be set by initView.
     */
    public void bindData(List<SDkMenuInfo> sdkMenuList) {
        if (Utils.isCollectionEmpty(sdkMenuList)) {
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), sdkMenuList.size());
        recyclerMenu.setLayoutManager(gridLayoutManager);

        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged(sdkMenuList);
        }
    }

    @Override
    public void initData() {
        // The adapter is created here, and initListener registers its click handler on it, so
        // initListener must run after this method.
        menuAdapter = new MenuAdapter(getContext());
        recyclerMenu.setAdapter(menuAdapter);

        //若是在初始化视图中就放数据

        List<SDkMenuInfo> sdkMenuList = new ArrayList<>();
        // These default entries are shown until bindData(List) supplies others. MenuAdapter
        // resolves each Type through MenuEnum to choose the label and icon.
        sdkMenuList.add(new SDkMenuInfo(1, "美颜", ""));
        sdkMenuList.add(new SDkMenuInfo(2, "美妆", ""));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), sdkMenuList.size());
        recyclerMenu.setLayoutManager(gridLayoutManager);
        menuAdapter.notifyDataSetChanged(sdkMenuList);
    }

    @Override
    public void initListener() {
        menuAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // The Type is read from the adapter's current data, so clicks follow whatever list
                // was bound last.
                MenuEnum menuEnum = MenuEnum.mapIntToValue(((SDkMenuInfo) menuAdapter.getData().get(position)).Type);
                if (mCallBack!=null){
                    mCallBack.switchView(menuEnum.getIntValue());
                }
                if (iClickEventCallback!=null){
                    // The click value is converted through ClickEventEnum, and that enum's int
                    // value is what the callback receives.
                    ClickEventEnum clickEventEnum = ClickEventEnum.mapIntToValue(menuEnum.getClickValue());
                    iClickEventCallback.onClick(clickEventEnum.getIntValue());
                }
            }
        });
    }

    @Override
    public void initView() {
        // Inflated into this view. initData and initListener dereference recyclerMenu, so it must
        // be found first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_audio_effect_menu, this, true);
        recyclerMenu = findViewById(R.id.recycler_enmu);
    }
}
