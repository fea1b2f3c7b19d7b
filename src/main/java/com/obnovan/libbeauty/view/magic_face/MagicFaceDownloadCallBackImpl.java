/*
 * Persists download progress for magic-face files. Each worker callback looks up the current info
 * by identification in DownloadModel and writes it to ApkDownloadDao. Start, progress, failure,
 * pause, pausing, canceling and wait events insert or update the stored record, while a finished
 * cancel or a completed download deletes it. As a result, a record stays stored only while its
 * download has not ended.
 */
package com.obnovan.libbeauty.view.magic_face;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.kaopu.download.BaseDownloadWorker;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.tool.download.ApkDownloadDao;
import com.obnovan.libbeauty.tool.download.DownloadModel;
import com.obnovan.libbeauty.util.CLog;

public class MagicFaceDownloadCallBackImpl  implements BaseDownloadWorker.DownloadCallBack{

    private Context context;

    public MagicFaceDownloadCallBackImpl(Context context) {
        // The application context is kept instead of the given one, so the callback does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDownloadStart(String identification, long fileSize) {
        update(identification);

    }

    @Override
    public void onDownloadWorking(String identification, long downSize, long fileSize, int state) {
        update(identification);
    }

    @Override
    public void onDownloadCanceled(String identification) {
        del(identification);
    }

    @Override
    public void onDownloadFailed(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadPaused(String identification) {
        update(identification);

    }

    @Override
    public void onDownloadPausing(String identification) {
        update(identification);

    }

    @Override
    public void onDownloadCanceling(String identification) {
        update(identification);
    }

    @Override
    public void onDownloadWait(String identification) {
        update(identification);

    }

    @Override
    public void onDownloadCompleted(String identification, String fileSavePath, long fileSize) {
        complete(identification);
    }

    private void update(String id){
        // The DAO is given the info as it currently exists in DownloadModel, not the values passed
        // to the callback, so the record mirrors the model's latest state.
        ApkDownloadInfo info = (ApkDownloadInfo) DownloadModel.getDownloadInfo(id);
        ApkDownloadDao.getInstance(context).insertOrUpdate(info);
        CLog.e("magicFace", "update");
    }

    private void del(String id){
        ApkDownloadInfo info = (ApkDownloadInfo) DownloadModel.getDownloadInfo(id);
        ApkDownloadDao.getInstance(context).delete(info);
        CLog.e("magicFace", "del");
    }

    /**
     * A completed download loses its record just as a canceled one does. Only unfinished downloads
     * are kept for resuming.
     */
    private void complete(String id){
        ApkDownloadInfo info = (ApkDownloadInfo) DownloadModel.getDownloadInfo(id);
        ApkDownloadDao.getInstance(context).delete(info);
        CLog.e("magicFace", "complete");
    }

    //Parcelable 反序列化
    public static final Parcelable.Creator<MagicFaceDownloadCallBackImpl> CREATOR = new Parcelable.Creator<MagicFaceDownloadCallBackImpl>() {
        @Override
        public MagicFaceDownloadCallBackImpl createFromParcel(Parcel source) {
            return new MagicFaceDownloadCallBackImpl(source);
        }

        @Override
        public MagicFaceDownloadCallBackImpl[] newArray(int size) {
            return new MagicFaceDownloadCallBackImpl[0];
        }
    };

    /**
     * Nothing is read from the parcel, which matches writeToParcel writing nothing, so an instance
     * rebuilt from a parcel carries no context.
     */
    public MagicFaceDownloadCallBackImpl(Parcel parcel) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
