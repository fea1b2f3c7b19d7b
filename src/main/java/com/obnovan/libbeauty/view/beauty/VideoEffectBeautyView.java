/*
 * Hosts the beauty panel: three tabs (filter, skin, style), one shared seek bar, a close button
 * and a press-and-hold comparison button. Each tab's helper is created and init'ed on the tab's
 * first selection, and afterwards is only shown or hidden through select. Helpers receive this
 * view as their IBeautyBarCallBack and set the bar through it. Bar changes are routed to whichever
 * tab view is selected: dragging applies values without saving, and releasing saves. The
 * three-argument bindData selects the filter tab, so collaborators must be bound before any helper
 * is created.
 */
package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.widget.BaseView;
import com.obnovan.libbeauty.widget.TouchStateImageView;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

public class VideoEffectBeautyView extends BaseView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TouchStateImageView.OnTouchStateListener, IBeautyBarCallBack {
    private TouchStateImageView beautyTempClear;
    private SeekBar seekBar;
    private ImageView beautyClose;
    private TextView tabBeautyFilter;
    private TextView tabBeautySkin;
    private TextView tabBeautyStyle;
    private IEffectBeauty mVideoEffectBeautyModel;
    private IViewChangeCallBack mCallBack;
    private VideoEffectBeautyStyleViewHelp mStyleViewHelp;
    private VideoEffectBeautyFilterViewHelp mFilterViewHelp;
    private VideoEffectBeautySkinViewHelp mSkinViewHelp;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private IClickEventCallback iClickEventCallback;

    public VideoEffectBeautyView(Context context) {
        super(context);
    }

    public VideoEffectBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selecting the filter tab here creates its helper with whatever iClickEventCallback is set at
     * this moment. If bindData(IClickEventCallback) is called afterwards, that helper never gets
     * the callback, and the filter tab event is not reported either.
     */
    public void bindData(IEffectBeauty iVideoEffectBeauty, IViewChangeCallBack callBack, IVideoEffectBeautyGetSaveCfg getSaveCfg) {
        mVideoEffectBeautyModel = iVideoEffectBeauty;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = getSaveCfg;
        selectTab(R.id.tab_beauty_filter);
    }

    /**
     * Only affects later tab events and helpers created after this call; existing helpers keep the
     * value they were given at init.
     */
    public void bindData(IClickEventCallback clickEventCallback) {
        iClickEventCallback = clickEventCallback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tabBeautyFilter.setOnClickListener(this);
        tabBeautySkin.setOnClickListener(this);
        tabBeautyStyle.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        beautyClose.setOnClickListener(this);
        beautyTempClear.setOnTouchStateListener(this);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_effect_beauty, this, true);
        beautyTempClear = findViewById(R.id.beauty_temp_clear);
        seekBar = findViewById(R.id.seek_bar);
        beautyClose = findViewById(R.id.beauty_close);
        tabBeautyFilter = findViewById(R.id.tab_beauty_filter);
        tabBeautySkin = findViewById(R.id.tab_beauty_skin);
        tabBeautyStyle = findViewById(R.id.tab_beauty_style);
    }

    @Override
    public void onClick(View v) {
        // The close button hands control back through showMenu and changes no tab; every other
        // registered click is a tab id.
        int id = v.getId();
        if (id == R.id.beauty_close) {
            mCallBack.showMenu();
            return;
        }
        selectTab(id);
    }

    /**
     * An id that matches no tab clears all three flags, which hides every helper that exists.
     * onProgressChanged later picks a helper by these selected states, so a helper only receives
     * bar values while its tab view is selected.
     */
    private void selectTab(int id) {
        boolean isFilter = false;
        boolean isSkin = false;
        boolean isStyle = false;
        if (id == R.id.tab_beauty_filter) {
            isFilter = true;
            if (iClickEventCallback != null) {
                iClickEventCallback.onClick(ClickEventEnum.E_TAB_FILTER.getIntValue());
            }
        } else if (id == R.id.tab_beauty_skin) {
            isSkin = true;
            if (iClickEventCallback != null) {
                iClickEventCallback.onClick(ClickEventEnum.E_TAB_SKIN.getIntValue());
            }
        } else if (id == R.id.tab_beauty_style) {
            isStyle = true;
            if (iClickEventCallback != null) {
                iClickEventCallback.onClick(ClickEventEnum.E_TAB_STYLE.getIntValue());
            }
        }

        tabBeautyFilter.setSelected(isFilter);

        // A missing helper is created and init'ed only when its tab is the one chosen; for any
        // other tab nothing happens. So init runs once per helper, and later selections go through
        // select.
        if (mFilterViewHelp == null) {
            if (isFilter) {
                mFilterViewHelp = new VideoEffectBeautyFilterViewHelp();
                mFilterViewHelp.init(getContext(), findViewById(R.id.beauty_item_filter), mVideoEffectBeautyModel, mCallBack, this, mIVideoEffectBeautyGetSaveCfg, iClickEventCallback);
            }
        } else
            mFilterViewHelp.select(isFilter);

        tabBeautySkin.setSelected(isSkin);

        if (mSkinViewHelp == null) {
            if (isSkin) {
                mSkinViewHelp = new VideoEffectBeautySkinViewHelp();
                mSkinViewHelp.init(getContext(), findViewById(R.id.beauty_item_skin), mVideoEffectBeautyModel, mCallBack, this, mIVideoEffectBeautyGetSaveCfg, iClickEventCallback);
            }
        } else
            mSkinViewHelp.select(isSkin);

        tabBeautyStyle.setSelected(isStyle);

        if (mStyleViewHelp == null) {
            if (isStyle) {
                mStyleViewHelp = new VideoEffectBeautyStyleViewHelp();
                mStyleViewHelp.init(getContext(), findViewById(R.id.beauty_item_style), mVideoEffectBeautyModel, mCallBack, this, mIVideoEffectBeautyGetSaveCfg, iClickEventCallback);
            }
        } else
            mStyleViewHelp.select(isStyle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (tabBeautySkin.isSelected()) {
            mSkinViewHelp.updateValue(progress, false);
        } else if (tabBeautyStyle.isSelected()) {
            mStyleViewHelp.updateValue(progress, false);
        } else if (tabBeautyFilter.isSelected()) {
            mFilterViewHelp.updateValue(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The quick UI is refreshed before the save; mCallBack is null until the three-argument
        // bindData has run.
        if (mCallBack != null)
            mCallBack.refreshQuickUI();
        // The final position is read from the bar and passed with isSave true, so only a finished
        // drag is persisted.
        int progress = seekBar.getProgress();
        if (tabBeautySkin.isSelected()) {
            mSkinViewHelp.updateValue(progress, true);
        } else if (tabBeautyStyle.isSelected()) {
            mStyleViewHelp.updateValue(progress, true);
        } else if (tabBeautyFilter.isSelected()) {
            mFilterViewHelp.updateValue(progress, true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While pressed, beautification is switched off for a before/after comparison. It is
        // restored on release or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // ACTION_MOVE repeats the switch-off, so sliding a finger while holding keeps the
                // comparison active; the 0.7 alpha dims the icon while it is pressed.
                v.setAlpha(0.7f);
                mVideoEffectBeautyModel.setBeautificationOn(false);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setAlpha(1.0f);
                mVideoEffectBeautyModel.setBeautificationOn(true);
                break;
            }
        }
        // Returning true consumes the gesture, so this view keeps receiving the MOVE, UP and
        // CANCEL events that restore beautification.
        return true;
    }

    /**
     * Only helpers that have already been created are refreshed; the style helper reloads saved
     * values with the bar hidden.
     */
    public void refreshUI() {
        if (mStyleViewHelp != null)
            mStyleViewHelp.refreshUI(getContext());

        if (mFilterViewHelp != null)
            mFilterViewHelp.refreshUI();

        if (mSkinViewHelp != null)
            mSkinViewHelp.refreshUI();

    }

    @Override
    public void setBarValue(int progress, boolean isShow) {
        // Setting progress fires onProgressChanged when the value changes, so the selected tab's
        // helper gets back the value it just sent. Progress is set even when the bar is hidden, so
        // a hidden bar still holds the current value.
        seekBar.setProgress(progress);
        seekBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
