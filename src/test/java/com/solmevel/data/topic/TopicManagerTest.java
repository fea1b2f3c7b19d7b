/*
 * Checks that TopicManager matches topics against installed packages, writes every topic to
 * AppDatabase, and later loads one by id, delivering the result or the failure through callbacks
 * run on the main looper. The fake game is registered with Robolectric's package manager shadow.
 * Topics list candidate packages separated by '|'. tearDown closes the database and nulls its
 * singleton field so that each test opens its own.
 */
package com.solmevel.data.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.solmevel.data.database.AppDatabase;
import com.solmevel.data.game.bean.TopicInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicManagerTest {

    /**
     * Builds a topic with MatchType 1 and the given package names and app names. The
     * unmatched-list check compares against topic(8, null, null), so the stored unmatched entry
     * must equal a topic without these fields.
     */
    static TopicInfo topic(long id, String packageNames, String appNames) {
        TopicInfo topic = new TopicInfo();
        topic.TopicID = id;
        topic.MatchType = 1;
        topic.PackageNames = packageNames;
        topic.Package = appNames;
        return topic;
    }

    /** The database is a process-wide singleton; each test gets its own app and files. */
    static void closeDatabase() throws Exception {
        // The instance field is private and static, and reflection is needed to null it after
        // close so that no later test gets the closed database.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase.getInstance().close();
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void refreshMatchesInstalledAppsAndLoadReadsThemFromTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game.hd";
        game.versionName = "2.1";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Super Game HD";
        // The version 2.1 and the label Super Game HD given here are what the match copies into
        // the topic's local fields.
        shadowOf(context.getPackageManager()).installPackage(game);

        TopicManager manager = TopicManager.getInstance();
        manager.setAllTopics(new ArrayList<>(Arrays.asList(
                topic(7, "com.other|com.game", "Game"), topic(8, "com.none", "None"))));
        // Topic 7 lists com.other and com.game, and com.game fits the installed com.game.hd, so
        // one topic matches. Topic 8 stays unmatched, and both topics are stored.
        List<TopicInfo> matched = manager.refreshTopics(context);

        assertEquals(1, matched.size());
        assertEquals("com.game.hd", matched.get(0).localAppPackage);
        assertEquals("2.1", matched.get(0).localVersionName);
        assertEquals(Collections.singletonList(topic(8, null, null)), manager.getUnmatchedTopics());
        assertSame(matched.get(0), manager.getTopicById(7));
        assertEquals(2, AppDatabase.getInstance().topicInfoDao().getAll().size());

        TopicInfo[] loaded = new TopicInfo[1];
        Throwable[] failed = new Throwable[1];
        manager.loadTopicById(7, e -> failed[0] = e, t -> loaded[0] = t);
        manager.loadTopicById(99, e -> failed[0] = e, t -> loaded[0] = t);
        // Polls up to 250 times with 20 ms sleeps (about 5 s), draining the main looper each round
        // so that posted callbacks run. The loop stops once both the load and the failure have
        // arrived.
        for (int i = 0; i < 250 && (loaded[0] == null || failed[0] == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.game.hd", loaded[0].localAppPackage);
        assertEquals("Super Game HD", loaded[0].localAppName);
        // Id 99 was never stored, so loading it fails with this message.
        assertEquals("暂无数据", failed[0].getMessage());
    }
}
