/*
 * Wraps one ORMLite Dao, taken from the given open helper, behind the ObjectDao methods. Every
 * statement goes through run, which returns a fallback instead of throwing. The two batch update
 * methods share batch, which runs its loop inside a single callBatchTasks.
 */
package core.base.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.ObjectDao;

/**
 * ORMLite table of one entity in the database of the given open helper. A failed statement is
 * printed and answers 0, null or nothing.
 */
public class BaseDao<T, ID> implements ObjectDao<T, ID> {

    private final OrmLiteSqliteOpenHelper helper;
    private Dao<T, ID> dao;

    @SuppressWarnings("unchecked")
    public BaseDao(Context context, Class<? extends OrmLiteSqliteOpenHelper> helperClass, Class<T> entity) {
        helper = OpenHelperManager.getHelper(context, helperClass);
        try {
            dao = (Dao<T, ID>) helper.getDao(entity);
        } catch (SQLException e) {
            // A missing Dao fails construction at once instead of leaving dao null for every later
            // call.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Catches any Exception from statement, prints it and returns failed, so a 0 from insert or
     * delete can mean either a failure or no row touched.
     */
    private <R> R run(Callable<R> statement, R failed) {
        try {
            return statement.call();
        } catch (Exception e) {
            e.printStackTrace();
            return failed;
        }
    }

    private void batch(List<T> datas, boolean update) {
        // An exception from any item ends the loop and reaches run, which prints it.
        run(() -> dao.callBatchTasks(() -> {
            for (T t : datas) {
                if (update) {
                    dao.update(t);
                } else {
                    dao.createOrUpdate(t);
                }
            }
            return null;
        }), null);
    }

    @Override
    public int insert(T t) {
        // dao.create returns the number of rows inserted: 1 on success, 0 on failure.
        return run(() -> dao.create(t), 0);
    }

    @Override
    public void batchInsert(final List<T> datas) {
        run(() -> dao.create(datas), 0);
    }

    @Override
    public int update(T t) {
        return run(() -> dao.update(t), 0);
    }

    @Override
    public int delete(T t) {
        return run(() -> dao.delete(t), 0);
    }

    @Override
    public int deleteAll() {
        // A delete builder with no where clause removes every row and returns how many it removed.
        return run(() -> dao.deleteBuilder().delete(), 0);
    }

    @Override
    public int deleteById(ID id) {
        return run(() -> dao.deleteById(id), 0);
    }

    @Override
    public int batchDelete(final List<ID> idList) {
        return run(() -> dao.deleteIds(idList), 0);
    }

    @Override
    public void batchUpdate(final List<T> updates) {
        batch(updates, true);
    }

    @Override
    public void batchInsertOrUpdate(final List<T> updates) {
        batch(updates, false);
    }

    @Override
    public T query(ID id) {
        return run(() -> dao.queryForId(id), null);
    }

    @Override
    public List<T> queryAll() {
        return run(() -> dao.queryForAll(), null);
    }

    @Override
    public boolean isOpen() {
        return helper.isOpen();
    }

    @Override
    public long getCount() {
        return run(() -> dao.countOf(), 0L);
    }

    @Override
    public void insertOrUpdate(T data) {
        run(() -> dao.createOrUpdate(data), null);
    }
}
