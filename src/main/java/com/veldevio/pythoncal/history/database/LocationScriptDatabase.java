/*
 * Room database type whose one DAO, ScriptDataDao, serves script records; the static instance slot
 * is volatile so a value written on one thread is seen on others.
 */
package com.veldevio.pythoncal.history.database;

import migration.DatabaseMigration;

import androidx.room.RoomDatabase;

public abstract class LocationScriptDatabase extends RoomDatabase {

    /**
     * 获取数据库访问对象
     */

    public abstract ScriptDataDao scriptDataDao();


    /**
     * 数据库实例，确保全局唯一
     */
    public static volatile LocationScriptDatabase instance;

    public static final DatabaseMigration SCHEMA_VERSION = new DatabaseMigration(1, 2, 7);

}
