/*
 * Checks that Robolectric builds the manifest's App, that App is what both App.getInstance and the
 * Utils library return, and that its string resources and SharedPrefs work once it has started.
 */
package com.valdera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.blankj.utilcode.util.Utils;
import com.valdera.R;
import com.valdera.jz.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithManifestAndResources() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, Utils.getApp());
        assertEquals("Valdera", app.getString(R.string.my_app_name));
        // SharedPrefs is opened by App, so a value written now reads back
        SharedPrefs.putValue("k", 7);
        assertEquals(7, SharedPrefs.getValue("k", 0));
    }
}
