/*
 * Robolectric tests of LegacyScriptDatabaseHelper: it opens a database file other than
 * ScriptDatabaseHelper's at version 12, and upgrading a version-1 file creates tables for the
 * classes in the static DAO_CLASS_LIST. The second test adds to that shared static list, so it
 * removes its entry in finally and leaves the list unchanged for other tests.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LegacyScriptDatabaseHelperTest {

    @Test
    public void theOlderHelperOpensItsOwnDatabase() {
        LegacyScriptDatabaseHelper helper = new LegacyScriptDatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            assertEquals(LegacyScriptDatabaseHelper.DATABASE_NAME, db.getPath());
            assertNotEquals(ScriptDatabaseHelper.DATABASE_NAME, db.getPath());
            // 12 is the version the helper sets on a new database.
            assertEquals(12, db.getVersion());
        } finally {
            helper.close();
        }
    }

    @DatabaseTable(tableName = "legacy_record")
    public static class Record {
        @DatabaseField(generatedId = true)
        public int id;
    }

    @Test
    public void anOlderDatabaseGetsTheRegisteredTablesOnUpgrade() {
        // Creates the parent folders and deletes any leftover file, so the helper finds exactly
        // the version-1 file made below.
        File file = new File(LegacyScriptDatabaseHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 1 is below 12, so opening through the helper runs its upgrade path.
        old.setVersion(1);
        old.close();
        // Registered before the helper opens the database, because the upgrade creates tables only
        // for classes in the list at that moment.
        LegacyScriptDatabaseHelper.DAO_CLASS_LIST.add(Record.class);
        LegacyScriptDatabaseHelper helper = new LegacyScriptDatabaseHelper(RuntimeEnvironment.getApplication());
        try (Cursor c = helper.getWritableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"legacy_record"})) {
            // moveToFirst is true only if sqlite_master holds a row for legacy_record, so the
            // table was created during the upgrade.
            assertTrue(c.moveToFirst());
            assertEquals(12, helper.getWritableDatabase().getVersion());
        } finally {
            LegacyScriptDatabaseHelper.DAO_CLASS_LIST.remove(Record.class);
            helper.close();
        }
    }
}
