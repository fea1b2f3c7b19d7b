/*
 * Offers an app update described by XVersionInfo, downloads the APK and starts its install. The
 * sure button installs an APK already saved under AppStorageKeys.APK_DIR, or starts a
 * FileDownloadThread on a thread pool. The download listener forwards progress, success, pause and
 * error as Messages to a Handler. The Handler updates the progress bar and button, installs on
 * success, and offers a retry on failure. The close button marks the shared FileInfo stopped. The
 * pool is created in onCreate, so the dialog must have been shown before a download starts.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.valdera.R;
import com.valdera.app.AppStorageKeys;
import com.valdera.jz.down.DownloadListener;
import com.valdera.jz.down.FileDownloadThread;
import com.valdera.jz.down.FileInfo;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpdateDialog extends Dialog implements View.OnClickListener {


    private XVersionInfo versionInfo;

    private ImageView closeImage;

    private TextView versionText;

    private TextView sizeText;

    private TextView contentText;

    private TextView sureButton;

    private ProgressBar progressBar;

    /**
     * Message codes passed from the download listener to the handler; a pause is sent as
     * MSG_START.
     */
    private static int MSG_START = 804;
    private static int MSG_SUCCESS = 801;
    private static int MSG_FAILED = 802;
    private static int MSG_PROGRESS = 803;

    private FileDownloadThread downloader;
    private ThreadPoolExecutor executor;
    /**
     * True only for a dialog built with version info, and only until dismiss; read through
     * isUpdating.
     */
    private boolean updating = false;
    private FileInfo fileInfo;

    /**
     * A Handler made with no arguments is bound to the Looper of the thread that builds the
     * dialog, so the view changes below run there rather than on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SUCCESS) {
                fileInfo = (FileInfo) msg.obj;
                Toast.makeText(getContext(), R.string.main_toast_downLoad_succeed_64, Toast.LENGTH_LONG).show();
                File file = new File(fileInfo.getSaveDir(), fileInfo.getFileName());
                // Installs only if the saved file is present; the dialog is dismissed either way.
                if (file.exists()) {
                    com.blankj.utilcode.util.AppUtils.installApp(file);
                }
                dismiss();
            }
            if (msg.what == MSG_FAILED) {
                fileInfo = (FileInfo) msg.obj;
                Toast.makeText(getContext(), R.string.main_toast_updata_fail_64, Toast.LENGTH_LONG).show();
                // Clearing the downloader lets the next sure-button tap start a new
                // FileDownloadThread with the same FileInfo. The bar is filled to 100 of 100 and
                // the button becomes a retry.
                downloader = null;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress(100);
                sureButton.setText(R.string.main_toast_retry_64);
                sureButton.setVisibility(View.VISIBLE);
            }
            if (msg.what == MSG_PROGRESS) {
                fileInfo = (FileInfo) msg.obj;
                // The button switches to the updating label unless the close button has marked the
                // download stopped.
                if (!fileInfo.isStop()) {
                    sureButton.setText(R.string.main_toast_updata_64);
                }
                progressBar.setMax(msg.arg1);
                progressBar.setProgress(msg.arg2);
                fileInfo = (FileInfo) msg.obj;
            }

        }
    };

    private void startDownload() {
        // While a download object exists, further taps start nothing.
        if (downloader == null) {
            downloader = new FileDownloadThread(getContext(), fileInfo, new DownloadListener() {
                @Override
                public void onProgress(int max, int progress, double speed, FileInfo fileInfo) {
                    Message message = new Message();
                    message.what = MSG_PROGRESS;
                    message.arg1 = max;
                    message.arg2 = progress;
                    message.obj = fileInfo;
                    handler.sendMessage(message);
                }

                @Override
                public void onFinished(FileInfo fileInfo) {
                    Message message = new Message();
                    message.what = MSG_SUCCESS;
                    message.obj = fileInfo;
                    handler.sendMessage(message);
                }

                @Override
                public void onPaused(FileInfo fileInfo) {
                    Message message = new Message();
                    message.what = MSG_START;
                    message.obj = fileInfo;
                    handler.sendMessage(message);
                }

                @Override
                public void onError(FileInfo fileInfo, String errorMsg) {
                    Message message = new Message();
                    message.what = MSG_FAILED;
                    message.obj = fileInfo;
                    handler.sendMessage(message);
                }
            });

            executor.execute(downloader);
        }
    }

    /**
     * This constructor leaves versionInfo null, so bindVersionInfo fills nothing and updating
     * stays false.
     */
    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public UpdateDialog(@NonNull Context context, XVersionInfo versionInfo) {
        super(context, R.style.MyDialog);
        this.versionInfo = versionInfo;
        initViews();
        updating = true;
    }

    private void bindVersionInfo() {
        if (versionInfo != null) {
            contentText.setText(versionInfo.getUpdateContent());
            // The size line joins the number, the version_unit string and "M"; a size of 12 gives
            // 12, then the unit text, then M.
            versionText.setText(getContext().getString(R.string.new_version) + versionInfo.getVersionNum());
            sizeText.setText(versionInfo.getFileSize() + getContext().getString(R.string.version_unit) + "M");
            sureButton.setText(R.string.main_pop_btn_update_64);
            // Update type 2 hides the close image and blocks Back, leaving the sure button as the
            // only control.
            if (versionInfo.getUpdateType() == 2) {
                closeImage.setVisibility(View.GONE);
                setCancelable(false);
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_update);
        closeImage = findViewById(R.id.iv_update_close);
        closeImage.setOnClickListener(this);
        sureButton = findViewById(R.id.tv_update_sure);
        sureButton.setOnClickListener(this);
        sizeText = findViewById(R.id.tv_update_size);
        versionText = findViewById(R.id.tv_update_versionname);
        contentText = findViewById(R.id.tv_update_content);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressBar = findViewById(R.id.rlProgressBar);
        bindVersionInfo();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        updating = false;
    }

    public boolean isUpdating() {
        return updating;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_update_close) {
            // Marks the shared FileInfo stopped before closing; dismiss also sets updating to
            // false.
            if (fileInfo != null) {
                fileInfo.setStop(true);
            }
            dismiss();
        } else if (id == R.id.tv_update_sure) {
            // With no install URL, the button just closes the dialog.
            if (TextUtils.isEmpty(versionInfo.getInstallUrl())) {
                dismiss();
                return;
            }
            // The FileInfo is built once and reused across retries. Package a.b, version number
            // 2.0 and code 20 give a.b_2.0_20.apk, so each version has its own file.
            if (fileInfo == null) {
                fileInfo = new FileInfo();
                fileInfo.setSaveDir(AppStorageKeys.APK_DIR);
                fileInfo.setFileName(getContext().getPackageName() + "_" + versionInfo.getVersionNum() + "_" + versionInfo.getVersionCode() + ".apk");
                fileInfo.setUrl(versionInfo.getInstallUrl());
                fileInfo.setStop(false);
            }
            File file = new File(fileInfo.getSaveDir(), fileInfo.getFileName());
            // A file already on disk, even one left by an earlier run, is installed without
            // downloading again.
            if (file.exists()) {
                com.blankj.utilcode.util.AppUtils.installApp(file);
            } else {
                startDownload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pool has 50 core and maximum threads, a 50 s keep-alive and a 3000-slot queue;
        // startDownload submits at most one downloader at a time.
        executor = new ThreadPoolExecutor(50, 50, 50, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3000));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
