/*
 * Room database type exposing the date DAO, with a shared volatile instance slot.
 */
package com.example.simplecalculate.ui.date.database;

import app.date.DateDao;

import androidx.room.RoomDatabase;

public abstract class DateDataBase extends RoomDatabase {
    public abstract DateDao dateDao();

    public static volatile DateDataBase instance;
}
