/*
 * Declares the Room database for favourite history and exposes it as a lazily built, process-wide
 * singleton with one DAO accessor.
 */
package com.example.simplecalculate.ui.history.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import favorites.FavoriteHistoryDao;

public abstract class FavoriteHistoryDataBase extends RoomDatabase {

    public abstract FavoriteHistoryDao favoriteDao();

    public static volatile FavoriteHistoryDataBase instance;

    public static FavoriteHistoryDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteHistoryDataBase.class) {
                if (instance == null) {
                    // Using the application context keeps the singleton from holding on to the
                    // caller's Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), FavoriteHistoryDataBase.class, "favorite_history_database.db").build();
                }
            }
        }
        return instance;
    }
}
