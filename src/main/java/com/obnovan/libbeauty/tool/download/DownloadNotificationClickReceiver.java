/*
 * Toggles a download when its notification is clicked. The ApkDownloadInfo carried in the intent
 * is paused if it is downloading and started again if it is paused or failed. Any other state is
 * ignored.
 */
package com.obnovan.libbeauty.tool.download;

import android.content.Context;
import android.content.Intent;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadWorkerSupervisor;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.tool.download.receiver.BroadcastReceiver;

public class DownloadNotificationClickReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {

		if(intent == null)
			return;

		// The extra is read under ApkDownloadInfo's class name, so the sender must store it under
		// that same key.
		BaseDownloadInfo downloadInfo = (ApkDownloadInfo) intent.getParcelableExtra(ApkDownloadInfo.class.getName());
		if(downloadInfo==null)
			return;

		// Each state is matched by the int value of the factory's downloading, paused and failed
		// state objects.
		if (downloadInfo.getState().getState().getIntValue() == BaseDownloadStateFactory.getDownloadingState().getState().getIntValue()) {
			// 下载进度则为暂停
			DownloadWorkerSupervisor.pauseDownloadTask(context, downloadInfo);
		} else if (downloadInfo.getState().getState().getIntValue() == BaseDownloadStateFactory.getDownloadPausedState().getState().getIntValue()) {
			// 暂停则为下载
			DownloadWorkerSupervisor.addNewDownloadTask(context, downloadInfo);
		} else if (downloadInfo.getState().getState().getIntValue() == BaseDownloadStateFactory.getDownloadFailedState().getState().getIntValue()) {
			// 出错则重新下载
			DownloadWorkerSupervisor.addNewDownloadTask(context, downloadInfo);
		} 
	}
}
