package com.example.simplecalculate.ui.history.database;

import app.dao.AppDatabaseDelegate;

import a2.b_2;

import android.content.Context;

import app.scheduler.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o0.l_2;

import y0.c_2;

public final class FavoriteHistoryDataBase_Impl extends FavoriteHistoryDataBase {
    public volatile b_2 favoriteDao;

    @Override
    public final c_2 e(o0.b_2 configuration) {
        f_2 _openDelegate = new f_2(configuration, new AppDatabaseDelegate(this, 3), "2bcb8217f088be682fedd6778fd7cc6f", "a224c490a62541159a16225f99e86ec3");
        Context context = configuration.a;
        F4.l_2 sqliteConfig = new F4.l_2(context, configuration.b, _openDelegate, false);
        return configuration.c.c(sqliteConfig);
    }

    @Override
    public final l_2 d() {
        // Tracks only the "favorite_history_data" table, with empty column and index maps.
        HashMap _columnsFavoriteHistoryData = new HashMap<>(0);
        HashMap _indicesFavoriteHistoryData = new HashMap<>(0);
        return new l_2(this, _columnsFavoriteHistoryData, _indicesFavoriteHistoryData, "favorite_history_data");
    }

    @Override
    public final Set i() {
        return new HashSet<>();
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        return new ArrayList<>();
    }

    @Override
    public final Map j() {
        Map typeConverters = new HashMap<>();
        // b_2 is registered with no type converters.
        typeConverters.put(b_2.class, Collections.emptyList());
        return typeConverters;
    }

    /**
     * Double-checked lazy creation. The unlocked read is the fast path. The second null check
     * inside the lock stops two racing threads from each creating a b_2. This pattern depends on
     * the field being volatile.
     */
    @Override
    public final b_2 favoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized (this) {
                if (favoriteDao == null) {
                    favoriteDao = new b_2(this);
                }
                return favoriteDao;
            }
        }
    }
}
