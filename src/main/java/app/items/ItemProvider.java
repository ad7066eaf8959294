package app.items;

/**
 *
 * 数据提供接口
 * Data provider interface
 */
public interface ItemProvider {

    /**
     *
     * 获取数据列表的大小
     * Get the size of the data list
     * @return 列表大小 / List size
     */
    int size();

    /**
     *
     * 根据索引获取数据项
     * Get data item by index
     * @param index 索引 / Index
     * @return 数据项 / Data item
     */
    Object getItem(int index);
}
