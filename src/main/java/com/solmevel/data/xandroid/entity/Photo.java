/*
 * Room entity for the Photo table; tid is an autoincrement key and each other field maps to the
 * column of the same name.
 */
package com.solmevel.data.xandroid.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Photo {
    @PrimaryKey(autoGenerate = true)
    public long tid;
    public String name;
    public String path;
    public String type;
    public int width;
    public int height;
    public long size;
    public long duration;
    public long time;
}
