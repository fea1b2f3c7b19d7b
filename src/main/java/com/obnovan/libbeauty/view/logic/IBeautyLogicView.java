/*
 * Declares the panel controller, combining the panel refresh callbacks and menu callbacks with
 * calls that bind data and show the menu.
 */
package com.obnovan.libbeauty.view.logic;

import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.inf.IBeautyMenuCallBack;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;

import java.util.List;

/**
 * Panel controller: the menu and the panels call back into it.
 */
public interface IBeautyLogicView extends IViewChangeCallBack, IBeautyMenuCallBack {
    void bindData(IClickEventCallback iClickEventCallback);

    /**
     * SubMenuBeautyLogicView only stores these, and its tool and quick-set panels read them when
     * first opened, so this must be called before that.
     */
    void bindData(XBeautListInfo xBeautListInfo, XPropInfo xPropInfo);

    void showMenu(List<SDkMenuInfo> listMenuInfo);
}
