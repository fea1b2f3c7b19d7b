/*
 * Implements TopicInfoDao on Room's adapter classes. The constructor builds one statement adapter
 * each for insert, delete and update, all bound to the shared database. Each write runs inside a
 * database transaction. Each read acquires a pooled RoomSQLiteQuery, binds its arguments and hands
 * it to query, which maps the rows and releases the statement.
 */
package com.solmevel.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmevel.data.game.bean.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public final class TopicInfoDaoImpl implements TopicInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TopicInfo> __insertionAdapterOfTopicInfo;
    private final EntityDeletionOrUpdateAdapter<TopicInfo> __deletionAdapterOfTopicInfo;
    private final EntityDeletionOrUpdateAdapter<TopicInfo> __updateAdapterOfTopicInfo;

    public TopicInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTopicInfo = new EntityInsertionAdapter<TopicInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a tid of 0 into NULL, so SQLite assigns a new autoincrement
                // key; a nonzero tid replaces the row with that key, e.g. tid 0 adds a row, tid 7
                // overwrites row 7.
                return "INSERT OR REPLACE INTO `TopicInfo`(`tid`,`TopicID`,`MatchType`,`PackageNames`,`Package`,`localAppPackage`,`localAppName`,`localVersionName`,`time`,`sportModel`,`isTop`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TopicInfo value) {
                bindColumns(stmt, value);
            }
        };
        this.__deletionAdapterOfTopicInfo = new EntityDeletionOrUpdateAdapter<TopicInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TopicInfo` WHERE `tid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TopicInfo value) {
                // Deletes by primary key only, so a TopicInfo whose tid is still 0 matches no row.
                stmt.bindLong(1, value.tid);
            }
        };
        this.__updateAdapterOfTopicInfo = new EntityDeletionOrUpdateAdapter<TopicInfo>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `TopicInfo` SET `tid` = ?,`TopicID` = ?,`MatchType` = ?,`PackageNames` = ?,`Package` = ?,`localAppPackage` = ?,`localAppName` = ?,`localVersionName` = ?,`time` = ?,`sportModel` = ?,`isTop` = ? WHERE `tid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TopicInfo value) {
                bindColumns(stmt, value);
                // bindColumns fills parameters 1 to 11 of the SET clause, and 12 is the WHERE key,
                // so the row is found by the object's current tid.
                stmt.bindLong(12, value.tid);
            }
        };
    }

    /**
     * SimpleSQLiteQuery.bind fills parameters 1..n in array order, so this order must match the
     * column lists of both the INSERT and the UPDATE; a null String binds NULL and the boolean
     * isTop binds as 1 or 0.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, TopicInfo value) {
        SimpleSQLiteQuery.bind(stmt, new Object[]{value.tid, value.TopicID, value.MatchType, value.PackageNames,
                value.Package, value.localAppPackage, value.localAppName, value.localVersionName, value.time,
                value.sportModel, value.isTop});
    }

    /**
     * Closes the cursor and releases the statement to Room's pool even when mapping throws, so
     * callers must not reuse the statement; localAppIcon is not a column and stays null.
     */
    private List<TopicInfo> query(RoomSQLiteQuery _statement) {
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // getCount only sizes the list; no rows gives an empty list, never null.
            final List<TopicInfo> _result = new ArrayList<TopicInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TopicInfo _item = new TopicInfo();
                _item.tid = _cursor.getLong(_cursor.getColumnIndexOrThrow("tid"));
                _item.TopicID = _cursor.getLong(_cursor.getColumnIndexOrThrow("TopicID"));
                _item.MatchType = _cursor.getInt(_cursor.getColumnIndexOrThrow("MatchType"));
                _item.PackageNames = _cursor.getString(_cursor.getColumnIndexOrThrow("PackageNames"));
                _item.Package = _cursor.getString(_cursor.getColumnIndexOrThrow("Package"));
                _item.localAppPackage = _cursor.getString(_cursor.getColumnIndexOrThrow("localAppPackage"));
                _item.localAppName = _cursor.getString(_cursor.getColumnIndexOrThrow("localAppName"));
                _item.localVersionName = _cursor.getString(_cursor.getColumnIndexOrThrow("localVersionName"));
                _item.time = _cursor.getLong(_cursor.getColumnIndexOrThrow("time"));
                _item.sportModel = _cursor.getInt(_cursor.getColumnIndexOrThrow("sportModel"));
                // Any nonzero stored value reads as true.
                _item.isTop = _cursor.getInt(_cursor.getColumnIndexOrThrow("isTop")) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<TopicInfo> list) {
        // The transaction makes the batch all-or-nothing: if one row fails, none of the list is
        // kept.
        this.__db.runInTransaction(() -> __insertionAdapterOfTopicInfo.insert(list));
    }

    @Override
    public List<TopicInfo> getAll() {
        return query(RoomSQLiteQuery.acquire("select * from TopicInfo", 0));
    }

    @Override
    public List<TopicInfo> getByTopicId(long topicID) {
        // The count given to acquire must equal the number of ? placeholders, here one, bound at
        // index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from TopicInfo where TopicID==?", 1);
        _statement.bindLong(1, topicID);
        return query(_statement);
    }

    @Override
    public void insert(final TopicInfo model) {
        this.__db.runInTransaction(() -> __insertionAdapterOfTopicInfo.insert(model));
    }

    @Override
    public void delete(final TopicInfo model) {
        // handle's affected-row count is dropped, so deleting a row that does not exist passes
        // silently.
        this.__db.runInTransaction(() -> __deletionAdapterOfTopicInfo.handle(model));
    }

    @Override
    public void update(final TopicInfo model) {
        this.__db.runInTransaction(() -> __updateAdapterOfTopicInfo.handle(model));
    }
}
