package com.example.simplecalculate.ui.weight;

import app.dao.AppDatabaseDelegate;

import W5.h_2;

import android.content.Context;

import app.scheduler.f_2;

import app.bmi.BmiDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o0.b_2;
import o0.l_2;

import y0.c_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BmiDatabase_Impl extends BmiDatabase {
    // Volatile so the unlocked first read in weightDao() sees a fully built DAO.
    public volatile BmiDao _weightDao;

    @androidx.annotation.NonNull
    @Override
    public final c_2 e(@androidx.annotation.NonNull final b_2 config) {
        final f_2 _openCallback = new f_2(config, new AppDatabaseDelegate(this, 7), "dd940181338cf92e41a1d6795feed1ec", "b46d743156bb7f7fe7aae1e01eacc14e");
        final Context _context = config.a;
        h_2.f("context", _context);
        final F4.l_2 _sqliteConfig = new F4.l_2(_context, config.b, _openCallback, false);
        return config.c.c(_sqliteConfig);
    }

    @androidx.annotation.NonNull
    @Override
    public final l_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Two table names are passed along with empty shadow-table and view maps.
        return new l_2(this, _shadowTablesMap, _viewTables, "BmiData","UserData");
    }

    @androidx.annotation.NonNull
    @Override
    public final List f(@androidx.annotation.NonNull final LinkedHashMap autoMigrationSpecsMap) {
        // Always a new empty list. The map argument is not read.
        return new ArrayList<>();
    }

    @androidx.annotation.NonNull
    @Override
    public final Set i() {
        return new HashSet<>();
    }

    @androidx.annotation.NonNull
    @Override
    public final Map j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // The only key is BmiDao, mapped to an immutable empty list.
        _typeConverters.put(BmiDao.class, Collections.EMPTY_LIST);
        return _typeConverters;
    }

    @Override
    public final BmiDao weightDao() {
        // Double-checked locking. Once the DAO exists, the lock is skipped. The second check under
        // the lock stops two threads from each building one.
        if (_weightDao != null) {
            return _weightDao;
        } else {
            synchronized(this) {
                if(_weightDao == null) {
                    _weightDao = new BmiDao(this);
                }
                return _weightDao;
            }
        }
    }
}
