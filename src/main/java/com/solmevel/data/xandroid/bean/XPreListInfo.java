package com.solmevel.data.xandroid.bean;

import java.util.ArrayList;

/**
 * Reply of the preset list: the apps of every kind, told apart by AppInfo.AppType.
 */
public class XPreListInfo {
    public ArrayList<AppInfo> AppList;
}
