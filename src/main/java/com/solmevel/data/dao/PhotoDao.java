package com.solmevel.data.dao;

import androidx.room.b_2;
import androidx.room.e_2;
import androidx.room.m;
import androidx.room.q;

import com.solmevel.data.database.BaseDao;
import com.solmevel.data.xandroid.entity.Photo;

import java.util.List;

@b_2
public interface PhotoDao extends BaseDao<Photo> {
    @m(onConflict = 1)
    public void insertAll(List<Photo> list);

    @q("select * from Photo")
    public List<Photo> getAll();

    @e_2
    int deleteAndCount(Photo photo);
}
