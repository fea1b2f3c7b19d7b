/*
 * Declares the Room operations on the Photo table: a bulk insert that replaces on conflict,
 * reading every row, and deleting one Photo while returning how many rows were removed.
 */
package com.solmevel.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.entity.Photo;

import java.util.List;

@Dao
public interface PhotoDao extends BaseDao<Photo> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<Photo> list);

    @Query("select * from Photo")
    public List<Photo> getAll();

    @Delete
    int deleteAndCount(Photo photo);
}
