package com.example.simplecalculate.ui.history.database;

import androidx.room.RoomDatabase;

import favorites.FavoriteHistoryDao;

public abstract class FavoriteHistoryDataBase extends RoomDatabase {

    public abstract FavoriteHistoryDao favoriteDao();

    /**
     * volatile, so a value written by one thread is seen by all others.
     */
    public static volatile FavoriteHistoryDataBase instance;
}
