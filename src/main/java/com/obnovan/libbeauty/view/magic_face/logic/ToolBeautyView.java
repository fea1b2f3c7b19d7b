/*
 * Builds the tool panel by inflating a ViewStub into a cancel icon and a horizontal RecyclerView
 * of magic faces, and serves as the adapter's IMagicSetCallBack. The constructor runs
 * initDataBeforView, initView, initData and initListener in that order, because initData needs the
 * list view that initView finds. The five-argument bindData later supplies the effect engine, the
 * save config and the sticker list, and only then does the adapter get rows and its current face.
 * Choosing a face forwards it to IEffectBeauty.addMagicFace. Cancel applies an empty face, clears
 * the shared URL and the saved ToolInfo, and reports Tool_None.
 */
package com.obnovan.libbeauty.view.magic_face.logic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.StickersInfo;
import com.obnovan.libbeauty.bean.XPropInfo;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.inf.IInitView;
import com.obnovan.libbeauty.inf.IMagicSetCallBack;
import com.obnovan.libbeauty.view.ILogicUI;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.view.magic_face.adapter.MagicFaceAdapter;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.Utils;

import java.util.List;

public class ToolBeautyView implements IInitView, ILogicUI, IMagicSetCallBack {

  private View viewGroup;
  private View stubRootView;
  private MagicFaceAdapter mAdapter;
  private IClickEventCallback iClickEventCallback;
  private List<StickersInfo> propsStickersList;
  private IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg;
  private IViewChangeCallBack callBack;
  private View mCancel;
  private RecyclerView mMagicFaceListView;

  private IEffectBeauty iEffectBeauty;

  /**
   * viewGroup must still contain the uninflated beauty_item_tool stub. Once inflated, the stub is
   * gone, so a second panel on the same group finds no stub.
   */
  public ToolBeautyView(ViewGroup viewGroup) {
    this.viewGroup = viewGroup;
    initDataBeforView();
    initView();
    initData();
    initListener();
  }

  /**
   * Replaces only the click callback and leaves the engine, config and list untouched.
   */
  public void bindData(IClickEventCallback iClickEventCallback) {
    this.iClickEventCallback = iClickEventCallback;
  }

  @Override
  public void click(int position) {
    if (this.iClickEventCallback != null) {
      // The event code is Tool_Item's value plus the row position, so position 3 reports that base
      // plus 3.
      iClickEventCallback.onClick(ClickEventEnum.Tool_Item.getIntValue() + position);
    }
  }

  @Override
  public void initData() {
    mAdapter = new MagicFaceAdapter(viewGroup.getContext(), this);
    mMagicFaceListView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), RecyclerView.HORIZONTAL, false));
    mMagicFaceListView.setAdapter(mAdapter);
    // propsStickersList is still null here, so the adapter starts empty until bindData supplies a
    // list.
    mAdapter.notifyDataSetChanged(propsStickersList);
  }

  @Override
  public void refreshUI() {

  }

  @Override
  public void initView() {
    ViewStub viewStub = viewGroup.findViewById(R.id.beauty_item_tool);
    stubRootView = viewStub.inflate();
    mCancel = stubRootView.findViewById(R.id.iv_icon_none);
    mMagicFaceListView = stubRootView.findViewById(R.id.liveAnchorMagicFaceList);
  }


  @Override
  public void initListener() {
    mCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Sends an empty MagicFaceCfgInfo with its path unset through magicFace. Then the shared
        // URL is cleared, so no row counts as current when the list redraws.
        magicFace(new MagicFaceCfgInfo());
        MagicFaceAdapter.sCurrentMagicFaceID = "";
        mAdapter.notifyDataSetChanged();


        if (beautyGetSaveCfg != null) {
          // Overwrites the saved choice with an empty ToolInfo, so later reads no longer return
          // the previous face.
          beautyGetSaveCfg.saveToolInfo(viewGroup.getContext(), new ToolInfo());
        }
        if (iClickEventCallback != null) {
          iClickEventCallback.onClick(ClickEventEnum.Tool_None.getIntValue());
        }
      }
    });
  }

  @Override
  public void initDataBeforView() {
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

  @Override
  public void setBarValue(int progress, boolean isShow) {

  }

  @Override
  public void magicFace(MagicFaceCfgInfo face) {
    // Every face goes out with type 0 and index 1, overwriting what the caller set. Before
    // bindData supplies IEffectBeauty, the face is dropped without notice.
    face.type = 0;
    face.index = 1;

    if (iEffectBeauty != null) {
      iEffectBeauty.addMagicFace(face);
    }
  }

  @Override
  public void show(boolean isShow) {
    // Guards against a call made before initView has inflated the stub.
    if (stubRootView != null)
      stubRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  /**
   * The engine, config and callbacks are stored every time, but the list, the adapter's config and
   * the restored URL change only when the sticker list is non-empty; a null xPropInfo or an empty
   * list keeps the earlier rows. setBeautyGetSaveCfg runs before the refresh, so rows bind against
   * the restored URL.
   */
  public void bindData(IEffectBeauty iEffectBeauty, IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg, XPropInfo xPropInfo, IViewChangeCallBack callBack, IClickEventCallback clickEventCallback) {
    this.iEffectBeauty = iEffectBeauty;
    this.beautyGetSaveCfg = beautyGetSaveCfg;
    this.iClickEventCallback = clickEventCallback;
    this.callBack = callBack;
    if (xPropInfo != null && !Utils.isCollectionEmpty(xPropInfo.PropsStickersList)) {
      propsStickersList = xPropInfo.PropsStickersList;
      if (mAdapter != null) {
        mAdapter.setBeautyGetSaveCfg(beautyGetSaveCfg);
        mAdapter.notifyDataSetChanged(xPropInfo.PropsStickersList);
      }
    }
  }
}
