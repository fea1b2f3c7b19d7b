/*
 * Declares the reads and batch insert for TopicInfo rows on top of BaseDao's single-row writes;
 * insertAll replaces any row whose key already exists.
 */
package com.solmevel.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.game.bean.TopicInfo;

import java.util.List;

@Dao
public interface TopicInfoDao extends BaseDao<TopicInfo> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<TopicInfo> list);

    @Query("select * from TopicInfo")
    public List<TopicInfo> getAll();

    /**
     * Matches on TopicID, not the tid key, so it can return several rows or an empty list.
     */
    @Query("select * from TopicInfo where TopicID==:topicID")
    public List<TopicInfo> getByTopicId(long topicID);
}
