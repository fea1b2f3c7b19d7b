/*
 * Database helper that adds ApkDownloadInfo to the shared DAO class list and upgrades its table on
 * older schemas.
 */
package com.obnovan.libbeauty.tool.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.ScriptDatabaseHelper;
import com.j256.ormlite.support.ConnectionSource;

import com.zalrezo.db.DBTableUtil;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;

public class XyLiveOrmLiteOpenHelper extends ScriptDatabaseHelper {
	static {
		// Runs once, when the class loads, so the entity is listed before any helper is built.
		DAO_CLASS_LIST.add(ApkDownloadInfo.class);
	}

	public XyLiveOrmLiteOpenHelper(Context context) {
		super(context);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Schemas below version 9 get an ADD upgrade for the ApkDownloadInfo table before the base
		// upgrade runs.
		if (oldVersion < 9) {
			DBTableUtil.upgradeTable(db, connectionSource, ApkDownloadInfo.class,
					DBTableUtil.OPERATION_TYPE.ADD);
		}

		super.onUpgrade(db, connectionSource, oldVersion, newVersion);
	}

}
