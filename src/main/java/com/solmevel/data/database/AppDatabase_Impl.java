/*
 * Supplies the concrete database Room opens: the table SQL, an open helper wired to Room's schema
 * callback, invalidation tracking over the four tables and one DAO per table built on this
 * instance. When the file has no schema yet, createAllTables builds it. On each open, onOpen
 * stores the connection and starts tracking. TABLES must name the same tables as CREATE_TABLES,
 * since dropping, clearing and tracking all go by it.
 */
package com.solmevel.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solmevel.data.dao.AppInfoDao;
import com.solmevel.data.dao.AppInfoDaoImpl;
import com.solmevel.data.dao.PhotoDao;
import com.solmevel.data.dao.PhotoDaoImpl;
import com.solmevel.data.dao.PreSetDataDao;
import com.solmevel.data.dao.PreSetDataDaoImpl;
import com.solmevel.data.dao.TopicInfoDao;
import com.solmevel.data.dao.TopicInfoDaoImpl;

/**
 * What Room's compiler would generate for {@link AppDatabase}: the schema and the DAO instances.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String[] TABLES = {"AppInfo", "PreSetData", "Photo", "TopicInfo"};
    /**
     * IF NOT EXISTS keeps a rerun on an existing file harmless; each column list must match its
     * DAO's statements, e.g. TopicInfo's eleven columns in TopicInfoDaoImpl.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `AppInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AppName` TEXT, `PackageName` TEXT, `ImageUrl` TEXT, `PackageUrl` TEXT, `LinkUrl` TEXT, `PreType` TEXT, `AppType` INTEGER NOT NULL, `IsAutoInstall` INTEGER NOT NULL, `JumpType` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `PreSetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AppName` TEXT, `PackageName` TEXT, `ImageUrl` TEXT, `PackageUrl` TEXT, `LinkUrl` TEXT, `PreType` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Photo` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `TopicInfo` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TopicID` INTEGER NOT NULL, `MatchType` INTEGER NOT NULL, `PackageNames` TEXT, `Package` TEXT, `localAppPackage` TEXT, `localAppName` TEXT, `localVersionName` TEXT, `time` INTEGER NOT NULL, `sportModel` INTEGER NOT NULL, `isTop` INTEGER NOT NULL)"
    };

    /**
     * Created once with this instance, so each getter below returns the same DAO object for the
     * life of the database.
     */
    private final AppInfoDao _appInfoDao = new AppInfoDaoImpl(this);
    private final PreSetDataDao _preSetDataDao = new PreSetDataDaoImpl(this);
    private final PhotoDao _photoDao = new PhotoDaoImpl(this);
    private final TopicInfoDao _topicInfoDao = new TopicInfoDaoImpl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the @Database version; RoomOpenHelper stores the identity
        // string in a new file and checks it on each open, throwing when the stored string
        // differs.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                for (String sql : CREATE_TABLES) {
                    _db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The quoted names come only from the constant TABLES array.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Left empty: no rows are seeded when the database is first created.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Runs on every open, so the inherited mDatabase always holds the live connection
                // the tracker is set up on.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "nrzs-schema-1");
        // Opens the file named in the configuration, DB_NAME from getInstance, with the callback
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are told of writes to any of the four tables.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread even though the builder allows main-thread queries, so callers
        // need a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs share one transaction: if one fails, endTransaction without
            // setTransactionSuccessful rolls back all of them. Tables stay and AUTOINCREMENT
            // counters are not reset, so new tid values continue past the old ones.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public AppInfoDao appInfoDao() {
        return _appInfoDao;
    }

    @Override
    public PreSetDataDao preSetDataDao() {
        return _preSetDataDao;
    }

    @Override
    public PhotoDao photoDao() {
        return _photoDao;
    }

    @Override
    public TopicInfoDao topicInfoDao() {
        return _topicInfoDao;
    }
}
