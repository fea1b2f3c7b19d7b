/*
 * Controls the makeup part of a panel whose seek bar, color list and makeup item view already
 * exist inside the given ViewGroup. The constructor finds those views, attaches a horizontal
 * gallery layout and color adapter to the list, and sets the tap handler, all before any bindData.
 * bindData then creates and subscribes a presenter and creates the makeup helper on the item view,
 * passing this object as its callbacks. The helper drives the seek bar through setBarValue and the
 * color gallery through setColorBarValue. The user's drags and the color selection flow back to
 * the helper through updateValue and updateColorValue.
 */
package com.obnovan.libbeauty.view.makeup.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.makeup.ColorListAdapter;
import com.obnovan.libbeauty.view.makeup.IBeautyColorBarCallBack;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupContract;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupHelp;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupPresenter;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

public class BeautyMakeupView implements ILogicUI, IInitView, VideoEffectBeautyMakeupContract.View,
       IBeautyColorBarCallBack {
    private IViewChangeCallBack mCallBack;
    private VideoEffectBeautyMakeupContract.Presenter mPresenter;
    private SeekBar seekBar;
    private VideoEffectBeautyMakeupHelp mMakeupHelp;
    private RecyclerView colorlist;
    private ColorListAdapter mColorListAdapter;
    private ViewStub viewStub;
    private IClickEventCallback iClickEventCallback;
    private ViewGroup viewGroup;
    /**
     * The hooks run in this order because initData attaches to the color list found by initView,
     * and initListener sets the tap handler on the adapter that initData creates.
     */
    public BeautyMakeupView(ViewGroup viewGroup){
        this.viewGroup = viewGroup;
        this.initDataBeforView();
        this.initView();
        this.initData();
        this.initListener();
    }
    @Override
    public void show(boolean isShow){
        if(null != mMakeupHelp){
            mMakeupHelp.select(isShow);
        }
    }
    @Override
    public void setPresenter(VideoEffectBeautyMakeupContract.Presenter presenter) {

    }
    private IEffectBeauty mIVideoEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    /**
     * Every call creates and subscribes a new presenter. The helper is created only on the first
     * call, with the item view found in initView, and later calls just select it again.
     */
    public void bindData(IEffectBeauty mIVideoEffectBeauty, IViewChangeCallBack mCallBack, IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg) {
        this.mIVideoEffectBeauty = mIVideoEffectBeauty;
        this.mCallBack = mCallBack;
        this.mIVideoEffectBeautyGetSaveCfg = mIVideoEffectBeautyGetSaveCfg;
        mPresenter = new VideoEffectBeautyMakeupPresenter(this);
        mPresenter.subscribe();
        mPresenter.bindData(mIVideoEffectBeauty);
        if(null == mMakeupHelp){
            mMakeupHelp = new VideoEffectBeautyMakeupHelp();
            mMakeupHelp.init(viewGroup.getContext(), viewStub);
            mMakeupHelp.bindData(this.mIVideoEffectBeauty, this, iClickEventCallback, mCallBack, this,mIVideoEffectBeautyGetSaveCfg);
        } else{
            mMakeupHelp.select(true);
        }
    }
    /**
     * Call this before the three-argument bindData, because the helper is bound with the click
     * callback stored at that moment.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }
    @Override
    public void initData() {
        // Attaching the horizontal gallery layout makes the centered item the selected one, and
        // that selection applies the color.
        GalleryLayoutManager layout = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        layout.attach(colorlist);
        layout.setItemTransformer(new Transformer());
        mColorListAdapter = new ColorListAdapter(viewGroup.getContext());
        colorlist.setAdapter(mColorListAdapter);
        layout.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The position indexes the color list last passed to setColorBarValue, and the
                // call relies on bindData having created the helper.
                mMakeupHelp.updateColorValue(position);
            }
        });
    }
    // Scales items down the further they are from the gallery center
    public class Transformer implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            // The item is scaled about its center, so fraction 0 gives full size, 0.5 gives 0.85,
            // and 1 or -1 gives 0.7.
            item.setPivotX(item.getWidth()/2.f);
            item.setPivotY(item.getHeight()/2.f);
            item.setScaleX(1-0.3f*Math.abs(fraction));
            item.setScaleY(1-0.3f*Math.abs(fraction));
        }
    }
    @Override
    public void initListener() {
        // A tap only scrolls the color to the center and refreshes the quick UI. Applying the
        // color is left to the selection listener from initData.
        mColorListAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                colorlist.smoothScrollToPosition(position);
                if(null != mCallBack) {
                    mCallBack.refreshQuickUI();
                }
            }
        });
    }

    @Override
    public void initDataBeforView() {

    }
    @Override
    public void initView() {
        viewStub = viewGroup.findViewById(R.id.beauty_item_makeup);
        seekBar = viewGroup.findViewById(R.id.seek_bar);
        colorlist = viewGroup.findViewById(R.id.color_list);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(null != mMakeupHelp) {
            // Drag updates are sent with false and skipped before bindData.
            mMakeupHelp.updateValue(viewGroup.getContext(), progress, false);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The quick UI is refreshed first, then the final progress is sent with true.
        if(null != mCallBack){
            mCallBack.refreshQuickUI();
        }
        if(null != mMakeupHelp){
            mMakeupHelp.updateValue(seekBar.getContext(), seekBar.getProgress(), true);
        }
    }

    @Override
    public void refreshUI() {
        if(null != mMakeupHelp){
            mMakeupHelp.refreshUI();
        }
    }

    @Override
    public void setBarValue(int value, boolean isShow) {
        if(isShow){
            seekBar.setProgress(value);
        }
        seekBar.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void setColorBarValue(List<double[]> lstValue, int index, boolean isShow) {
        if(isShow){
            mColorListAdapter.notifyDataSetChanged(lstValue);
            colorlist.smoothScrollToPosition(index);
        }

        colorlist.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }
}
