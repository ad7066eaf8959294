package com.veldevio.pythoncal.history.database;

import app.dao.AppDatabaseDelegate;

import W5.h_2;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationScriptDatabase_Impl extends LocationScriptDatabase {
  public volatile ScriptDataDao _scriptDataDao;

  @Override
  public final y0.c_2 e(final o0.b_2 config) {
    final f_2 _openCallback = new f_2(config, new AppDatabaseDelegate(this), "c6f517363112b749d00fe4a58034a489", "82e424cedfe8db2261a58b320c38a631");
    final Context context = config.a;

    h_2.f("context", context);

    final F4.l_2 _helperConfig = new F4.l_2(context, config.b, _openCallback, false);
    return config.c.c(_helperConfig);
  }

  @Override
  public final l_2 d() {
    // Empty maps: no shadow tables and no views; script_data is the only table listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new l_2(this, _shadowTablesMap, _viewTables, "script_data");
  }

  // No auto-migrations: both the list here and the spec set below are empty.
  @Override
  public final List f(final LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set i() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map j() {
    // ScriptDataDao is registered with no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScriptDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ScriptDataDao scriptDataDao() {
    // Double-checked creation: the volatile field lets the fast path skip the lock, and the second
    // check inside stops two threads from each building a DAO.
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
}
