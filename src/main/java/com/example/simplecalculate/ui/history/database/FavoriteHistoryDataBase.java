package com.example.simplecalculate.ui.history.database;

import a2.b_2;

import o0.w_2;

public abstract class FavoriteHistoryDataBase extends w_2 {

    public abstract b_2 favoriteDao();

    /**
     * volatile, so a value written by one thread is seen by all others.
     */
    public static volatile FavoriteHistoryDataBase instance;
}
