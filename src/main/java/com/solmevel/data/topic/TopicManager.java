/*
 * Keeps one process-wide list of topics and splits it into topics whose app is installed on the
 * device and topics whose app is not. refreshTopics drives the flow. It copies allTopics into
 * unmatchedTopics, and matchInstalledApps collects clones of the topics that match installed
 * packages, filled with local app details. syncWithDatabase then copies stored local fields onto
 * those clones and deletes stale rows, and both lists are written to Room. setAllTopics has to
 * come first, because refreshTopics starts from allTopics, while loadTopicById reads one stored
 * topic through TaskExecutor and reports through callbacks.
 */
package com.solmevel.data.topic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.solmevel.data.database.AppDatabase;
import com.solmevel.data.game.bean.TopicInfo;
import com.solmevel.libcommon.util.PackageUtil;
import com.solmevel.libcommon.util.TaskExecutor;

import task.callback.ErrorCallback;
import task.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TopicManager {
    private static TopicManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Creates the single instance lazily, and the lock makes concurrent first calls share one
     * object.
     */
    public static TopicManager getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new TopicManager();
            }
            return instance;
        }
    }

    private boolean initialized;
    private List<TopicInfo> allTopics = new ArrayList<>();// 全部话题
    private List<TopicInfo> unmatchedTopics = new ArrayList<>();// 本地未安装话题
    private List<TopicInfo> pendingTopics = new ArrayList<>();
    private List<TopicInfo> reserveTopics = new ArrayList<>();
    private List<TopicInfo> matchedTopics = new ArrayList<>();// 已安装话题



    /**
     * Returns a clone of the first topic that passes two substring tests: an entry of its
     * '|'-separated PackageNames must be contained in packageName, and an entry of its Package
     * list must be contained in appName. For example, PackageNames "com.x|com.y" and Package
     * "Chess" match package "com.y.free" labelled "Chess Pro". Topics with either list empty are
     * skipped, and no match gives null.
     */
    private TopicInfo findMatchingTopic(List<TopicInfo> topics, String packageName, String appName) {
        if (topics != null) {
            for (TopicInfo topicInfo : topics) {
                if (TextUtils.isEmpty(topicInfo.PackageNames) || TextUtils.isEmpty(topicInfo.Package)) {
                    continue;
                }
                String[] packageNameList = topicInfo.PackageNames.split("\\|");
                for (String pn : packageNameList) {
                    if (packageName.contains(pn)) {
                        String[] appNameList = topicInfo.Package.split("\\|");
                        for (String an : appNameList) {
                            if (appName.contains(an)) {
                                try {
                                    // The clone keeps the shared topic in the source list
                                    // untouched when local fields are set on the result. If
                                    // cloning throws, the original is returned and gets modified
                                    // instead.
                                    return (TopicInfo) topicInfo.clone();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return topicInfo;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks every installed package, asks findMatchingTopic for a topic and fills that topic with
     * the package name, label, icon, version name and last update time. Each package adds at most
     * one topic, and null topics give an empty list.
     */
    private List<TopicInfo> matchInstalledApps(Context context, List<TopicInfo> topics) {
        List<PackageInfo> installedPackages = PackageUtil.getInstalledPackages(context);
        List<TopicInfo> endTopics = new ArrayList<>();
        if (topics != null) {
            for (PackageInfo packageInfo : installedPackages) {
                // Skips the host app itself, so it is never matched to one of its own topics.
                if (context.getPackageName().equals(packageInfo.packageName)) {
                    continue;
                }
                TopicInfo findTopic = findMatchingTopic(topics,
                        packageInfo.packageName, packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                if (findTopic != null) {
                    findTopic.localAppPackage = packageInfo.packageName;
                    findTopic.localAppName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    findTopic.localAppIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                    findTopic.localVersionName = packageInfo.versionName;
                    findTopic.time = packageInfo.lastUpdateTime;
                    endTopics.add(findTopic);
                }

            }
            // Asks the caller's list to drop the matched results, which changes the list passed in
            // (unmatchedTopics in refreshTopics).
            topics.removeAll(endTopics);
        }
        return endTopics;
    }

    /**
     * If nothing matched, every stored row is deleted. Otherwise a stored row whose
     * localAppPackage equals a matched topic's and whose MatchType equals topicType gives that
     * topic its stored local fields, and a row with no such partner is deleted. Returns the same
     * list it was given.
     */
    private List<TopicInfo> syncWithDatabase(int topicType, List<TopicInfo> installedTopics) {
        List<TopicInfo> dbTopics = AppDatabase.getInstance().topicInfoDao().getAll();
        if (dbTopics != null && !dbTopics.isEmpty()) {
            if (installedTopics.isEmpty()) {
                for (TopicInfo dbTopic : dbTopics) {
                    AppDatabase.getInstance().topicInfoDao().delete(dbTopic);
                }
                return installedTopics;
            }
            for (TopicInfo dbTopic : dbTopics) {
                boolean contains = false;
                for (TopicInfo installedTopic : installedTopics) {
                    if (installedTopic.localAppPackage.equals(dbTopic.localAppPackage) && dbTopic.MatchType == topicType) {
                        copyLocalFields(installedTopic, dbTopic);
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    AppDatabase.getInstance().topicInfoDao().delete(dbTopic);
                }
            }
        }
        return installedTopics;
    }

    /**
     * Copies only the fields kept locally, including tid. A null or empty stored version name does
     * not overwrite the one just read from the installed package.
     */
    private void copyLocalFields(TopicInfo target, TopicInfo source) {
        target.tid = source.tid;
        target.localAppPackage = source.localAppPackage;
        target.localAppName = source.localAppName;
        target.sportModel = source.sportModel;
        target.isTop = source.isTop;
        if (!TextUtils.isEmpty(source.localVersionName)) {
            target.localVersionName = source.localVersionName;
        }
    }

    /**
     * 根据ID查找已安装话题
     */
    public TopicInfo getTopicById(long topicID) {
        // Searches only the matched, installed topics by TopicID and returns the first hit, or
        // null.
        if (matchedTopics != null) {
            for (TopicInfo topic : matchedTopics) {
                if (topicID == topic.TopicID) {
                    return topic;
                }
            }
        }
        return null;
    }

    /**
     * Does all package and database work on the calling thread. Any exception is printed and null
     * is returned, with the lists left in whatever state they had reached.
     */
    public List<TopicInfo> refreshTopics(Context context) {

        try {
            // Clearing instead of replacing keeps the list objects handed out by the getters
            // current across refreshes.
            matchedTopics.clear();
            unmatchedTopics.clear();
            unmatchedTopics.addAll(allTopics);
            matchedTopics.addAll(matchInstalledApps(context, unmatchedTopics));
            // Runs before the inserts, so matched topics are written with their stored tid and
            // user fields. Rows with a MatchType other than 1 find no partner and are deleted.
            syncWithDatabase(1, matchedTopics);
            AppDatabase.getInstance().topicInfoDao().insertAll(unmatchedTopics);
            AppDatabase.getInstance().topicInfoDao().insertAll(matchedTopics);
            return matchedTopics;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, and refreshTopics clears and refills it.
     */
    public List<TopicInfo> getMatchedTopics() {
        return matchedTopics;
    }


    /**
     * 从数据库获取话题
     */
    public void loadTopicById(long topicID, final ErrorCallback<Throwable> errorCallback, final ResultCallback<TopicInfo> resultCallback) {
        // Submits the query to TaskExecutor. The first row for the ID goes to resultCallback, and
        // a failure goes to errorCallback.
        TaskExecutor.getInstance()
                .submit( new Callable<TopicInfo>() {
                    @Override
                    public TopicInfo call() throws Exception {
                        List<TopicInfo> dbTopics = AppDatabase.getInstance().topicInfoDao().getByTopicId(topicID);
                        if (dbTopics != null) {
                            if (dbTopics.size() > 0) {
                                return dbTopics.get(0);
                            }
                        }
                        // A null or empty result is reported as an error rather than as a null
                        // topic.
                        throw new RuntimeException("暂无数据");
                    }
                }).error(new ErrorCallback<Throwable>() {
            @Override
            public void onError(Throwable throwable) {
                errorCallback.onError(throwable);
            }
        }).subscribe(new ResultCallback<TopicInfo>() {
            @Override
            public void onResult(TopicInfo topicInfo) {
                resultCallback.onResult(topicInfo);
            }
        });
    }

    /**
     * Live list of topics with no installed app, filled by refreshTopics.
     */
    public List<TopicInfo> getUnmatchedTopics() {
        return unmatchedTopics;
    }

    public List<TopicInfo> getAllTopics() {
        return allTopics;
    }

    /**
     * Stores the reference without copying it, so later changes to the caller's list show up in
     * the next refresh.
     */
    public void setAllTopics(List<TopicInfo> allTopics) {
        this.allTopics = allTopics;
    }
}
