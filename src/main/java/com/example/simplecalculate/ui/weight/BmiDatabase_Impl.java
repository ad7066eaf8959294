/*
 * Room implementation of BmiDatabase. It builds the SQLite open helper through
 * AppDatabaseDelegate, watches the BmiData and UserData tables for invalidation, and declares no
 * auto-migrations. weightDao creates one BmiDao per database, and only when it is first asked for.
 */
package com.example.simplecalculate.ui.weight;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.bmi.BmiDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BmiDatabase_Impl extends BmiDatabase {
    public volatile BmiDao _weightDao;

    @androidx.annotation.NonNull
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(@androidx.annotation.NonNull final DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this, 7), "dd940181338cf92e41a1d6795feed1ec", "b46d743156bb7f7fe7aae1e01eacc14e");
        final Context _context = config.context;
        Intrinsics.checkNotNullParameter(_context, "context");
        // The helper is created by the factory in the config, so the config decides which SQLite
        // implementation is used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @androidx.annotation.NonNull
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the two real tables are tracked; both maps are empty because there are no shadow
        // tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BmiData","UserData");
    }

    @androidx.annotation.NonNull
    @Override
    public final List getAutoMigrations(@androidx.annotation.NonNull final Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @androidx.annotation.NonNull
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @androidx.annotation.NonNull
    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // The only key is BmiDao, mapped to an immutable empty list.
        _typeConverters.put(BmiDao.class, Collections.EMPTY_LIST);
        return _typeConverters;
    }

    @Override
    public final BmiDao weightDao() {
        // The first check runs without a lock so that calls after the DAO exists stay cheap.
        if (_weightDao != null) {
            return _weightDao;
        } else {
            synchronized(this) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a BmiDao.
                if(_weightDao == null) {
                    _weightDao = new BmiDao(this);
                }
                return _weightDao;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Both tracked tables are cleared, matching the list given to the invalidation tracker.
        RoomDatabaseAccess.clearAllTables(this, "BmiData", "UserData");
    }
}
