/*
 * Opens the script database in a folder on external storage through ORMLite and creates tables for
 * the registered classes both on create and on every upgrade. It also hands out DAOs cached per
 * helper instance. The folder is made when the class loads, because the static database name is
 * built from its path. Upgrades never migrate data; they only add tables that do not yet exist.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 保存脚本数据表，数据库文件保存在sd卡
 * 
 * 每次使用DatabaseHelper新建数据表请记住修改DATABASE_VERSION和在DAO_CLASS_LIST中加入Dao对象
 */
public class ScriptDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = getDBPath() + "/examplevendor_exampleapp_script.db";
    // use ormlite
    public static final int DATABASE_VERSION = 15;
    public static List<Class> DAO_CLASS_LIST = new ArrayList<Class>();

    /**
     * DAO cache keyed by the simple class name, filled lazily by getDao.
     */
    private Map<String, Dao> daos;

    private static String getDBPath() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/exampleapp/db");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public ScriptDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        daos = new HashMap<String, Dao>();
    }

    private void updateFromVersion1(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onUpgrade(db, connectionSource, oldVersion + 1, newVersion);
    }

    private void updateFromVersion2(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onUpgrade(db, connectionSource, oldVersion + 1, newVersion);
    }

    @Override
    public void close() {
        super.close();

        Iterator<String> iter = daos.keySet().iterator();
        while (iter.hasNext()) {
            Dao dao = daos.get(iter.next());
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        } else {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        System.out.println("OrmLiteOpenHelper onCreate");

        for (Class clazz : DAO_CLASS_LIST) {
            try {
                // A class whose table cannot be created is skipped silently, and the loop moves on
                // to the next class.
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (SQLException e) {
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Both version numbers are ignored; any exception from creation is printed, and the
            // upgrade still completes.
            onCreate(database, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
