/*
 * Shows one launcher tile, an app icon and a name, whose caption follows a download and install
 * cycle. setDownloadInfo hands the same ApkDownloadInfo to the tile, the inner display helper and
 * the click helper, then calls display with the helper; the helper's onDownload*Display callbacks
 * set the caption and the downloadProgress value. When a download is reported finished, a worker
 * thread reads the saved APK and installs it. On success it broadcasts "install_success" with a
 * Precatinfo; failures go through messageHandler to show the retry caption. The download receiver
 * is registered at construction and on every attach, and unregistered on detach.
 */
package com.valdera.jz.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.lody.virtual.remote.InstallResult;
import com.valdera.R;
import com.valdera.app.App;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.core.apps.AppInstaller;
import com.valdera.jz.downloadhelper.ApkDownloadClickHelper;
import com.valdera.jz.download.bean.ApkDownloadInfo;
import com.valdera.jz.session.DownloadCache;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

public class LauncherItemView extends LinearLayout implements IDownloadView<ApkDownloadInfo> {

    /**
     * Shown by the setPreappImageDrawable overloads, which hide iconView; setImageDrawable does
     * the reverse, so after any of these calls only one icon view is visible.
     */
    ImageView iconImageView;
    LauncherIconView iconView;

    TextView nameView;
    /**
     * Shared with the inner helper, which also assigns it in its own setDownloadInfo; null until
     * setDownloadInfo is first called.
     */
    protected ApkDownloadInfo downloadInfo;
    protected ADownloadDisplayHelper displayHelper;
    public ApkDownloadClickHelper clickHelper;
    /**
     * 装AppInstaller的对象
     */
    private AppInstaller installer;
    /**
     * 下载进度
     */
    private int downloadProgress = -1;
    /**
     * Holds the last icon drawn by drawableToBitmap; it is written from the install callback, not
     * from drawing.
     */
    private Bitmap iconBitmap;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view. Failures to read or install the APK go through it so the retry
     * text and toast run there, not on the install worker. Message 1 is the only code handled.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Any other message code is ignored.
            if (msg.what == 1) {
                //安装失败
                setText(R.string.main_toast_retry_64);
                // -1 marks no active download, the same value the failed and none states use.
                downloadProgress = -1;
                Toast.makeText(App.getInstance(), R.string.main_toast_install_fail_64, Toast.LENGTH_LONG).show();
                postInvalidate();

            }


        }
    };
    /**
     * A failure to read or install the APK shows the retry text, through message 1.
     */
    private final FailCallback<Throwable> installFailed = new FailCallback<Throwable>() {
        @Override
        public void onFail(Throwable throwable) {
            messageHandler.sendEmptyMessage(1);
        }
    };

    public LauncherItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Run by every constructor. The receiver is registered only after inflation, once the name and
     * icon views that setText and the icon setters write to have been looked up.
     */
    private void initViews() {
        displayHelper = new LauncherDisplayHelper(this);
        clickHelper = new ApkDownloadClickHelper(this);
        initInstaller();
        LayoutInflater.from(getContext()).inflate(R.layout.item_launhcer_view, this);
        iconView = findViewById(R.id.item_app_icon);
        nameView = findViewById(R.id.item_app_name);
        iconImageView = findViewById(R.id.item_app_icon_ima);

        //注册下载广播
        displayHelper.registerDownloadReceiver();
    }

    /**
     * Matches download events to this tile. It returns true only when this tile's info and its
     * identification are non-null and equal the given info's identification. Any exception, such
     * as one from a null argument, yields false.
     */
    @Override
    public boolean checkDownloadState(ApkDownloadInfo downloadInfo) {
        try {
            if (this.downloadInfo == null) {
                return false;
            }
            if (this.downloadInfo.getIdentification() == null) {
                return false;
            }
            else if (this.downloadInfo.getIdentification().equals(downloadInfo.getIdentification())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires setDownloadInfo to have been called first, since it reads the state from the
     * current info.
     */
    @Override
    public BaseDownloadStateFactory.State getState() {
        return downloadInfo.getState().getState();
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    /**
     * Both helpers get the info before display is called with displayHelper, because the helper's
     * display callbacks read downloadInfo.
     */
    @Override
    public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        this.displayHelper.setDownloadInfo(downloadInfo);
        clickHelper.setDownloadInfo(downloadInfo);
        downloadInfo.display(displayHelper);
    }

    public LauncherIconView geticonview() {
        return iconView;
    }

    /**
     * Does nothing; the tile keeps no cancel or pause action of its own.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void pause() {
    }

    /**
     * Creates the installer once; later calls keep the existing instance.
     */
    public void initInstaller() {
        if (installer == null) {

            installer = new AppInstaller(App.getInstance());
        }

    }

    /**
     * Registers the download receiver again after a detach, e.g. when the list reuses this tile.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayHelper.registerDownloadReceiver();
    }

    /**
     * Any exception from unregistering is swallowed so the detach always completes.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            displayHelper.unregisterDownloadReceiver();
        } catch (Exception e) {
        }
    }

    public void setImageDrawable(Drawable drawable) {
        iconImageView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    /**
     * Switches to the plain image view and hands the URL to ImageLoader, with R.drawable.ic_crash
     * passed along.
     */
    public void setPreappImageDrawable(String url) {
        iconView.setVisibility(View.GONE);
        iconImageView.setVisibility(View.VISIBLE);
        com.solmevel.libcommon.image.ImageLoader.load(iconImageView, getContext(), R.drawable.ic_crash, url);

    }

    public void setText(int resid) {
        nameView.setText(resid);
    }

    public void setText(String text) {
        nameView.setText(text);
    }

    public void setPreappImageDrawable(Drawable drawable) {
        iconView.setVisibility(View.GONE);
        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setImageDrawable(drawable);
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Receives the download-state callbacks for the tile and writes directly into its fields
     * (downloadInfo, downloadProgress, iconBitmap) and its caption.
     */
    private class LauncherDisplayHelper extends ADownloadDisplayHelper<ApkDownloadInfo> {

        public LauncherDisplayHelper(IDownloadView<ApkDownloadInfo> view) {
            super(view);
        }

        /**
         * PNG is lossless, so the quality argument of 100 does not change the output; the whole
         * encoded image is returned as bytes.
         */
        public byte[] bitmapToPngBytes(Bitmap bitmap) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // 将Bitmap压缩为PNG格式，并设置质量为100%
            bitmap.compress(Bitmap.CompressFormat.PNG,
                    100, stream);
            return stream.toByteArray();
        }

        /**
         * Renders the drawable at its intrinsic size into a new bitmap. The bitmap keeps alpha
         * unless the drawable reports itself opaque. It is stored in iconBitmap and also returned.
         * createBitmap rejects non-positive sizes, so a drawable with no intrinsic size (-1)
         * cannot be converted.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            iconBitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(iconBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);

            return iconBitmap;
        }

        @Override
        public ApkDownloadInfo getDownloadInfo() {
            return downloadInfo;
        }

        /**
         * Points the outer tile's downloadInfo at the new value; the outer setDownloadInfo calls
         * this too, so both hold the same object.
         */
        @Override
        public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
            LauncherItemView.this.downloadInfo = downloadInfo;
            Log.e("发送下载广播", "重置info  dsize:" + downloadInfo.gameName + "-----fsize" + downloadInfo.getUrl());
        }

        @Override
        public void onDownloadCancelingDisplay() {
            setText(R.string.main_toast_cancel_64);
            postInvalidate();

        }

        @Override
        public void onDownloadConnectDisplay() {

        }

        @Override
        public void onDownloadFailedDisplay() {
            setText(R.string.main_toast_retry_64);
            downloadProgress = -1;
            postInvalidate();
        }

        @Override
        public void onDownloadNewDisplay() {


        }

        /**
         * Handled like a failure: progress is reset and the retry caption is shown.
         */
        @Override
        public void onDownloadNoneDisplay() {
            downloadProgress = -1;
            setText(R.string.main_toast_retry_64);
            postInvalidate();

        }

        @Override
        public void onDownloadPausedDisplay() {
            setText(R.string.main_toast_continue_64);
            postInvalidate();
        }

        @Override
        public void onDownloadPausingDisplay() {
            setText(R.string.main_toast_stop_64);
            postInvalidate();
        }

        /**
         * Waiting starts progress at 0, separate from the -1 used when there is no download.
         */
        @Override
        public void onDownloadWaitDisplay() {
            Log.e("发送下载广播", "等待" + downloadInfo.appName);
            setText(R.string.main_toast_wait_64);
            downloadProgress = 0;
            postInvalidate();
        }

        /**
         * Progress is pinned at 80, the same ceiling onDownloadingDisplay applies, while the
         * install runs.
         */
        @Override
        public void onDownloadedDisplay() {

            Log.e("发送下载广播", "完成");
            downloadProgress = 80;
            setText(R.string.main_toast_install_64);
            //去安装
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            installer.loadApkInfo(App.getInstance(), downloadInfo.getSaveDir() + downloadInfo.getSaveName()).done(new DoneCallback<AppInfo>() {
                                @Override
                                public void onDone(AppInfo appInfo) {
                                    //安装

                                    ThreadUtils.getDeferredManager().when(new Callable<AppInfo>() {
                                        @Override
                                        public AppInfo call() throws Exception {

                                            AppInfoLite installedInfo = new AppInfoLite(appInfo);

                                            InstallResult res = installer.installApp(installedInfo);

                                            Log.i("InstallResult", "InstallResult error:" + res.error);

                                            if (res.isSuccess) {

                                                return appInfo;
                                            }
                                            else {
                                                return null;
                                            }
                                        }
                                    }).done(new DoneCallback<AppInfo>() {
                                        @Override
                                        public void onDone(AppInfo appInfo) {
                                            // null means the installer reported failure; it takes
                                            // the same message-1 path as a thrown error.
                                            if (appInfo == null) {
                                                messageHandler.sendEmptyMessage(1);
                                            }
                                            else {
                                                // On success the package is removed from
                                                // DownloadCache. A Precatinfo is filled with the
                                                // package name, the label and the icon as PNG bytes
                                                // for the broadcast.
                                                DownloadCache.getInstance().remove(appInfo.packageName);
                                                Precatinfo info = new Precatinfo();
                                                info.PackageName = appInfo.packageName;
                                                info.AppName = appInfo.name.toString();
                                                iconBitmap = drawableToBitmap(appInfo.icon);
                                                info.appIcon = bitmapToPngBytes(iconBitmap);
                                                Intent intent = new Intent();
                                                Log.e("发送下载广播", "安装完成");
                                                // The packname extra comes from the download record,
                                                // while the PackageName inside the data extra comes
                                                // from the parsed APK.
                                                intent.putExtra("packname", downloadInfo.packageName);
                                                intent.putExtra("data", info);
                                                intent.setAction("install_success");
                                                getContext().sendBroadcast(intent);
                                            }
                                        }
                                    }).fail(installFailed);

                                }
                            }).fail(installFailed);
                        }
                    }
            ).start();

            // Runs right after the worker starts, so the tile redraws with the install caption
            // while installation continues.
            postInvalidate();
        }

        /**
         * Progress is the downloaded size as a percentage of the full size, truncated: 50 of 200
         * gives 25. Exactly 100 switches the caption to install, and the value is then capped at
         * 80. With fSize 0 the double division gives infinity, which casts to Integer.MAX_VALUE
         * and is capped to 80, or NaN when dSize is also 0, which casts to 0.
         */
        @Override
        public void onDownloadingDisplay() {
            downloadProgress = (int) (downloadInfo.getdSize() * 100.0 / downloadInfo.getfSize());
            Log.e("发送下载广播", "下载中-----mDownloadPregress" + downloadProgress);
            setText(R.string.main_toast_load_64);
            if (downloadProgress == 100) {
                setText(R.string.main_toast_install_64);
            }
            if (downloadProgress > 80) {
                downloadProgress = 80;
            }
            postInvalidate();
        }
    }
}
