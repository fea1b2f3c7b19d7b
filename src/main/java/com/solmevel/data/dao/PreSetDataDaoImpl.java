/*
 * Stores PreSetData rows in the PreSetData table through Room. The constructor builds one reusable
 * adapter for each write kind (insert-or-replace, delete by id, update by id) and a shared
 * delete-all statement; each write runs inside a transaction on the same database. bindColumns
 * fills the seven columns in the order of the INSERT and UPDATE column lists, so adding a column
 * means changing both SQL strings, bindColumns and getAll together. getAll maps each column by
 * name onto a new PreSetData.
 */
package com.solmevel.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmevel.data.xandroid.bean.PreSetData;

import java.util.ArrayList;
import java.util.List;

public final class PreSetDataDaoImpl implements PreSetDataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PreSetData> __insertionAdapterOfPreSetData;
    private final EntityDeletionOrUpdateAdapter<PreSetData> __deletionAdapterOfPreSetData;
    private final EntityDeletionOrUpdateAdapter<PreSetData> __updateAdapterOfPreSetData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PreSetDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPreSetData = new EntityInsertionAdapter<PreSetData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL rather than as key 0; with OR REPLACE, a
                // row whose id clashes is replaced instead of failing.
                return "INSERT OR REPLACE INTO `PreSetData`(`id`,`AppName`,`PackageName`,`ImageUrl`,`PackageUrl`,`LinkUrl`,`PreType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PreSetData value) {
                bindColumns(stmt, value);
            }
        };
        this.__deletionAdapterOfPreSetData = new EntityDeletionOrUpdateAdapter<PreSetData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PreSetData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PreSetData value) {
                // Only the id is bound, so a delete matches by id and ignores the other fields.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfPreSetData = new EntityDeletionOrUpdateAdapter<PreSetData>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint clash aborts this statement and throws.
                return "UPDATE OR ABORT `PreSetData` SET `id` = ?,`AppName` = ?,`PackageName` = ?,`ImageUrl` = ?,`PackageUrl` = ?,`LinkUrl` = ?,`PreType` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PreSetData value) {
                bindColumns(stmt, value);
                // Positions 1..7 are the SET values and position 8 is the WHERE id, both from the
                // same object, so an update can't change a row's id.
                stmt.bindLong(8, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PreSetData";
            }
        };
    }

    private static void bindColumns(SupportSQLiteStatement stmt, PreSetData value) {
        // SimpleSQLiteQuery.bind picks the bind call from each value's runtime type, starting at
        // index 1; a null field binds NULL.
        SimpleSQLiteQuery.bind(stmt, new Object[]{value.id, value.getAppName(), value.getPackageName(),
                value.getImageUrl(), value.getPackageUrl(), value.getLinkUrl(), value.getPreType()});
    }

    @Override
    public void insertAll(final List<PreSetData> list) {
        // The whole list goes in one transaction, so a failing row rolls back the rows inserted
        // before it.
        this.__db.runInTransaction(() -> __insertionAdapterOfPreSetData.insert(list));
    }

    @Override
    public List<PreSetData> getAll() {
        // No bind arguments; SQLite returns the rows in no guaranteed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PreSetData", 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Sized from the row count so the list doesn't regrow.
            final List<PreSetData> _result = new ArrayList<PreSetData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PreSetData _item = new PreSetData();
                // getColumnIndexOrThrow throws if a column name is missing from the result, for
                // example after a schema change.
                _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
                _item.setAppName(_cursor.getString(_cursor.getColumnIndexOrThrow("AppName")));
                _item.setPackageName(_cursor.getString(_cursor.getColumnIndexOrThrow("PackageName")));
                _item.setImageUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("ImageUrl")));
                _item.setPackageUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("PackageUrl")));
                _item.setLinkUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("LinkUrl")));
                _item.setPreType(_cursor.getString(_cursor.getColumnIndexOrThrow("PreType")));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released back to Room's pool even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        // acquire hands out the shared compiled statement; the release in finally returns it for
        // the next call.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteAndCount(final PreSetData preSetData) {
        // handle returns the number of rows deleted, 0 when no row had that id.
        return this.__db.runInTransaction(() -> __deletionAdapterOfPreSetData.handle(preSetData));
    }

    @Override
    public void insert(final PreSetData model) {
        // A single insert still runs in a transaction, like the list form.
        this.__db.runInTransaction(() -> __insertionAdapterOfPreSetData.insert(model));
    }

    @Override
    public void delete(final PreSetData model) {
        this.__db.runInTransaction(() -> __deletionAdapterOfPreSetData.handle(model));
    }

    @Override
    public void update(final PreSetData model) {
        // Updates the row with the model's id; if no row has that id, nothing changes and no error
        // is raised.
        this.__db.runInTransaction(() -> __updateAdapterOfPreSetData.handle(model));
    }
}
