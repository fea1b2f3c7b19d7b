/*
 * Declares the Room data-access operations on the AppInfo table: a bulk insert that replaces on
 * conflict, reading every row or only those with a given AppType, deleting all rows or one
 * AppType, and deleting one entity while returning how many rows went.
 */
package com.solmevel.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.bean.AppInfo;

import java.util.List;

@Dao
public interface AppInfoDao extends BaseDao<AppInfo> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<AppInfo> list);

    @Query("select * from AppInfo")
    public List<AppInfo> getAll();

    @Query("select * from AppInfo where AppType==:appType")
    public List<AppInfo> getByType(int appType);

    @Query("DELETE FROM AppInfo")
    public void deleteAll();

    @Query("DELETE FROM AppInfo where AppType==:appType")
    public void deleteByType(int appType);

    @Delete
    int deleteAndCount(AppInfo appInfo);
}
