/*
 * Draws one downloadable magic-face item as a button that shows download progress, a status label,
 * a download icon and an overlay, and lets the user start a download or apply the item.
 * setDownloadInfo binds a download info, shares it with a click helper and the inner display
 * helper, and then asks the info to display itself through that helper, whose state methods redraw
 * the views. While the view is attached, the display helper listens for worker broadcasts and
 * rebinds any info whose identification matches the bound one. Using an item writes its name to a
 * static id in MagicFaceAdapter and notifies the optional ICallback.
 */
package com.obnovan.libbeauty.view.magic_face;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.entity.MagicFaceInfo;
import com.obnovan.libbeauty.inf.IMagicSetCallBack;
import com.obnovan.libbeauty.tool.download.receiver.BroadcastReceiver;
import com.obnovan.libbeauty.view.magic_face.adapter.MagicFaceAdapter;
import com.obnovan.libbeauty.view.magic_face.helper.MagicFaceDownFileClickHelper;
import com.obnovan.libbeauty.view.magic_face.inf.IMagicFaceDownloadButton;
import com.obnovan.libbeauty.widget.LiveGiftSpeedRoomView;

public class MagicFaceDownloadButton extends RelativeLayout implements IDownloadView, IMagicFaceDownloadButton, View.OnClickListener {

    /**
     * The bound download info. It is null until setDownloadInfo runs, and several methods
     * (getState, refreshBtnStatus, onUseClick) read it without a null check.
     */
    private ApkDownloadInfo mApkInfo;
    private LiveGiftSpeedRoomView mProgressView;  //进度条
    private ImageView mIvDownloadIcon;   //下载图标
    private TextView mTvStatus;  //状态下载时状态
    private TextView mTvName;    //名称
    private ImageView mLayer;   //覆盖层
    private MagicFaceDownFileClickHelper mClickHelper;  //下载事件分发
    private ADownloadDisplayHelper mDisplayHelper;  //视图分发子类Display重写下载状态的视图操作
    private MagicFaceInfo magicFaceInfo;  //魔颜附加数据
    public boolean isUsing = false; //当前使用状态
    /**
     * Last percentage computed while downloading. It is reset to 0 when the download completes.
     */
    private int progressNum = 0;  //进度条进度

    /**
     * Optional listener, called after this item is used and after its download completes.
     */
    private ICallback iCallback;

    /**
     * Tells the broadcast receiver whether an update concerns this button by comparing
     * identifications. It returns false when no info is bound or its identification is null. A
     * null argument throws inside the try and is caught, so it also yields false.
     */
    @Override
    public boolean checkDownloadState(BaseDownloadInfo info) {
        try {
            if (mApkInfo == null) {
                return false;
            }
            String identification = mApkInfo.getIdentification();
            if (identification == null) return false;

            if (identification.equals(info.getIdentification())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getProgressNum() {
        return progressNum;
    }

    public MagicFaceDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_magic_face_download_button_layout, this, true);
        mProgressView = findViewById(R.id.magicFaceProgress);
        mTvStatus = findViewById(R.id.magicFaceText);
        mTvName = findViewById(R.id.magicFaceName);
        mIvDownloadIcon = findViewById(R.id.magicFaceDownloadIcon);
        mLayer = findViewById(R.id.magicFaceLayer);
        // Both helpers get this view so they can call back into its update methods.
        mClickHelper = new MagicFaceDownFileClickHelper(this);
        mDisplayHelper = new MagicFaceDownloadDisplay(this);

        // A maximum of 100 lets percentages such as progressNum be passed to updateProgress
        // unchanged.
        mProgressView.setmMaxProgress(100);
        mProgressView.setColor("#ffffff");
        mProgressView.setDefaultColor("#fa326e");
    }

    /**
     * Used for the new state. It clears progress and hides the status text, and it hides the
     * download icon when a file exists at the save dir plus save name path.
     */
    private void refreshBtnStatus() {
        mProgressView.updateProgress(0);
        if (FileUtils.isFileExists(mApkInfo.getSaveDir() + mApkInfo.getSaveName())) {
            updateDownloadStatus("", false, true);
        } else {
            updateDownloadStatus("", false, false);
        }
    }


    /**
     * Reads the state through the bound info, so it needs setDownloadInfo to have run first.
     */
    @Override
    public BaseDownloadStateFactory.State getState() {
        return mApkInfo.getState().getState();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void pause() {

    }

    /**
     * The receiver is registered only while attached and is removed on detach, so broadcasts that
     * arrive while the view is off screen do not redraw it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDisplayHelper.registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDisplayHelper.unregisterDownloadReceiver();
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        // With nothing bound there is no download to act on, so the user only sees an "update
        // failed" toast.
        if (mApkInfo == null) {
            Toast.makeText(getContext().getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
        } else {
            // Hands the click helper to the bound info, which routes the click to the matching
            // action.
            mApkInfo.onClick(mClickHelper);
        }
    }

    @Override
    public void onCancelClick() {
        // Clearing the progress ring back to 0 is how the button shows that the item is no longer
        // in use.
        mProgressView.updateProgress(0);
        isUsing = false;
    }

    @Override
    public void onUseClick() {
        // A full ring of 100 marks the item as in use.
        mProgressView.updateProgress(100);
        isUsing = true;
        // The current id is static and shared by every item in the adapter, so the callback is
        // asked to refresh the others.
        MagicFaceAdapter.sCurrentMagicFaceID = mApkInfo.appName;
        if (iCallback != null) {
            iCallback.notifyDataSetChanged();
        }
    }

    public void setClickProxy(IMagicSetCallBack iMagicSetCallBack) {
        // The helper receives magicFaceInfo as it is at this moment, so setMagicFaceInfo has to be
        // called before this method for the helper to see it.
        mClickHelper.setMagicFaceInfo(magicFaceInfo);
        mClickHelper.setClickProxy(iMagicSetCallBack, MagicFaceDownloadButton.this);
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo info) {
        // The click listener is attached only once info has been bound, so a button that was never
        // bound does not react to clicks.
        setOnClickListener(this);
        // An ApkDownloadInfo replaces the held reference. Any other info type is copied into the
        // existing one through setInfo, which needs an earlier ApkDownloadInfo to be held.
        if (info instanceof ApkDownloadInfo) {
            mApkInfo = (ApkDownloadInfo) info;
        } else {
            mApkInfo.setInfo(info);
        }
        mDisplayHelper.setDownloadInfo(mApkInfo);
        mClickHelper.setDownloadInfo(mApkInfo);
        // Displaying runs one of the MagicFaceDownloadDisplay state methods below, which redraws
        // the button for the current state.
        mApkInfo.display(mDisplayHelper);
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return this.mApkInfo;
    }

    /**
     * 更新下載狀態
     */
    public void updateDownloadStatus(String text, boolean showStatus, boolean hideIcon) {
        // The status text and the overlay layer are always shown or hidden together. INVISIBLE
        // keeps their layout space, so the button does not change size.
        if (showStatus) {
            mTvStatus.setText(text);
            mTvStatus.setVisibility(VISIBLE);
            mLayer.setVisibility(VISIBLE);
        } else {
            mTvStatus.setVisibility(INVISIBLE);
            mLayer.setVisibility(INVISIBLE);
        }

        if (hideIcon) {
            mIvDownloadIcon.setVisibility(INVISIBLE);
        } else {
            mIvDownloadIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新進度條
     */
    public void updateProgressNum(int num) {
        mProgressView.updateProgress(num);
    }

    /**
     * 設置魔顏對象
     */
    public void setMagicFaceInfo(MagicFaceInfo info) {
        this.magicFaceInfo = info;
    }

    /**
     * Inner, non-static display helper. Its state methods write the outer button's views and
     * fields directly, and its setDownloadInfo replaces the outer mApkInfo.
     */
    private class MagicFaceDownloadDisplay extends ADownloadDisplayHelper<ApkDownloadInfo> {

        private BroadcastReceiver receiver;

        public MagicFaceDownloadDisplay(IDownloadView<ApkDownloadInfo> downloadView) {
            super(downloadView);
        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {
            // Each state below shows a status label: connecting, retry, continue or waiting. The
            // icon stays visible in every one of these states.
            updateDownloadStatus("连接中 ", true, false);

        }

        @Override
        public void onDownloadFailedDisplay() {
            updateDownloadStatus("重试", true, false);
        }

        @Override
        public void onDownloadNewDisplay() {  //新
            refreshBtnStatus();

        }

        @Override
        public void onDownloadNoneDisplay() {
        }

        @Override
        public void onDownloadPausedDisplay() {
            updateDownloadStatus("继续", true, false);

        }

        @Override
        public void onDownloadPausingDisplay() {
            updateDownloadStatus("继续", true, false);

        }

        @Override
        public void onDownloadWaitDisplay() {
            updateDownloadStatus("等待中", true, false);

        }

        /**
         * A finished file hides both the label and the icon and leaves the ring empty, because the
         * item is downloaded but not yet in use.
         */
        @Override
        public void onDownloadedDisplay() {  //已经下载完成
            updateDownloadStatus("", false, true);
            mProgressView.updateProgress(0);
            progressNum = 0;
            if (iCallback != null) {
                iCallback.notifyDataSetChanged();
            }
        }

        @Override
        public void onDownloadingDisplay() {
            // Downloaded size over file size gives a percentage; for example, 512 of 2048 bytes
            // gives 0.25 × 100 = 25. The float cast keeps the division from truncating to 0.
            progressNum = (int) (((float) mApkInfo.getdSize() / mApkInfo.getfSize()) * 100);
            mProgressView.updateProgress(progressNum);
            updateDownloadStatus("下载中", true, false);

        }

        @Override
        public void registerDownloadReceiver() {
            IntentFilter filter = new IntentFilter("com.kaopu.core.download.BaseDownloadWorker.notify_view_action");
            // The receiver is created once and reused, so repeated attach and detach cycles
            // register the same instance again.
            if (receiver == null) {
                receiver = new com.obnovan.libbeauty.tool.download.receiver.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The worker sends the updated info as a parcelable extra under
                        // "info_key". Only an info matching this button is bound, which redraws
                        // the button through setDownloadInfo.
                        BaseDownloadInfo downloadInfo = intent.getParcelableExtra("info_key");
                        if (checkDownloadState(downloadInfo)) {
                            MagicFaceDownloadButton.this.setDownloadInfo(downloadInfo);
                            downloadInfo.getState().getState();
                        }
                    }
                };
            }
            receiver.registerReceiver(getContext(), filter);
        }

        @Override
        public void unregisterDownloadReceiver() {
            if (receiver != null) {
                receiver.unregisterReceiver();
            }
        }

        @Override
        public ApkDownloadInfo getDownloadInfo() {
            return mApkInfo;
        }

        @Override
        public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
            mApkInfo = downloadInfo;
        }
    }

    public void setiCallback(ICallback iCallback) {
        this.iCallback = iCallback;
    }

    /**
     * Implemented by the owner of the button list, which refreshes it after an item is used or a
     * download completes.
     */
    public interface ICallback {
        void notifyDataSetChanged();
    }
}
