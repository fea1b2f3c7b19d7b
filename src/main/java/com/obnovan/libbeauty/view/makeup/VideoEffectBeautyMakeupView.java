/*
 * A panel view that switches between a hair tab and a makeup tab, sharing one seek bar and one
 * horizontal color gallery between them. bindData stores the effect interface, the view-change
 * callback and the config getter, creates and subscribes a presenter, then selects the hair tab.
 * Each tab's helper is created only when its tab is first shown, and the view passes itself to it.
 * The helpers drive the shared controls through setBarValue and setColorBarValue. Seek bar events
 * go to the helper of whichever tab is marked selected, and holding the clear button switches
 * beautification off through the presenter.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.view.beauty.IBeautyBarCallBack;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.BaseView;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libbeauty.widget.TouchStateImageView;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

public class VideoEffectBeautyMakeupView extends BaseView
        implements VideoEffectBeautyMakeupContract.View,View.OnClickListener, SeekBar.OnSeekBarChangeListener, TouchStateImageView.OnTouchStateListener, IBeautyColorBarCallBack, IBeautyBarCallBack {
    private IViewChangeCallBack mCallBack;
    private ImageView beautyClose;
    private SeekBar seekBar;
    private TextView tabBeautyMakeup;
    private TextView tabBeautyHairdres;
    private RecyclerView colorlist;
    private IEffectBeauty mIVideoEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    /**
     * Null until showMakeup(true) first runs; the gallery selection listener and the seek bar
     * handlers call into it.
     */
    private VideoEffectBeautyMakeupHelp mMakeupHelp;
    /**
     * Null until showHaidres(true) first runs, which happens in bindData through selectTab.
     */
    private VideoEffectBeautyHaidresHelp mHaidresHelp;
    private TouchStateImageView beautyTempClear;
    private ColorListAdapter mColorListAdapter;
    private IClickEventCallback iClickEventCallback;
    public VideoEffectBeautyMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VideoEffectBeautyMakeupView(Context context) {
        super(context);
    }
    /**
     * Only assigned in bindData, so onTouch needs bindData to have run first.
     */
    private VideoEffectBeautyMakeupContract.Presenter mPresenter;

    /**
     * Call this before the three-argument bindData: that call selects the hair tab, which reports
     * the tab click and builds the hair helper with whatever value is stored here at that moment.
     */
    public void bindData(IClickEventCallback iClickEventCallback){
        this.iClickEventCallback = iClickEventCallback;
    }
    /**
     * Each call builds and subscribes a new presenter. Selecting the hair tab last makes hair the
     * initial panel and builds its helper with the references just stored.
     */
    public void bindData(IEffectBeauty mIVideoEffectBeauty, IViewChangeCallBack mCallBack, IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg) {
        this.mIVideoEffectBeauty = mIVideoEffectBeauty;
        this.mCallBack = mCallBack;
        this.mIVideoEffectBeautyGetSaveCfg = mIVideoEffectBeautyGetSaveCfg;
        mPresenter = new VideoEffectBeautyMakeupPresenter(this);
        mPresenter.subscribe();
        mPresenter.bindData(mIVideoEffectBeauty);
        selectTab(R.id.tab_beauty_Hairdres);
    }

    @Override
    public void initData() {
        // Attaching the horizontal gallery layout to the list makes the item nearest the center
        // the selected one, and that selection is what applies a color.
        GalleryLayoutManager layout = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        layout.attach(colorlist);
        layout.setItemTransformer(new Transformer());
        mColorListAdapter = new ColorListAdapter(getContext());
        colorlist.setAdapter(mColorListAdapter);
        layout.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The position indexes the color list most recently passed to setColorBarValue.
                mMakeupHelp.updateColorValue(position);
            }
        });
    }
    // Scales items down the further they are from the gallery center
    public class Transformer implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            // Pivot at the item's center so the scaling shrinks it toward its middle rather than
            // toward a corner.
            item.setPivotX(item.getWidth()/2.f);
            item.setPivotY(item.getHeight()/2.f);
            // The scale falls linearly with the distance: fraction 0 gives 1.0, fraction 0.5 gives
            // 0.85, and fraction 1 or -1 gives 0.7.
            item.setScaleX(1-0.3f*Math.abs(fraction));
            item.setScaleY(1-0.3f*Math.abs(fraction));
        }
    }
    @Override
    public void initListener() {
        // Needs mColorListAdapter from initData to exist already.
        tabBeautyMakeup.setOnClickListener(this);
        tabBeautyHairdres.setOnClickListener(this);
        beautyClose.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        beautyTempClear.setOnTouchStateListener(this);
        // A tap only scrolls the tapped color to the center and refreshes the quick UI. The
        // selection listener set in initData applies the color.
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

    /**
     * Left empty because bindData creates the presenter itself.
     */
    @Override
    public void setPresenter(VideoEffectBeautyMakeupContract.Presenter presenter) {

    }

    @Override
    public void initView() {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_effect_makeup, this,true);

        beautyTempClear = findViewById(R.id.beauty_temp_clear);
        seekBar = findViewById(R.id.seek_bar);
        beautyClose = findViewById(R.id.beauty_close);
        colorlist = findViewById(R.id.color_list);
        tabBeautyMakeup = findViewById(R.id.tab_beauty_makeup);
        tabBeautyHairdres = findViewById(R.id.tab_beauty_Hairdres);
        // The seek bar starts hidden and only appears when a helper calls setBarValue with isShow
        // true.
        seekBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The close button opens the menu. Both tab buttons fall through to selectTab, which
        // ignores any other id.
        int id = view.getId();
        if (id == R.id.beauty_close) {
            if(null != mCallBack){
                mCallBack.showMenu();
            }
        }else{
            selectTab(id);
        }
    }
    /**
     * The selected flag set here is the state onProgressChanged and onStopTrackingTouch read to
     * decide which helper gets the seek bar value. The other tab's helper is deselected and the
     * click is reported by its event code.
     */
    private void selectTab(int id){
        if(id == R.id.tab_beauty_Hairdres){
            tabBeautyHairdres.setSelected(true);
            tabBeautyMakeup.setSelected(false);
            showHaidres(true);
            showMakeup(false);
            if(null != iClickEventCallback){
                iClickEventCallback.onClick(ClickEventEnum.E_TAB_HAIR.getIntValue());
            }
        } else if(id == R.id.tab_beauty_makeup) {
            tabBeautyHairdres.setSelected(false);
            tabBeautyMakeup.setSelected(true);
            showHaidres(false);
            showMakeup(true);
            if(null != iClickEventCallback){
                iClickEventCallback.onClick(ClickEventEnum.E_TAB_MAKEUP.getIntValue());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Hair is checked first. If neither tab is selected, the value is dropped.
        boolean showmakeup = tabBeautyMakeup.isSelected();
        boolean showHaidres = tabBeautyHairdres.isSelected();
        if(showHaidres){
            // Drag updates pass false; onStopTrackingTouch passes true with the final progress.
            mHaidresHelp.updateValue(progress, false);
        } else if(showmakeup){
            mMakeupHelp.updateValue(getContext(), progress, false);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The quick UI is refreshed before the final value is handed to the helper.
        if(null != mCallBack){
            mCallBack.refreshQuickUI();
        }
        boolean showmakeup = tabBeautyMakeup.isSelected();
        boolean showHaidres = tabBeautyHairdres.isSelected();
        if(showHaidres){
            mHaidresHelp.updateValue(seekBar.getProgress(), true);
        } else if(showmakeup){
            mMakeupHelp.updateValue(getContext(), seekBar.getProgress(), true);
        }
    }

    // While pressed, beautification is switched off so the original can be compared
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE both keep beautification off, and only UP or CANCEL turns it back on.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setAlpha(0.7f);
            mPresenter.setBeautificationOn(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.f);
            mPresenter.setBeautificationOn(true);
        }
        return true;
    }
    public void refreshUI(){
        // Each helper is refreshed only if its tab has been shown at least once.
        if(null != mMakeupHelp){
            mMakeupHelp.refreshUI();
        }
        if(null != mHaidresHelp){
            mHaidresHelp.refreshUI();
        }
    }
   /**
    * The first call with true creates the helper on the makeup item view and binds it. A false
    * call made before that does nothing, and every later call only toggles the helper through
    * select.
    */
   public void showMakeup(boolean isShow){
        if(null == mMakeupHelp){
            if(isShow){
                mMakeupHelp = new VideoEffectBeautyMakeupHelp();
                mMakeupHelp.init(getContext(), findViewById(R.id.beauty_item_makeup));
                mMakeupHelp.bindData(mIVideoEffectBeauty, this, iClickEventCallback, mCallBack, this,mIVideoEffectBeautyGetSaveCfg);
            }
        } else{
            mMakeupHelp.select(isShow);
        }
   }
    public void showHaidres(boolean isShow){
        // This runs on both tab switches, so every change hides the color list. It only becomes
        // visible again through setColorBarValue with isShow true.
        colorlist.setVisibility(View.INVISIBLE);
        if(null == mHaidresHelp){
            if(isShow){
                mHaidresHelp = new VideoEffectBeautyHaidresHelp();
                mHaidresHelp.init(getContext(), findViewById(R.id.beauty_item_hairdres), mIVideoEffectBeauty, mCallBack, this,mIVideoEffectBeautyGetSaveCfg, iClickEventCallback);
            }
        } else {
            mHaidresHelp.select(isShow);
        }
    }

    @Override
    public void setBarValue(int value, boolean isShow) {
        // Progress is only written when showing, so a hide keeps the old value.
        // SeekBar.setProgress also fires onProgressChanged when the value changes, which runs the
        // selected helper's updateValue with false.
        if(isShow){
            seekBar.setProgress(value);
        }
        seekBar.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void setColorBarValue(List<double[]> lstValue, int index, boolean isShow) {
        // New colors are loaded before scrolling so the index refers to the new list. Hiding uses
        // INVISIBLE, which keeps the list's space in the layout, unlike the seek bar's GONE.
        if(isShow){
            mColorListAdapter.notifyDataSetChanged(lstValue);
            colorlist.smoothScrollToPosition(index);
        }

        colorlist.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }
}
