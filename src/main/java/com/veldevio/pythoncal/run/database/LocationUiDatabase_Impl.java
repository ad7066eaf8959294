/*
 * Implements LocationUiDatabase for Room: createOpenHelper wires the schema delegate and identity
 * hashes into the SQLite helper, createInvalidationTracker watches the single "ui_data" table, and
 * locationDao lazily creates one shared DAO. Room calls these overrides while building and opening
 * the database, and clearAllTables empties that same table.
 */
package com.veldevio.pythoncal.run.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;
import app.dao.LazyTaskProvider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Room implementation of {@link LocationUiDatabase}.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class LocationUiDatabase_Impl extends LocationUiDatabase {
  // Created on first use by locationDao; volatile so other threads see the finished instance
  // without taking the lock.
  public volatile LazyTaskProvider _locationDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(
      final DatabaseConfiguration config) {
    // Room compares the two hash strings with those stored in the database file to detect a schema
    // that no longer matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this, 0), "4ecb76cc0c15b3613838fe2fb668ff6d", "cb1e1b32f077f264015c639a6e624205");
    final Context _context = config.context;
    Intrinsics.checkNotNullParameter(_context, "context");
    // The two false arguments turn off the no-backup directory and data loss on recovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are mapped, so only changes to "ui_data" itself trigger
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ui_data");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(LazyTaskProvider.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Room receives empty specs and migrations here, so no automatic migration runs.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(
      final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final LazyTaskProvider locationDao() {
    // Same double-checked pattern as getInstance, but locking on this database, so each database
    // creates at most one DAO.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LazyTaskProvider(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    // Deletes all rows of "ui_data" while keeping the table itself.
    RoomDatabaseAccess.clearAllTables(this, "ui_data");
  }
}
