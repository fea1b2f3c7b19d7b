package com.solmevel.data.database;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/**
 * Single-row writes shared by every DAO of {@link AppDatabase}.
 */
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T model);

    @Delete
    void delete(T model);

    @Update
    void update(T model);
}
