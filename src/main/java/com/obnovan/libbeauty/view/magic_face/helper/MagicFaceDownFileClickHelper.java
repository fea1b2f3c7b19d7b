/*
 * Handles taps on a magic-face download button according to its download state. In the new and
 * downloaded states, if a click proxy is set and the file at save dir plus save name exists, the
 * face is applied through the proxy with that local path and the button is told it was used.
 * Otherwise, and after every failure, the download starts again through DownloadModel.
 * setClickProxy should supply both arguments before a tap, because the button reference is used
 * whenever the proxy is non-null.
 */
package com.obnovan.libbeauty.view.magic_face.helper;

import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.intf.IDownloadView;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.entity.MagicFaceInfo;
import com.obnovan.libbeauty.inf.IMagicSetCallBack;
import com.obnovan.libbeauty.tool.download.DownloadModel;
import com.obnovan.libbeauty.view.magic_face.inf.IMagicFaceDownloadButton;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;

import java.io.File;

public class MagicFaceDownFileClickHelper extends BaseDownloadClickHelper<ApkDownloadInfo> {

  private IMagicSetCallBack proxy;

  private IMagicFaceDownloadButton iMagicFaceDownloadButton;

  public MagicFaceDownFileClickHelper(IDownloadView<ApkDownloadInfo> view) {
    super(view);
  }


  @Override
  public void onDownloadFailedClick() {
    DownloadModel.downFile(mContext, mDownloadInfo);
  }

  @Override
  public void onDownloadNewClick() {
    // The dir and the name are joined with no separator added, so the save dir must end with one
    // for this check to find the file.
    if (proxy != null && isFileExists(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName())) {
      proxy.magicFace(createMagicFaceCfgInfo(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName()));
      iMagicFaceDownloadButton.onUseClick();

    } else {
      DownloadModel.downFile(mContext, mDownloadInfo);
    }
  }

  @Override
  public void onDownloadedClick() {
    if (proxy != null && isFileExists(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName())) {
      proxy.magicFace(createMagicFaceCfgInfo(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName()));
      iMagicFaceDownloadButton.onUseClick();
    } else {
      DownloadModel.downFile(mContext, mDownloadInfo);
    }
  }

  /**
   * Any exception while building or checking the File gives false; for example, a null path makes
   * the File constructor throw NullPointerException.
   */
  public static boolean isFileExists(String filePath) {
    File file = null;
    try {
      file = new File(filePath);
      if (file.exists()) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Only path is set here; when the proxy is ToolBeautyView, its magicFace fills in type 0 and
   * index 1.
   */
  private MagicFaceCfgInfo createMagicFaceCfgInfo(String localPath) {
    MagicFaceCfgInfo face = new MagicFaceCfgInfo();
    face.path = localPath;
    return face;
  }


  /**
   * Both values are kept together because a successful local apply uses the proxy and then the
   * button.
   */
  public void setClickProxy(IMagicSetCallBack callBack, IMagicFaceDownloadButton iMagicFaceDownloadButton) {
    this.proxy = callBack;
    this.iMagicFaceDownloadButton = iMagicFaceDownloadButton;
  }


  private MagicFaceInfo magicFaceInfo;

  public void setMagicFaceInfo(MagicFaceInfo info) {
    magicFaceInfo = info;
  }

  @Override
  public void setDownloadInfo(ApkDownloadInfo allDownloadInfo) {
    // Writes the inherited field directly, so the descriptor in use is the one the adapter set
    // most recently.
    this.mDownloadInfo = allDownloadInfo;
  }

  @Override
  public ApkDownloadInfo getDownloadInfo() {
    return super.getDownloadInfo();
  }
}
