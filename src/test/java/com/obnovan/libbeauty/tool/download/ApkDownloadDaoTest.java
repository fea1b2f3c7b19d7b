/*
 * Tests the download records kept by ApkDownloadDao and XyLiveOrmLiteOpenHelper. A download of a
 * file that the local TestFileServer does not have leaves a FAILED row that stays until
 * cancelDownloadTask deletes it and resets the task to NEW. Opening a version-8 database adds the
 * missing apkdownloadinfo columns and keeps the existing rows.
 */
package com.obnovan.libbeauty.tool.download;

import static com.solmevel.backend.TestFileServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.obnovan.libbeauty.entity.ApkDownloadInfo;
import com.obnovan.libbeauty.view.magic_face.MagicFaceDownloadCallBackImpl;
import com.solmevel.backend.TestFileServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import app.db.ScriptDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadDaoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRecordFollowsAFailedDownloadUntilItIsCancelled() throws Exception {
        // The server serves a new empty folder, so "gone.bundle" cannot be found there.
        TestFileServer server = new TestFileServer(folder.newFolder());
        String saveDir = folder.newFolder().getPath() + File.separator;
        ApkDownloadInfo info = new ApkDownloadInfo(server.url("gone.bundle"), "9", "gone", "com.gone", saveDir, "gone", null,
                new MagicFaceDownloadCallBackImpl(context));
        ApkDownloadDao dao = ApkDownloadDao.getInstance(context);
        try {
            DownloadModel.addNewDownloadTask(context, info);
            // The download runs asynchronously, so the test polls until the stored row reaches
            // FAILED.
            waitFor(() -> {
                ApkDownloadInfo row = dao.query(info.getIdentification());
                return row != null && row.getState().getState() == State.FAILED;
            });
            // The failed row still holds the app name it was created with.
            assertEquals("gone", dao.query(info.getIdentification()).appName);

            assertTrue(DownloadModel.cancelDownloadTask(context, info));
            // Cancelling resets the in-memory task state to NEW as well as deleting the row.
            assertEquals(State.NEW, info.getState().getState());
            assertNull(dao.query(info.getIdentification()));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void upgradingAnOldDatabaseAddsOnlyTheMissingColumns() {
        File file = new File(ScriptDatabaseHelper.DATABASE_NAME);
        // Removes any database left by an earlier test, so the helper finds exactly the old file
        // built below.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old schema has only three of the current columns.
        old.execSQL("CREATE TABLE apkdownloadinfo (identification VARCHAR PRIMARY KEY, url VARCHAR, appName VARCHAR)");
        old.execSQL("INSERT INTO apkdownloadinfo (identification, url, appName) VALUES (?, ?, ?)", new Object[]{"a1", "http://x.example/a.bundle", "old"});
        // Version 8 is below the helper's current version, so opening it runs the upgrade.
        old.setVersion(8);
        old.close();

        XyLiveOrmLiteOpenHelper helper = new XyLiveOrmLiteOpenHelper(context);
        try (Cursor cursor = helper.getWritableDatabase().rawQuery("SELECT * FROM apkdownloadinfo", null)) {
            // Eleven columns in all: the three old ones plus eight added ones, with no duplicates.
            // Adding a column that already exists would make SQLite throw.
            assertEquals(new HashSet<>(Arrays.asList("identification", "versionName", "url", "saveDir", "saveName", "fSize", "dSize",
                    "state", "packageName", "appName", "appId")), new HashSet<>(Arrays.asList(cursor.getColumnNames())));
            assertTrue(cursor.moveToFirst());
            // The row written before the upgrade keeps its data.
            assertEquals("old", cursor.getString(cursor.getColumnIndex("appName")));
        } finally {
            helper.close();
        }
    }
}
