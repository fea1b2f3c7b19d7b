/*
 * Binds each StickersInfo entry to a row holding a download button and a circular icon, and gives
 * the button a download descriptor whose save name is the MD5 of the download URL joined with the
 * ID. The static sCurrentMagicFaceID holds the URL of the face in use. setBeautyGetSaveCfg seeds
 * it from the saved ToolInfo, and binding the row with that URL marks it complete and fires the
 * presenter's click again. When a button reports a change, the whole list is refreshed and the
 * face's local path and URL are saved through the save config, if one is set.
 */
package com.obnovan.libbeauty.view.magic_face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.StickersInfo;
import com.obnovan.libbeauty.cfg.FilePathCfg;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.entity.MagicFaceInfo;
import com.obnovan.libbeauty.inf.IMagicSetCallBack;
import com.obnovan.libbeauty.tool.image.GlideManager;
import com.obnovan.libbeauty.view.magic_face.MagicFaceDownloadButton;
import com.obnovan.libbeauty.view.magic_face.MagicFaceDownloadCallBackImpl;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import java.util.List;

public class MagicFaceAdapter extends CYJHRecyclerAdapter {

  /**
   * Holds a download URL, not an ID, and empty means no face is selected. It is static, so every
   * adapter instance and ToolBeautyView's cancel handler share it. volatile makes writes visible
   * across threads.
   */
  public static volatile String sCurrentMagicFaceID = "";
  private IMagicSetCallBack callPresenter;
  private IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg;

  public MagicFaceAdapter(Context context, IMagicSetCallBack callPresenter) {
    super(context);
    this.callPresenter = callPresenter;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    MagicFaceItemHolder holder = new MagicFaceItemHolder(view);
    holder.mDownloadBtn = view.findViewById(R.id.magicFaceDownloadBtn);
    holder.mIvMagicFaceIcon = view.findViewById(R.id.magicFaceImg);
    holder.magicFaceType = view.findViewById(R.id.magicFaceType);
    return holder;
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows instead of throwing.
    return mData == null ? 0 : mData.size();
  }

  @Override
  public View onCreateView(ViewGroup parent, int viewType) {
    return LayoutInflater.from(mContext).inflate(R.layout.view_magic_face_item_layout, parent, false);
  }


  @Override
  public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List payloads) {


    StickersInfo info = (StickersInfo) mData.get(position);
    final MagicFaceInfo magicFaceInfo = info.copyFaceInfo();

    final MagicFaceItemHolder holder = (MagicFaceItemHolder) viewHolder;
    holder.mDownloadBtn.setMagicFaceInfo(magicFaceInfo);
    holder.mDownloadBtn.setClickProxy(callPresenter);


    // DownPath is both the first and third argument, the ID goes in as a string, and the save name
    // is the MD5 of DownPath followed by ID; for URL u and ID 7 the hashed text is u7. The
    // callback below recomputes the same hash for the saved path.
    holder.mDownloadBtn.setDownloadInfo(new ApkDownloadInfo(magicFaceInfo.DownPath,
        magicFaceInfo.ID + "",
        magicFaceInfo.DownPath,
        null,
        FilePathCfg.SOURCE_XX_MAGIC_FACE_DIR,
        EncryptUtils.encryptMD5ToString(magicFaceInfo.DownPath + magicFaceInfo.ID)
        , null
        , new MagicFaceDownloadCallBackImpl(mContext)));

    GlideManager.glideCircle(mContext, holder.mIvMagicFaceIcon, magicFaceInfo.ShowPic);


    // The match is on DownPath. The current row shows 100 and calls the presenter's click with its
    // position on every bind, so each list refresh repeats that click.
    if (sCurrentMagicFaceID.equals(magicFaceInfo.DownPath)) {
      holder.mDownloadBtn.updateProgressNum(100);

      if (callPresenter != null) {
        callPresenter.click(position);
      }


    } else {
      // Other rows redraw with the progress the button already holds.
      holder.mDownloadBtn.updateProgressNum(holder.mDownloadBtn.getProgressNum());
    }

    // A new callback is set on each bind and replaces the one from the row's earlier binding.
    holder.mDownloadBtn.setiCallback(new MagicFaceDownloadButton.ICallback() {
      @Override
      public void notifyDataSetChanged() {
        MagicFaceAdapter.this.notifyDataSetChanged();
        if (beautyGetSaveCfg != null) {
          String extension = FileUtils.getFileExtension(magicFaceInfo.DownPath);
          // The path is the directory, the MD5 name, a dot and the extension; a URL with no
          // extension yields a path that ends in a bare dot.
          String savePath = FilePathCfg.SOURCE_XX_MAGIC_FACE_DIR + EncryptUtils.encryptMD5ToString((magicFaceInfo.DownPath + magicFaceInfo.ID)) + "." + (TextUtils.isEmpty(extension) ? "" : extension);
          beautyGetSaveCfg.saveToolInfo(mContext, new ToolInfo(savePath, magicFaceInfo.DownPath));
        }
      }
    });

  }


  private class MagicFaceItemHolder extends RecyclerView.ViewHolder {
    MagicFaceDownloadButton mDownloadBtn;
    ImageView mIvMagicFaceIcon;
    ImageView magicFaceType;

    public MagicFaceItemHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * A null ToolInfo, or a null or empty url, sets the shared URL to empty. A null config leaves
   * the shared URL as it was.
   */
  public void setBeautyGetSaveCfg(IVideoEffectBeautyGetSaveCfg beautyGetSaveCfg) {
    this.beautyGetSaveCfg = beautyGetSaveCfg;
    if (this.beautyGetSaveCfg != null) {
      ToolInfo toolInfo = beautyGetSaveCfg.getToolInfo(mContext);
      sCurrentMagicFaceID = toolInfo != null ? toolInfo.url : "";
      if (TextUtils.isEmpty(sCurrentMagicFaceID)) {
        sCurrentMagicFaceID = "";
      }
    }
  }
}
