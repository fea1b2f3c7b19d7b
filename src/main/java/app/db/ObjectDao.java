package app.db;

import java.util.List;

/**
 *数据库操作总接口
 * 
 * @param <T>
 * @param <ID>
 */
public interface ObjectDao<T, ID> {
    /**
     * 添加一个数据
     * 
     * @param t
     */
    public int insert(T t);

    /**
     * 批量添加数据
     * 
     * @param datas
     */
    public void batchInsert(final List<T> datas);

    /**
     * 更新数据
     * 
     * @return
     */
    public int update(T t);

    public int delete(T t);

    /**
     * 删除所有数据
     */
    public int deleteAll();

    /**
     * 根据Id删除数据
     * 
     * @param id
     * @return
     */
    public int deleteById(ID id);

    /**
     * 根据List中的ID来批量删除
     * 
     * @param idList
     * @return
     */
    public int batchDelete(final List<ID> idList);

    /**
     * 批量更新
     * 
     * @param updates
     */
    public void batchUpdate(final List<T> updates);

    /**
     * 批量新增或更新
     * 
     * @param updates
     */
    public void batchInsertOrUpdate(final List<T> updates);

    /**
     * 根据Id得到查询对象
     * 
     * @param id
     *            - id
     * @return
     */
    public T query(ID id);

    public List<T> queryAll();

    /**
     * 判断是否是open状态中
     */
    public boolean isOpen();

    public long getCount();

    public void insertOrUpdate(T data);

}
