/*
 * Starts and cancels downloads through DownloadWorkerSupervisor, which supplies the worker for
 * each download info. downFile and downFileNoShowToast skip an info that is already downloading or
 * whose target file already exists, then hand off to addNewDownloadTask. addNewDownloadTask needs
 * a network connection and shows a toast when there is none. getDestDir derives an unzip folder
 * from an archive path.
 */
package com.obnovan.libbeauty.tool.download;

import android.content.Context;

import core.base.util.FileUtils;
import core.base.util.NetworkUtils;
import core.base.util.ToastUtils;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadWorker;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadWorkerSupervisor;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;

public class DownloadModel {

	private static final String TAG = "DownloadModel";

	public static boolean addNewDownloadTask(final Context context, final BaseDownloadInfo download){
		// The network check comes before the null check, so a null download with no network still
		// shows the toast and returns false.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// 新增下载任务
			if (download == null) {
				return false;
			}

			ADownloadWorker worker = DownloadWorkerSupervisor.createDownloadWorker(context, download);
			if (worker == null)
				return false;

			// The task's result is whatever the worker's start reports.
			return worker.start();
		} else {
			ToastUtils.show(context, "无网络连接");
			return false;
		}
	}

	public static boolean cancelDownloadTask(Context context, BaseDownloadInfo download){
		if(download==null)
			return false;

		// Reuses the worker registered under the download's identification and creates one only
		// when none exists, so a cancel can still be issued.
		ADownloadWorker worker = DownloadWorkerSupervisor.getDownloadWorkerById(download.getIdentification());
		if(worker==null)
			worker = DownloadWorkerSupervisor.createDownloadWorker(context, download);

		if(worker==null)
			return false;

		return worker.cancle();
	}

	/**
	 * 是否可以下载：文件不存在
	 * 文件已存在时弹出提示
	 */
	private static boolean isDownload(Context context, BaseDownloadInfo download) {

		// A file counts as present when it is found under both the save dir and the save name; the
		// toast joins them with no separator.
		if (FileUtils.isFileExists(download.getSaveDir(), download.getSaveName())) {
			ToastUtils.show(context, "文件已经存在" + download.getSaveDir() + download.getSaveName());
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 不弹提示判断
	 */
	private static boolean isDownloadNoPrompt(BaseDownloadInfo download) {

		if (FileUtils.isFileExists(download.getSaveDir(), download.getSaveName())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 不弹提示判断(更新下载的时候判断)
	 */
	private static boolean isDownloadNoShowToast(BaseDownloadInfo download) {

		if (FileUtils.isFileExists(download.getSaveDir(), download.getSaveName())) {
			return false;
		} else {
			return true;
		}

	}

	public static void downFile(Context context, ApkDownloadInfo info) {
		// States are compared by int value, so an info already marked downloading is not started
		// twice.
		if(info.getState().getState().getIntValue() == BaseDownloadStateFactory.State.DOWNLOADING.getIntValue())
			return;
		
		if(!isDownload(context, info))
			return ;

		addNewDownloadTask(context, info);
	}
	
	public static void downFileNoShowToast(Context context, ApkDownloadInfo info){
		
		if(info.getState().getState().getIntValue() == BaseDownloadStateFactory.State.DOWNLOADING.getIntValue())
			return;
		
		// Same existence check as downFile, but no toast is shown when the file exists.
		if(!isDownloadNoShowToast(info))
			return ;

		addNewDownloadTask(context, info);
	}
	
	public static String getDestDir(String zipPath){
		// Cuts at the last ".zip", e.g. "/a/b.zip" gives "/a/b"; a path without ".zip" is returned
		// unchanged.
		int pointIndex = zipPath.lastIndexOf(".zip");
		String destDir = zipPath;
		if(pointIndex != -1){
			destDir = destDir.substring(0, pointIndex);
		}
		return destDir;
	}

	public static BaseDownloadInfo getDownloadInfo(String identification) {
		return DownloadWorkerSupervisor.getDownloadInfo(identification);
	}

}
