package com.example.simplecalculate.data;

import database.BaseDatabase;

/**
 * 数据库构造器
 */
public abstract class DataAccountDatabase extends BaseDatabase {
    /**
     * Marked volatile so an instance assigned on one thread is seen by others.
     */
    public static volatile DataAccountDatabase instance;

    public abstract ViewModelStateHolder accountDao();
}
