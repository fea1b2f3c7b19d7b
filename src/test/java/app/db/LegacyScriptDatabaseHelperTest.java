package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyScriptDatabaseHelperTest {

    @Test
    public void theOlderHelperOpensItsOwnDatabase() {
        LegacyScriptDatabaseHelper helper = new LegacyScriptDatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            assertEquals(LegacyScriptDatabaseHelper.DATABASE_NAME, db.getPath());
            assertNotEquals(ScriptDatabaseHelper.DATABASE_NAME, db.getPath());
            assertEquals(12, db.getVersion());
        } finally {
            helper.close();
        }
    }
}
