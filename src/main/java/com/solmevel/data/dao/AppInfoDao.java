package com.solmevel.data.dao;

import androidx.room.b_2;
import androidx.room.e_2;
import androidx.room.m;
import androidx.room.q;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.bean.AppInfo;

import java.util.List;

@b_2
public interface AppInfoDao extends BaseDao<AppInfo> {
    @m(onConflict = 1)
    public void insertAll(List<AppInfo> list);

    @q("select * from AppInfo")
    public List<AppInfo> getAll();

    @q("select * from AppInfo where AppType==:appType")
    public List<AppInfo> getByType(int appType);

    @q("DELETE FROM AppInfo")
    public void deleteAll();

    @q("DELETE FROM AppInfo where AppType==:appType")
    public void deleteByType(int appType);

    @e_2
    int deleteAndCount(AppInfo appInfo);
}
