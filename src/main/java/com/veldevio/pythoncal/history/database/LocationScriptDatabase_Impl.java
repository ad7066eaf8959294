/*
 * Concrete Room database for the script_data table. createOpenHelper wraps an AppDatabaseDelegate
 * in a RoomOpenHelper and hands it to the configured SQLite helper factory. The invalidation
 * tracker watches script_data, so observers of that table learn of writes to it. scriptDataDao
 * lazily builds one DAO per database, and clearAllTables empties script_data.
 */
package com.veldevio.pythoncal.history.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationScriptDatabase_Impl extends LocationScriptDatabase {
  public volatile ScriptDataDao _scriptDataDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper takes these two strings as the identity hashes it compares with those stored
    // in an opened database; they are used as they stand.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this), "c6f517363112b749d00fe4a58034a489", "82e424cedfe8db2261a58b320c38a631");
    final Context context = config.context;

    Intrinsics.checkNotNullParameter(context, "context");

    final SupportSQLiteOpenHelper.Configuration _helperConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so script_data itself is the only table tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "script_data");
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations are declared, so both this list and the spec set below come back empty.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    // Registers the DAO with an empty list, so Room has no type converters to supply for it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScriptDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ScriptDataDao scriptDataDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the second
    // check under the lock stops two threads from each building a DAO.
    if (_scriptDataDao != null) {
      return _scriptDataDao;
    } else {
      synchronized(this) {
        if(_scriptDataDao == null) {
          _scriptDataDao = new ScriptDataDao(this);
        }
        return _scriptDataDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    RoomDatabaseAccess.clearAllTables(this, "script_data");
  }
}
