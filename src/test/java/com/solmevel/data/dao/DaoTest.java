/*
 * Exercises the AppDatabase DAOs for app info, photo and preset rows, covering insert, query by
 * type, delete with a count and update. AppDatabase.getInstance returns a shared instance, so
 * tearDown closes it and clears the static instance field by reflection. That lets the next test
 * open a new database instead of getting a closed handle.
 */
package com.solmevel.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmevel.data.database.AppDatabase;
import com.solmevel.data.xandroid.bean.AppInfo;
import com.solmevel.data.xandroid.bean.PreSetData;
import com.solmevel.data.xandroid.entity.Photo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @After
    public void tearDown() throws Exception {
        // The instance field is private, so it is made accessible before it is reset.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Closing comes before clearing, because once instance is null the open database can no
        // longer be reached.
        AppDatabase.getInstance().close();
        field.set(null, null);
    }

    /**
     * Every row gets jumpType 2, so the read-back can check a field that no query filters on.
     */
    private static AppInfo app(String name, int type) {
        AppInfo app = new AppInfo();
        app.setAppName(name);
        app.setAppType(type);
        app.setJumpType(2);
        return app;
    }

    @Test
    public void daosStoreReadUpdateAndDeleteRows() {
        AppDatabase db = AppDatabase.getInstance();

        db.appInfoDao().insertAll(Arrays.asList(app("A", 1), app("B", 2), app("C", 2)));
        // Two of the three rows have type 2, so deleting by type leaves only A.
        assertEquals(2, db.appInfoDao().getByType(2).size());
        db.appInfoDao().deleteByType(2);
        List<AppInfo> apps = db.appInfoDao().getAll();
        assertEquals(1, apps.size());
        assertEquals("A", apps.get(0).getAppName());
        assertEquals(2, apps.get(0).getJumpType());

        Photo photo = new Photo();
        photo.name = "p.jpg";
        photo.width = 640;
        photo.duration = 5000L;
        db.photoDao().insert(photo);
        Photo stored = db.photoDao().getAll().get(0);
        assertEquals(640, stored.width);
        assertEquals(5000L, stored.duration);
        // deleteAndCount returns the number of rows removed, one here.
        assertEquals(1, db.photoDao().deleteAndCount(stored));
        assertTrue(db.photoDao().getAll().isEmpty());

        PreSetData preset = new PreSetData();
        preset.setAppName("S");
        preset.setPreType("3");
        db.preSetDataDao().insert(preset);
        PreSetData row = db.preSetDataDao().getAll().get(0);
        row.setAppName("S2");
        // The update uses the row read from the table, and preType must survive it unchanged.
        db.preSetDataDao().update(row);
        assertEquals("S2", db.preSetDataDao().getAll().get(0).getAppName());
        assertEquals("3", db.preSetDataDao().getAll().get(0).getPreType());
        db.preSetDataDao().deleteAll();
        assertTrue(db.preSetDataDao().getAll().isEmpty());
    }
}
