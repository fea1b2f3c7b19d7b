/*
 * Adds to an existing SQLite table, with one ALTER TABLE each, the columns that an ORMLite entity
 * declares but the table lacks. The table's column names come from a zero-row query. The database
 * type writes each column definition the same way it does when creating a table. Columns are only
 * added, never dropped or changed.
 */
package com.zalrezo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brings an entity's existing table up to its current fields.
 */
public class DBTableUtil {

    public enum OPERATION_TYPE {
        /** Adds the columns of the fields that the table lacks. */
        ADD
    }

    public static void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<?> clazz, OPERATION_TYPE type) {
        try {
            DatabaseType databaseType = connectionSource.getDatabaseType();
            DatabaseTableConfig<?> config = DatabaseTableConfig.fromClass(connectionSource, clazz);
            List<String> columns;
            // The limit "0" returns no rows but still gives the column names; a missing table
            // throws SQLiteException, and the method returns without changing anything.
            try (Cursor cursor = db.query(config.getTableName(), null, null, null, null, null, null, "0")) {
                columns = Arrays.asList(cursor.getColumnNames());
            } catch (SQLiteException e) {
                // no table yet: creating it makes every column
                return;
            }
            for (FieldType field : config.getFieldTypes(databaseType)) {
                // Id columns are skipped even when absent, because SQLite cannot add a primary key
                // column with ALTER TABLE. Names are compared case-sensitively.
                if (field.isId() || columns.contains(field.getColumnName())) {
                    continue;
                }
                StringBuilder sql = new StringBuilder("ALTER TABLE ");
                databaseType.appendEscapedEntityName(sql, config.getTableName());
                sql.append(" ADD COLUMN ");
                // appendColumnArg also collects extra statements and constraints; one throwaway
                // list takes all of them, and they are not run.
                List<String> unused = new ArrayList<>();
                databaseType.appendColumnArg(config.getTableName(), sql, field, unused, unused, unused, unused);
                db.execSQL(sql.toString());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
