/*
 * Receives results as two lists, one of basic app info entries and one of app data entries, each
 * through its own method.
 */
package com.valdera.jz.callback;

import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;

import java.util.List;

public interface AppListCallback {

	/**
	 * 返回APP基础信息列表
	 * @param infoList
	 */
	public void onAppInfoList(List<AppInfo> infoList);

	/**
	 * 返回应用数据列表
	 * @param dataList
	 */
	public void onAppDataList(List<AppData> dataList);


}
