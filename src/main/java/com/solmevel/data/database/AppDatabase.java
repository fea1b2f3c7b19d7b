/*
 * Declares the Room database over four entity tables and hands out one lazily built instance,
 * whose DAO getters give access to each table.
 */
package com.solmevel.data.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.solmevel.data.dao.AppInfoDao;
import com.solmevel.data.dao.PhotoDao;
import com.solmevel.data.dao.PreSetDataDao;
import com.solmevel.data.dao.TopicInfoDao;
import com.solmevel.data.game.bean.TopicInfo;
import com.solmevel.data.xandroid.bean.AppInfo;
import com.solmevel.data.xandroid.bean.PreSetData;
import com.solmevel.data.xandroid.entity.Photo;

/**
 * The app's Room database. Room finds {@link AppDatabase_Impl} by name. Queries run on the
 * caller's thread, as TopicManager.refreshTopics does.
 */
@Database(entities = {AppInfo.class, PreSetData.class, Photo.class, TopicInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "nrzs.db";
    // volatile so a thread reading it outside the lock sees a fully built database, which
    // getInstance's double check relies on.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check stops two threads that both saw null from building two
                // databases.
                if (instance == null) {
                    // Built on the application context, so it is not tied to any activity.
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AppInfoDao appInfoDao();

    public abstract PreSetDataDao preSetDataDao();

    public abstract PhotoDao photoDao();

    public abstract TopicInfoDao topicInfoDao();
}
