/*
 * Data access for ApkDownloadInfo records keyed by String, stored in the XyLiveOrmLiteOpenHelper
 * database.
 */
package com.obnovan.libbeauty.tool.download;

import android.content.Context;

import core.base.db.BaseDao;

import com.obnovan.libbeauty.entity.ApkDownloadInfo;

public class ApkDownloadDao extends BaseDao<ApkDownloadInfo, String> {
	private static ApkDownloadDao instance;


	public ApkDownloadDao(Context context) {
		super(context, XyLiveOrmLiteOpenHelper.class, ApkDownloadInfo.class);
	}

	public static ApkDownloadDao getInstance(Context context) {
		// Only the first call's context builds the shared instance; contexts passed on later calls
		// are ignored.
		if (instance == null) {
			instance = new ApkDownloadDao(context); 
		}
		return instance;
	}


}
