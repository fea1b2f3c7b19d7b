/*
 * A controller rather than a View: it drives a recycler_enmu list inside a ViewGroup supplied by
 * the caller. It lays the list out horizontally with a SubMenuAdapter. The constructor runs
 * find-view, create-adapter and register-listener in that order, and each step needs the one
 * before it. bindData(List) loads the entries, selects the first and tells the menu callback to
 * switch to it. A click selects its row and forwards SubMenuEnum values to both callbacks.
 */
package com.obnovan.libbeauty.view.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.entity.SubMenuEnum;
import com.obnovan.libbeauty.inf.IBeautyMenuCallBack;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.util.Utils;

import java.util.List;

public class SubMenuView implements IInitView {
    private RecyclerView recyclerMenu;
    private IBeautyMenuCallBack mCallBack;
    private SubMenuAdapter menuAdapter;
    private IClickEventCallback iClickEventCallback;
    private ViewGroup viewGroup;

    /**
     * The ViewGroup must already contain a recycler_enmu view. Otherwise recyclerMenu stays null
     * and initData fails on it.
     */
    public SubMenuView(ViewGroup view) {
        viewGroup = view;
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    public void bindData(IBeautyMenuCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }

    /**
     * Callbacks bound after this call miss the initial switch. The click callback is not notified
     * on load at all.
     */
    public void bindData(List<SDkMenuInfo> sdkMenuList) {
        if (Utils.isCollectionEmpty(sdkMenuList)) {
            return;
        }

        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged(sdkMenuList);
            // Selecting row 0 after the data swap keeps the highlight in step with the entry sent
            // to switchView below.
            menuAdapter.setPosition(0);
        }

        if (mCallBack!=null){
            // The first entry's Type is passed as-is, whereas clicks pass the value obtained
            // through SubMenuEnum.
            mCallBack.switchView(sdkMenuList.get(0).Type);
        }
    }

    @Override
    public void initDataBeforView() {
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewGroup.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerMenu.setLayoutManager(linearLayoutManager);

        menuAdapter = new SubMenuAdapter(viewGroup.getContext());
        recyclerMenu.setAdapter(menuAdapter);
    }

    @Override
    public void initListener() {
        menuAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // The selection is updated before the callbacks run, so the highlight moves even
                // when no callback is bound.
                menuAdapter.setPosition(position);
                SubMenuEnum subMenuEnum = SubMenuEnum.mapIntToValue(((SDkMenuInfo) menuAdapter.getData().get(position)).Type);
                if (mCallBack!=null){
                    mCallBack.switchView(subMenuEnum.getIntValue());
                }
                if (iClickEventCallback!=null){
                    // The click value is passed directly, without the ClickEventEnum conversion
                    // that BeautyMenuView applies.
                    iClickEventCallback.onClick(subMenuEnum.getClickValue());
                }
            }
        });
    }

    @Override
    public void initView() {
        recyclerMenu = viewGroup.findViewById(R.id.recycler_enmu);
    }
}
