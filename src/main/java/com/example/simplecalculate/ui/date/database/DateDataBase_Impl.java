/*
 * Concrete Room database for the date_data table. Room calls createOpenHelper to build the SQLite
 * helper around an AppDatabaseDelegate, and createInvalidationTracker to watch date_data for
 * changes. The auto-migration and type-converter hooks declare none. dateDao hands out one DateDao
 * per database, created on first use and reused after that.
 */
package com.example.simplecalculate.ui.date.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import app.date.DateDao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DateDataBase_Impl extends DateDataBase {
  public volatile DateDao _dateDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate receives this database and 2. The two strings are passed as RoomOpenHelper's
    // identity and legacy hash arguments.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this, 2), "0245eb724df18e56af376d35cd3bd762", "7a27891b3beb329f1b31f99620a2aa4e");
    final Context context = config.context;
    final SupportSQLiteOpenHelper.Configuration _helper = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_helper);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Only date_data is observed, and there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "date_data");
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DateDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final DateDao dateDao() {
    // Double-checked locking: the volatile field is read without a lock on the fast path and
    // checked again inside synchronized. Two threads racing on first use therefore still share one
    // DateDao.
    if (_dateDao != null) {
      return _dateDao;
    } else {
      synchronized(this) {
        if(_dateDao == null) {
          _dateDao = new DateDao(this);
        }
        return _dateDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    RoomDatabaseAccess.clearAllTables(this, "date_data");
  }
}
