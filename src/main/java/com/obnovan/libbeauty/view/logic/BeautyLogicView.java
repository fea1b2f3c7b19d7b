/*
 * Drives a beauty-effect panel that lazily inflates one ViewStub per screen (main menu, skin,
 * makeup, prop and quick-set) under the supplied ViewGroup and keeps one of them visible. The
 * constructor reads the live save config and shows the menu at once, and the menu is bound back to
 * this object. switchView then hides the menu and reveals the chosen sub-view. Each show helper
 * inflates its stub only on the first request to make it visible, binding the new view to the
 * effect engine, the save config, this object and whatever callback and data are held at that
 * moment.
 */
package com.obnovan.libbeauty.view.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.entity.MenuEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.view.beauty.VideoEffectBeautyView;
import com.obnovan.libbeauty.view.magic_face.MagicFaceView;
import com.obnovan.libbeauty.view.makeup.VideoEffectBeautyMakeupView;
import com.obnovan.libbeauty.view.menu.BeautyMenuView;
import com.obnovan.libbeauty.view.quick.QuickSetBeautyView;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import java.util.List;

public class BeautyLogicView implements IBeautyLogicView {
    private ViewGroup viewGroup;
    private IEffectBeauty mIVideoEffectBeauty;
    private IClickEventCallback iClickEventCallback;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private BeautyMenuView mMenuView;//menu
    private VideoEffectBeautyView mVideoEffectBeautyView;//美肤
    private VideoEffectBeautyMakeupView mVideoEffectBeautyMakeupView;//美妆
    private MagicFaceView mMagicFaceView;//道具
    private XBeautListInfo xBeautListInfo;//快捷美妆
    private QuickSetBeautyView quickBeautyView;//快捷美妆
    private XPropInfo xPropInfo;//道具

    public BeautyLogicView(ViewGroup viewGroup, IEffectBeauty mIVideoEffectBeauty) {
        this.viewGroup = viewGroup;
        this.mIVideoEffectBeauty = mIVideoEffectBeauty;
        // Fetched once here and handed to every sub-view on inflation, so all of them share the
        // same config object.
        this.mIVideoEffectBeautyGetSaveCfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // Showing the menu here inflates its stub during construction, so mMenuView is already
        // non-null when showMenu(List) or bindData run later. The callback is still null at this
        // point and only reaches the menu through bindData.
        showMenu();
    }

    /**
     * 初始化主菜单
     *
     * @param visiable true显示 false隐藏
     */
    private void showMenuView(boolean visiable) {
        // A null field means the stub has not been inflated yet. A hide request (false) at that
        // point does nothing and leaves the stub uninflated.
        if (mMenuView == null) {
            if (visiable) {
                ViewStub viewStub = viewGroup.findViewById(R.id.video_beauty_menu_view);//默认不加载它
                // A ViewStub removes itself from its parent when inflated and throws if inflated
                // again, so the null check on the field is what keeps this line to a single run.
                View view = viewStub.inflate();//第一次调用才加载
                // The menu widget is looked up inside the freshly inflated layout, not in
                // viewGroup.
                mMenuView = view.findViewById(R.id.video_audio_effect_menu_view);
                mMenuView.bindData(this);
            }
        } else {
            mMenuView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始换道具
     *
     * @param visiable true显示 false隐藏
     */
    private void showPropView(boolean visiable) {
        if (mMagicFaceView == null) {
            if (visiable) {
                ViewStub viewStub = viewGroup.findViewById(R.id.video_beauty_prop_view);
                View view = viewStub.inflate();//第一次调用才加载
                mMagicFaceView = view.findViewById(R.id.magicface_view);
                // xPropInfo and the callback are passed as they are right now. A later
                // bindData(XBeautListInfo, XPropInfo) does not reach a prop view that already
                // exists.
                mMagicFaceView.bindData(mIVideoEffectBeauty, mIVideoEffectBeautyGetSaveCfg, xPropInfo, this, iClickEventCallback);
            }
        } else {
            mMagicFaceView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }

    }

    private void showQuickSetView(boolean visiable) {
        if (quickBeautyView == null) {
            if (visiable) {
                ViewStub viewStub = viewGroup.findViewById(R.id.video_beauty_quickset_view);
                View view = viewStub.inflate();//第一次调用才加载
                quickBeautyView = view.findViewById(R.id.quickset_view);
                // xBeautListInfo is captured only here, on first inflation. Data bound afterwards
                // is not pushed to an existing quick-set view.
                quickBeautyView.bindData(mIVideoEffectBeauty, mIVideoEffectBeautyGetSaveCfg, xBeautListInfo, this, iClickEventCallback);
            }
        } else {
            quickBeautyView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 美肤
     *
     * @param visiable true显示 false隐藏
     */
    private void showVideoEffectBeauty(boolean visiable) {
        if (mVideoEffectBeautyView == null) {//第一次去加载才创建
            if (visiable) {
                ViewStub viewStub = viewGroup.findViewById(R.id.video_beauty_skin_style_view);
                View view = viewStub.inflate();//第一次调用才加载
                mVideoEffectBeautyView = view.findViewById(R.id.video_effect_beauty_view);
                mVideoEffectBeautyView.bindData(iClickEventCallback);
                // The callback goes in through its own overload first, then the engine, this
                // object and the save config through the second overload.
                mVideoEffectBeautyView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
            }
        } else {
            mVideoEffectBeautyView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 美妆
     *
     * @param visiable true显示 false隐藏
     */
    private void showVideoEffectBeautyMakeupView(boolean visiable) {
        if (mVideoEffectBeautyMakeupView == null) {//第一次去加载才创建
            if (visiable) {
                ViewStub viewStub = viewGroup.findViewById(R.id.video_beauty_makeup_view);
                View view = viewStub.inflate();//第一次调用才加载
                mVideoEffectBeautyMakeupView = view.findViewById(R.id.video_effect_beauty_makeup_view);
                mVideoEffectBeautyMakeupView.bindData(iClickEventCallback);
                mVideoEffectBeautyMakeupView.bindData(mIVideoEffectBeauty, this, mIVideoEffectBeautyGetSaveCfg);
            }
        } else {
            mVideoEffectBeautyMakeupView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the callback for views not yet inflated and forwards it to each view that already
     * exists, so the views inflated later receive it from their show helper.
     */
    @Override
    public void bindData(IClickEventCallback iClickEventCallback) {
        this.iClickEventCallback = iClickEventCallback;
        if (mMenuView != null) {
            mMenuView.bindData(iClickEventCallback);
        }
        if (mVideoEffectBeautyView != null) {
            mVideoEffectBeautyView.bindData(iClickEventCallback);
        }
        if (mVideoEffectBeautyMakeupView != null) {
            mVideoEffectBeautyMakeupView.bindData(iClickEventCallback);
        }
        if (mMagicFaceView != null) {
            mMagicFaceView.bindData(iClickEventCallback);
        }
        if (quickBeautyView != null) {
            quickBeautyView.bindData(iClickEventCallback);
        }
    }

    /**
     * Only the skin and makeup views are refreshed. The quick-set view has its own refreshQuickUI,
     * and the prop view is not refreshed here.
     */
    @Override
    public void refreshItemUI() {
        if (mVideoEffectBeautyView != null) {
            mVideoEffectBeautyView.refreshUI();
        }
        if (mVideoEffectBeautyMakeupView != null) {
            mVideoEffectBeautyMakeupView.refreshUI();
        }
    }

    @Override
    public void refreshQuickUI() {
        if (quickBeautyView != null) {
            quickBeautyView.refreshUI();
        }
    }

    /**
     * This only rebinds the list when the menu is already inflated, which the constructor ensures,
     * so in practice the list always reaches it.
     */
    @Override
    public void showMenu(List<SDkMenuInfo> listMenuInfo) {
        if (mMenuView != null) {
            mMenuView.bindData(listMenuInfo);
        }
    }

    /**
     * Each known type hides four views and shows one. For example, E_TOOL hides the menu, skin,
     * makeup and quick-set views and shows the prop view, inflating it on the first call. A value
     * matching no branch leaves every view as it was.
     */
    @Override
    public void switchView(int childType) {
        if (childType == MenuEnum.E_BEAUTY.getIntValue()) {
            showMenuView(false);
            showVideoEffectBeauty(true);
            showVideoEffectBeautyMakeupView(false);
            showPropView(false);
            showQuickSetView(false);
        } else if (childType == MenuEnum.E_BEAUTY_MAKEUP.getIntValue()) {
            showMenuView(false);
            showVideoEffectBeauty(false);
            showVideoEffectBeautyMakeupView(true);
            showPropView(false);
            showQuickSetView(false);
        } else if (childType == MenuEnum.E_TOOL.getIntValue()) {
            showMenuView(false);
            showVideoEffectBeauty(false);
            showVideoEffectBeautyMakeupView(false);
            showPropView(true);
            showQuickSetView(false);
        } else if (childType == MenuEnum.E_BEAUTY_QUICKSET.getIntValue()) {
            showMenuView(false);
            showVideoEffectBeauty(false);
            showVideoEffectBeautyMakeupView(false);
            showPropView(false);
            showQuickSetView(true);
        }
    }


    /**
     * Returns to the main menu by hiding all four sub-views. Any of them that were never inflated
     * stay uninflated.
     */
    @Override
    public void showMenu() {
        showMenuView(true);
        showVideoEffectBeauty(false);
        showVideoEffectBeautyMakeupView(false);
        showPropView(false);
        showQuickSetView(false);
    }

    /**
     * Only stores the pair. It must run before the prop or quick-set view is first shown, because
     * those views read it only when they are inflated.
     */
    @Override
    public void bindData(XBeautListInfo xBeautListInfo, XPropInfo xPropInfo) {
        this.xBeautListInfo = xBeautListInfo;
        this.xPropInfo = xPropInfo;
    }
}
