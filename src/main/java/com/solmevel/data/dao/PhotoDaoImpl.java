/*
 * Implements PhotoDao by hand for a RoomDatabase, keyed by the tid column. The constructor creates
 * an insertion, a deletion and an update adapter once on that database, and the methods reuse
 * them. Each write runs in its own transaction, committed only after the adapter call returns, so
 * an exception rolls it back in endTransaction. getAll maps every cursor row to a new Photo and
 * closes the cursor and releases its pooled query in finally. Photo fields are read and written
 * directly, not through accessors.
 */
package com.solmevel.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.solmevel.data.xandroid.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public final class PhotoDaoImpl implements PhotoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;
    private final EntityDeletionOrUpdateAdapter<Photo> __deletionAdapterOfPhoto;
    private final EntityDeletionOrUpdateAdapter<Photo> __updateAdapterOfPhoto;

    public PhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indexes 1 to 9 below. nullif(?, 0) turns a tid
                // of 0 into NULL so SQLite assigns the key, and OR REPLACE overwrites any row that
                // already has the given tid.
                return "INSERT OR REPLACE INTO `Photo`(`tid`,`name`,`path`,`type`,`width`,`height`,`size`,`duration`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Photo value) {
                stmt.bindLong(1, value.tid);
                // name, path and type bind NULL when they are null, because bindString rejects
                // null.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }

                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }

                // The five numeric fields are bound with bindLong and no NULL case, so each of
                // these columns always receives a number.
                stmt.bindLong(5, value.width);
                stmt.bindLong(6, value.height);
                stmt.bindLong(7, value.size);
                stmt.bindLong(8, value.duration);
                stmt.bindLong(9, value.time);
            }
        };
        this.__deletionAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // Only tid is used to find the row; the other fields of the passed Photo play no
                // part in the delete.
                return "DELETE FROM `Photo` WHERE `tid` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Photo value) {
                stmt.bindLong(1, value.tid);
            }
        };
        this.__updateAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // There are ten placeholders: nine for the SET list in insert order, and tid again
                // for the WHERE clause. OR ABORT throws on a constraint violation and undoes this
                // statement.
                return "UPDATE OR ABORT `Photo` SET `tid` = ?,`name` = ?,`path` = ?,`type` = ?,`width` = ?,`height` = ?,`size` = ?,`duration` = ?,`time` = ? WHERE `tid` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Photo value) {
                stmt.bindLong(1, value.tid);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }

                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }

                stmt.bindLong(5, value.width);
                stmt.bindLong(6, value.height);
                stmt.bindLong(7, value.size);
                stmt.bindLong(8, value.duration);
                stmt.bindLong(9, value.time);
                // Index 10 repeats tid for WHERE; if no row has that tid, the update changes
                // nothing and does not throw.
                stmt.bindLong(10, value.tid);
            }
        };
    }

    @Override
    public void insertAll(final List<Photo> list) {
        // One transaction covers the whole list, so a failure on any element rolls back the
        // elements written before it.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPhoto.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public List<Photo> getAll() {
        final String _sql = "select * from Photo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Indexes are resolved by name once. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, so a renamed column must be changed
            // here and in the adapters.
            final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            // The list is presized to the row count; an empty table yields an empty list, not
            // null.
            final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Photo _item;
                _item = new Photo();
                final long _tmpTid;
                // A NULL column reads back as null for strings and as 0 for numbers, because that
                // is how getString, getInt and getLong treat NULL.
                _tmpTid = _cursor.getLong(_cursorIndexOfTid);
                _item.tid = _tmpTid;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.path = _tmpPath;
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.width = _tmpWidth;
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.height = _tmpHeight;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.size = _tmpSize;
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.duration = _tmpDuration;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.time = _tmpTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both steps run even if mapping a row throws, and the release returns the query to
            // Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteAndCount(final Photo photo) {
        this.__db.beginTransaction();
        try {
            // handle reports how many rows the delete removed, which is 0 if no row had this tid.
            int result = __deletionAdapterOfPhoto.handle(photo);
            this.__db.setTransactionSuccessful();
            // The finally still runs after this return, so the transaction is committed before the
            // caller gets the count.
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Photo model) {
        this.__db.beginTransaction();
        try {
            // This is the same delete as deleteAndCount, but the row count is discarded.
            __deletionAdapterOfPhoto.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final Photo model) {
        this.__db.beginTransaction();
        try {
            // This uses the OR REPLACE insert, so a Photo whose tid already exists replaces that
            // row.
            __insertionAdapterOfPhoto.insert(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final Photo model) {
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is not passed back, so a missing tid goes
            // unnoticed.
            __updateAdapterOfPhoto.handle(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
