/*
 * Implements AppInfoDao by hand on top of a RoomDatabase. The constructor builds an insertion
 * adapter, a deletion adapter, an update adapter and two shared delete statements once, all on
 * that database, and every method reuses them instead of compiling SQL per call. Each write opens
 * its own transaction and marks it successful only after the statement returns, so an exception
 * leaves endTransaction to roll it back. The two readers bind arguments into a pooled query, map
 * each cursor row to a fresh AppInfo by column name, and close the cursor and release the query in
 * finally.
 */
package com.solmevel.data.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.solmevel.data.xandroid.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoDaoImpl implements AppInfoDao {
    /**
     * Every adapter and statement below is created against this database, and all transactions
     * begin and end on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;
    private final EntityDeletionOrUpdateAdapter<AppInfo> __deletionAdapterOfAppInfo;
    private final EntityDeletionOrUpdateAdapter<AppInfo> __updateAdapterOfAppInfo;
    /**
     * A shared statement hands out its cached compiled statement when it is free. Each acquire in
     * deleteAll and deleteByType is paired with a release in finally so the next call can reuse
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public AppInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indexes 1 to 10 in bind below. nullif(?, 0)
                // stores NULL instead of an id of 0, so SQLite picks the key for such a row. With
                // OR REPLACE, a row whose key already exists is deleted and rewritten.
                return "INSERT OR REPLACE INTO `AppInfo`(`id`,`AppName`,`PackageName`,`ImageUrl`,`PackageUrl`,`LinkUrl`,`PreType`,`AppType`,`JumpType`,`IsAutoInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
                // Each string column binds NULL when the getter returns null, because bindString
                // rejects null; the same pattern repeats for indexes 3 to 7.
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }

                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }

                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }

                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }

                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }

                // These three values are bound as longs with no NULL case, so a value of 0 is
                // stored as 0 and not as NULL.
                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
            }
        };
        this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so only the id of the passed entity matters and
                // its other fields are ignored.
                return "DELETE FROM `AppInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // There are eleven placeholders: ten for the SET list in the same order as the
                // insert, plus the id again for the WHERE clause. OR ABORT makes a constraint
                // violation abort this statement and throw.
                return "UPDATE OR ABORT `AppInfo` SET `id` = ?,`AppName` = ?,`PackageName` = ?,`ImageUrl` = ?,`PackageUrl` = ?,`LinkUrl` = ?,`PreType` = ?,`AppType` = ?,`JumpType` = ?,`IsAutoInstall` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }

                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }

                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }

                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }

                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }

                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
                // Index 11 repeats the id for WHERE, so the row to update is found by the entity's
                // current id. If no row has that id, nothing changes and no error is raised.
                stmt.bindLong(11, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AppInfo";
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // deleteByType binds the single placeholder before each run.
                return "DELETE FROM AppInfo where AppType==?";
            }
        };
    }

    @Override
    public void insertAll(final List<AppInfo> list) {
        // All inserts share one transaction, so a failure partway through rolls back the rows
        // already written in this call. An empty list runs no statement but still opens and
        // commits the transaction.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppInfo.insert(list);
            // This call must come after the work and before endTransaction; without it,
            // endTransaction rolls everything back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public int deleteAndCount(final AppInfo appInfo) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows deleted: 1 when a row with this id existed, 0 when
            // none did.
            int result = __deletionAdapterOfAppInfo.handle(appInfo);
            this.__db.setTransactionSuccessful();
            // The finally still runs after this return, so the transaction is committed before the
            // caller sees the count.
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByType(int type) {
        // The statement is acquired before the transaction opens and released only after it ends,
        // so this call holds it throughout.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByType.acquire();
        this.__db.beginTransaction();
        try {
            // The AppType is bound again on every call; for example, deleteByType(2) removes every
            // row whose AppType is 2.
            _stmt.bindLong(1, type);
            // The affected-row count from executeUpdateDelete is dropped, so callers cannot tell
            // whether anything matched.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release follows endTransaction inside finally, so the statement goes back to the
            // shared slot even if the delete throws.
            this.__preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // There is no argument to bind; every row of AppInfo is removed in one statement.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<AppInfo> getByType(int appType) {
        final String _sql = "select * from AppInfo where AppType==?";
        // This acquires a pooled query sized for one argument; the release in finally returns it
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, appType);
        // The query runs synchronously on the calling thread. The finally closes the cursor even
        // if mapping a row throws.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent, so renaming a column means
            // updating this list.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            // The list is presized to the cursor's row count; with no matching rows it is returned
            // empty, never null.
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                final long _tmpId;
                // Each row builds a new AppInfo; the id is set on the field directly while the
                // other values go through setters.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpAppName;
                // getString returns null for a NULL column, so nullable strings come back as null.
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                // getInt yields 0 for a NULL column, so a missing int value reads back as 0.
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppInfo> getAll() {
        final String _sql = "select * from AppInfo";
        // getAll repeats the mapping of getByType with no WHERE clause and zero arguments, so it
        // returns every row in whatever order SQLite yields them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final AppInfo model) {
        this.__db.beginTransaction();
        try {
            // Unlike deleteAndCount, this method discards the row count from handle.
            __deletionAdapterOfAppInfo.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final AppInfo model) {
        this.__db.beginTransaction();
        try {
            // A single insert goes through the same OR REPLACE query, so inserting an AppInfo
            // whose id already exists overwrites that row.
            __insertionAdapterOfAppInfo.insert(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final AppInfo model) {
        this.__db.beginTransaction();
        try {
            // This updates the row matching the entity's id; handle returns the affected count,
            // but the method does not pass it back.
            __updateAdapterOfAppInfo.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
