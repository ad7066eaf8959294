/*
 * Declares the Room database, whose single accessor returns its ViewModelStateHolder.
 */
package com.example.simplecalculate.data;

import androidx.room.RoomDatabase;

/**
 * 数据库构造器
 */
public abstract class DataAccountDatabase extends RoomDatabase {
    public static volatile DataAccountDatabase instance;

    public abstract ViewModelStateHolder accountDao();
}
