/*
 * Controls a beauty panel built from a second-level menu and tabbed third-level logic views. The
 * tabs share one seek bar, one color list and one press-and-hold button inside the supplied
 * ViewGroup. The constructor runs initDataBeforView, initView, initData and initListener in that
 * order, so the shared widgets are found before they are hidden and wired. showMenu(List) creates
 * the SubMenuView on first use. switchView maps a tab code to a logic view, creating and binding
 * it on first selection, hiding the previous one and showing the new one. That view, held in
 * curLogicUI, receives every seek-bar event forwarded from here, while the hold button turns
 * beautification off on the engine for as long as it is pressed.
 */
package com.obnovan.libbeauty.view.logic;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.entity.SubMenuEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.logic.BeautyFilterView;
import com.obnovan.libbeauty.view.beauty.logic.BeautySkinView;
import com.obnovan.libbeauty.view.beauty.logic.BeautyStyleView;
import com.obnovan.libbeauty.view.magic_face.logic.ToolBeautyView;
import com.obnovan.libbeauty.view.makeup.logic.BeautyHairView;
import com.obnovan.libbeauty.view.makeup.logic.BeautyMakeupView;
import com.obnovan.libbeauty.view.menu.SubMenuView;
import com.obnovan.libbeauty.view.quick.logic.QuickSetLogicView;
import com.obnovan.libbeauty.widget.TouchStateImageView;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import java.util.List;

/**
 * 美颜整体控制逻辑
 */
public class SubMenuBeautyLogicView implements IInitView, IBeautyLogicView, SeekBar.OnSeekBarChangeListener, TouchStateImageView.OnTouchStateListener {
    private ViewGroup viewGroup;
    private IEffectBeauty mIVideoEffectBeauty;
    private IClickEventCallback iClickEventCallback;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;

    // 三级菜单
    private BeautyFilterView beautyFilterView;
    private BeautySkinView beautySkinView;
    private BeautyStyleView beautyStyleView;
    private BeautyHairView beautyHairView;
    private BeautyMakeupView beautyMakeupView;

    // 二级菜单
    private SubMenuView mMenuView;//menu
    private ToolBeautyView toolBeautyView;//道具
    private QuickSetLogicView quickBeautyView;//快捷美妆

    //三级菜单所需要的View控件////////////////////
    private RecyclerView colorlist;  // 颜色列表
    /**
     * One slider serves every tab. This object is its only listener, and the events reach the
     * selected tab through curLogicUI.
     */
    private SeekBar seekBar;  // 滑动条
    private TouchStateImageView beautyTempClear;//按住时临时关闭美颜

    private XBeautListInfo xBeautListInfo;//快捷美妆
    private XPropInfo xPropInfo;//道具

    /**
     * The view chosen by the most recent switchView, or null before the first one. It is the
     * single target of the forwarded seek-bar events and is hidden when another tab is selected.
     */
    private ILogicUI curLogicUI;

    public SubMenuBeautyLogicView(ViewGroup viewGroup, IEffectBeauty mIVideoEffectBeauty) {
        this.viewGroup = viewGroup;
        this.mIVideoEffectBeauty = mIVideoEffectBeauty;
        this.mIVideoEffectBeautyGetSaveCfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();

        // The order matters: initData and initListener dereference the widgets that initView looks
        // up, so swapping them would fail on null fields.
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Stores the callback for views created later by switchView or showMenu, and forwards it to
     * each of the eight views that already exist.
     */
    @Override
    public void bindData(IClickEventCallback iClickEventCallback) {
        this.iClickEventCallback = iClickEventCallback;
        if (mMenuView != null) {
            mMenuView.bindData(iClickEventCallback);
        }

        if (beautyFilterView != null) {
            beautyFilterView.bindData(iClickEventCallback);
        }
        if (beautySkinView != null) {
            beautySkinView.bindData(iClickEventCallback);
        }
        if (beautyStyleView != null) {
            beautyStyleView.bindData(iClickEventCallback);
        }
        if (beautyHairView != null) {
            beautyHairView.bindData(iClickEventCallback);
        }
        if (beautyMakeupView != null) {
            beautyMakeupView.bindData(iClickEventCallback);
        }
        if (toolBeautyView != null) {
            toolBeautyView.bindData(iClickEventCallback);
        }
        if (quickBeautyView != null) {
            quickBeautyView.bindData(iClickEventCallback);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the three shared widgets' layout space while they are
     * hidden. switchView resets them the same way on every tab change.
     */
    @Override
    public void initData() {
        // 1.数据初始化
        colorlist.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        beautyTempClear.setVisibility(View.INVISIBLE);

    }

    /**
     * This object handles both the slider and the hold button. Setting the seek-bar listener
     * replaces any listener set before it.
     */
    @Override
    public void initListener() {
        // 2.滑动条监听
        seekBar.setOnSeekBarChangeListener(this);
        // 3.点击动作回调
        beautyTempClear.setOnTouchStateListener(this);
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        // 1.找控件
        beautyTempClear = viewGroup.findViewById(R.id.beauty_temp_clear);
        seekBar = viewGroup.findViewById(R.id.seek_bar);
        colorlist = viewGroup.findViewById(R.id.color_list);
    }

    /**
     * Progress changes that arrive before any tab is selected are dropped.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (curLogicUI != null) {
            curLogicUI.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (curLogicUI != null) {
            curLogicUI.onStartTrackingTouch(seekBar);
        }
    }

    /**
     * The quick-set view is refreshed on every release, whichever tab is current, and this happens
     * before the current view handles the release.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        refreshQuickUI();

        if (curLogicUI != null) {
            curLogicUI.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Press and move turn beautification off and dim the button, and ACTION_UP or ACTION_CANCEL
     * turns it back on. Returning true consumes the gesture so the later events of the gesture
     * keep arriving.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 每次均是状态重置
        int action = motionEvent.getAction();
        // Pointer events of a second finger match none of these cases and change neither the alpha
        // nor the beautification state.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 0.7 dims the button while it is held, and the UP/CANCEL case restores full
                // opacity (1).
                view.setAlpha(0.7f);
                mIVideoEffectBeauty.setBeautificationOn(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                mIVideoEffectBeauty.setBeautificationOn(true);
                break;
        }
        return true;
    }

    /**
     * Refreshes the five tab views that share the slider. The tool and quick-set views are left
     * out.
     */
    @Override
    public void refreshItemUI() {
        if (beautyFilterView != null) {
            beautyFilterView.refreshUI();
        }
        if (beautySkinView != null) {
            beautySkinView.refreshUI();
        }
        if (beautyStyleView != null) {
            beautyStyleView.refreshUI();
        }
        if (beautyHairView != null) {
            beautyHairView.refreshUI();
        }
        if (beautyMakeupView != null) {
            beautyMakeupView.refreshUI();
        }
    }

    @Override
    public void refreshQuickUI() {
        if (quickBeautyView != null) {
            quickBeautyView.refreshUI();
        }
    }

    /**
     * The first call creates the menu and binds the callback held at that time plus this object.
     * Later calls only rebind the list. A callback bound afterwards still reaches the menu through
     * bindData, because the field is then non-null.
     */
    @Override
    public void showMenu(List<SDkMenuInfo> listMenuInfo) {
        if (mMenuView==null) {
            mMenuView = new SubMenuView(viewGroup);
            mMenuView.bindData(iClickEventCallback);
            mMenuView.bindData(this);
        }
        mMenuView.bindData(listMenuInfo);
    }

    /**
     * Example: switching from E_TAB_SKIN to E_TAB_TOOL hides the skin view and resets all three
     * shared widgets to invisible. It then creates the tool view on first use with the current
     * xPropInfo, makes it current and shows it. The hold button stays invisible for tool and
     * quick-set, while the five other tabs make it visible.
     */
    @Override
    public void switchView(int childType) {
        SubMenuEnum subMenuEnum = SubMenuEnum.mapIntToValue(childType);
        if(curLogicUI!=null){
            curLogicUI.show(false);
        }
        //每次点击出来的都是初始化状态
        colorlist.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        beautyTempClear.setVisibility(View.INVISIBLE);

        switch (subMenuEnum) {
            case E_TAB_FILTER:
                if (beautyFilterView == null) {
                    beautyFilterView = new BeautyFilterView(viewGroup);
                    beautyFilterView.bindData(iClickEventCallback);
                    beautyFilterView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
                }
                curLogicUI = beautyFilterView;
                beautyTempClear.setVisibility(View.VISIBLE);
                break;
            case E_TAB_SKIN:
                if (beautySkinView == null) {
                    beautySkinView = new BeautySkinView(viewGroup);
                    beautySkinView.bindData(iClickEventCallback);
                    beautySkinView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
                }
                curLogicUI = beautySkinView;
                beautyTempClear.setVisibility(View.VISIBLE);
                break;
            case E_TAB_STYLE:
                if (beautyStyleView == null) {
                    beautyStyleView = new BeautyStyleView(viewGroup);
                    beautyStyleView.bindData(iClickEventCallback);
                    beautyStyleView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
                }
                curLogicUI = beautyStyleView;
                beautyTempClear.setVisibility(View.VISIBLE);
                break;
            case E_TAB_HAIR:
                if (beautyHairView == null) {
                    beautyHairView = new BeautyHairView(viewGroup);
                    beautyHairView.bindData(iClickEventCallback);
                    beautyHairView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
                }
                curLogicUI = beautyHairView;
                beautyTempClear.setVisibility(View.VISIBLE);
                break;
            case E_TAB_MAKEUP:
                if (beautyMakeupView == null) {
                    beautyMakeupView = new BeautyMakeupView(viewGroup);
                    beautyMakeupView.bindData(iClickEventCallback);
                    beautyMakeupView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
                }
                curLogicUI = beautyMakeupView;
                beautyTempClear.setVisibility(View.VISIBLE);
                break;
            case E_TAB_TOOL:
                if (toolBeautyView == null) {
                    toolBeautyView = new ToolBeautyView(viewGroup);
                    // xPropInfo and the callback are captured at creation. Later bindData calls
                    // with new data do not reach this instance.
                    toolBeautyView.bindData(mIVideoEffectBeauty, mIVideoEffectBeautyGetSaveCfg, xPropInfo, this, iClickEventCallback);
                }
                curLogicUI = toolBeautyView;
                break;
            case E_TAB_QUICKSET:
                if (quickBeautyView == null) {
                    quickBeautyView = new QuickSetLogicView(viewGroup);
                    quickBeautyView.bindData(mIVideoEffectBeauty, mIVideoEffectBeautyGetSaveCfg, xBeautListInfo, this, iClickEventCallback);
                }
                curLogicUI = quickBeautyView;
                break;
        }
        // If the code matches no case, curLogicUI still holds the previous view, which was hidden
        // above and is shown again here. The shared widgets, however, remain reset.
        if(curLogicUI!=null) {
            curLogicUI.show(true);
        }
    }


    /**
     * Only stores the pair. The tool and quick-set views read it just once, when switchView first
     * creates them.
     */
    @Override
    public void bindData(XBeautListInfo xBeautListInfo, XPropInfo xPropInfo) {
        this.xBeautListInfo = xBeautListInfo;
        this.xPropInfo = xPropInfo;
    }

    /**
     * This is a no-op here. The menu appears only through showMenu(List).
     */
    @Override
    public void showMenu() {

    }
}
