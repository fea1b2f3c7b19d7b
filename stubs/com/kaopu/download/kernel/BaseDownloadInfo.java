// Stand-in for the kaopu download library (com.kaopu.download): one download (URL, target file, sizes, state).
package com.kaopu.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.BaseDownloadWorker;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadState;

import java.util.ArrayList;
import java.util.List;

import app.db.DownloadStateType;

public class BaseDownloadInfo implements Parcelable {

    @DatabaseField(id = true)
    protected String identification;
    @DatabaseField
    public String versionName;
    @DatabaseField
    private String url;
    @DatabaseField
    private String saveDir;
    @DatabaseField
    private String saveName;
    @DatabaseField
    private long fSize;
    @DatabaseField
    private long dSize;
    @DatabaseField(persisterClass = DownloadStateType.class)
    private IDownloadState state = BaseDownloadStateFactory.getDownloadNewState();
    private long speed;
    private long limitSpeed;
    private long createTime = System.currentTimeMillis();
    private long downloadedTime;
    private BaseDownloadWorker.DownloadCallBack callBack;
    private String downloadWorkerClassName;
    private boolean isDelay;
    private boolean needUnzip;
    private String position;

    public BaseDownloadInfo() {
    }

    protected BaseDownloadInfo(Parcel in) {
        identification = in.readString();
        versionName = in.readString();
        url = in.readString();
        saveDir = in.readString();
        saveName = in.readString();
        fSize = in.readLong();
        dSize = in.readLong();
        state = BaseDownloadStateFactory.State.mapIntToValue(in.readInt());
        speed = in.readLong();
        limitSpeed = in.readLong();
        createTime = in.readLong();
        downloadedTime = in.readLong();
        callBack = in.readParcelable(getClass().getClassLoader());
        downloadWorkerClassName = in.readString();
        isDelay = in.readInt() != 0;
        needUnzip = in.readInt() != 0;
        position = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identification);
        dest.writeString(versionName);
        dest.writeString(url);
        dest.writeString(saveDir);
        dest.writeString(saveName);
        dest.writeLong(fSize);
        dest.writeLong(dSize);
        dest.writeInt(state.getState().getIntValue());
        dest.writeLong(speed);
        dest.writeLong(limitSpeed);
        dest.writeLong(createTime);
        dest.writeLong(downloadedTime);
        dest.writeParcelable(callBack, flags);
        dest.writeString(downloadWorkerClassName);
        dest.writeInt(isDelay ? 1 : 0);
        dest.writeInt(needUnzip ? 1 : 0);
        dest.writeString(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Subclasses without their own CREATOR come back from a Parcel as a BaseDownloadInfo. */
    public static final Creator<BaseDownloadInfo> CREATOR = new Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel in) {
            return new BaseDownloadInfo(in);
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };

    /** Calls the helper's hook for the current state. */
    public void display(ADownloadDisplayHelper<?> helper) {
        switch (state.getState()) {
            case NEW: helper.onDownloadNewDisplay(); break;
            case WAIT: helper.onDownloadWaitDisplay(); break;
            case CONNECT: helper.onDownloadConnectDisplay(); break;
            case DOWNLOADING: helper.onDownloadingDisplay(); break;
            case PAUSING: helper.onDownloadPausingDisplay(); break;
            case PAUSED: helper.onDownloadPausedDisplay(); break;
            case CANCELING: helper.onDownloadCancelingDisplay(); break;
            case FAILED: helper.onDownloadFailedDisplay(); break;
            case DOWNLOADED: helper.onDownloadedDisplay(); break;
            default: helper.onDownloadNoneDisplay(); break;
        }
    }

    /** Calls the helper's click hook for the current state. */
    public void onClick(BaseDownloadClickHelper<?> helper) {
        switch (state.getState()) {
            case NEW: helper.onDownloadNewClick(); break;
            case WAIT: helper.onDownloadWaitClick(); break;
            case CONNECT: helper.onDownloadConnectingClick(); break;
            case DOWNLOADING: helper.onDownloadingClick(); break;
            case PAUSING: helper.onDownloadPausingClick(); break;
            case PAUSED: helper.onDownloadPausedClick(); break;
            case CANCELING: helper.onDownloadCancelingClick(); break;
            case FAILED: helper.onDownloadFailedClick(); break;
            case DOWNLOADED: helper.onDownloadedClick(); break;
            default: helper.onDownloadNoneClick(); break;
        }
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    /** Total size in bytes, -1 while unknown. */
    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    /** Bytes downloaded. */
    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    public IDownloadState getState() {
        return state;
    }

    public void setState(IDownloadState state) {
        this.state = state;
    }

    /** Bytes per second of the running download. */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(long limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDownloadedTime() {
        return downloadedTime;
    }

    public void setDownloadedTime(long downloadedTime) {
        this.downloadedTime = downloadedTime;
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    public String getDownloadWorkerClassName() {
        return downloadWorkerClassName;
    }

    public void setDownloadWorkerClassName(String downloadWorkerClassName) {
        this.downloadWorkerClassName = downloadWorkerClassName;
    }

    public boolean getIsDelay() {
        return isDelay;
    }

    public void setIsDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    /** Comma-separated positions, e.g. "1,2,". */
    public void setPosition(String position) {
        this.position = position;
    }

    public List<Integer> getPosition() {
        List<Integer> list = new ArrayList<>();
        if (position != null) {
            for (String part : position.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(Integer.valueOf(part.trim()));
                }
            }
        }
        return list;
    }
}
