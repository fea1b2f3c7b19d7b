package com.solmevel.data.dao;

import androidx.room.b_2;
import androidx.room.e_2;
import androidx.room.m;
import androidx.room.q;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.bean.PreSetData;

import java.util.List;

@b_2
public interface PreSetDataDao extends BaseDao<PreSetData> {
    @m(onConflict = 1)
    public void insertAll(List<PreSetData> list);

    @q("select * from PreSetData")
    public List<PreSetData> getAll();

    @q("DELETE FROM PreSetData")
    public void deleteAll();

    @e_2
    int deleteAndCount(PreSetData preSetData);
}
