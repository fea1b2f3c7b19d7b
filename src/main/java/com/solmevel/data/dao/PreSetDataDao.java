/*
 * Declares the Room operations on the PreSetData table: a bulk insert that replaces on conflict,
 * reading every row, deleting all rows, and deleting one entity with a row count.
 */
package com.solmevel.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.bean.PreSetData;

import java.util.List;

@Dao
public interface PreSetDataDao extends BaseDao<PreSetData> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<PreSetData> list);

    @Query("select * from PreSetData")
    public List<PreSetData> getAll();

    @Query("DELETE FROM PreSetData")
    public void deleteAll();

    @Delete
    int deleteAndCount(PreSetData preSetData);
}
