/*
 * Opens the script database file at the root of external storage through ORMLite and creates a
 * table for each class in the shared static list. An upgrade from version 1 or 2 steps the old
 * version forward one at a time through recursive calls until the last branch runs table creation.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LegacyScriptDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = Environment.getExternalStorageDirectory() + "/exampleapp_script.db";
    // use ormlite
    public static final int DATABASE_VERSION = 12;
    /**
     * Classes must be added before the database is created or upgraded, because table creation
     * reads this list only at that moment.
     */
    public static List<Class> DAO_CLASS_LIST = new ArrayList<Class>();

    public LegacyScriptDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void updateFromVersion1(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onUpgrade(db, connectionSource, oldVersion + 1, newVersion);
    }

    private void updateFromVersion2(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onUpgrade(db, connectionSource, oldVersion + 1, newVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

        for (Class clazz : DAO_CLASS_LIST) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (SQLException e) {
                // Any table that cannot be created stops creation, with the error rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Example: from version 1 this calls onUpgrade with 2, which calls it with 3, which
        // reaches onCreate; tables that already exist are kept because creation happens only when
        // a table is missing.
        if (oldVersion == 1) {
            updateFromVersion1(database, connectionSource, oldVersion, newVersion);
        } else if (oldVersion == 2) {
            updateFromVersion2(database, connectionSource, oldVersion, newVersion);
        } else {
            onCreate(database, connectionSource);
        }
    }

}
