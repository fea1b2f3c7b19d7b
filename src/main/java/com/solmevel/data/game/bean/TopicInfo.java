package com.solmevel.data.game.bean;

import android.graphics.drawable.Drawable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A game topic. PackageNames and Package hold "|"-separated package-name and app-name parts; the
 * local* fields describe the installed app it was matched to.
 */
@Entity
public class TopicInfo extends AttentionInfo implements Cloneable {
    @PrimaryKey(autoGenerate = true)
    public long tid;
    public long TopicID;
    public int MatchType;
    public String PackageNames;
    public String Package;
    public String localAppPackage;
    public String localAppName;
    public String localVersionName;
    public long time;
    public int sportModel;
    public boolean isTop;
    @Ignore
    public Drawable localAppIcon;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * One topic per TopicID, so a matched copy stands for the topic it was cloned from.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TopicInfo && ((TopicInfo) o).TopicID == TopicID;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(TopicID);
    }
}
