/*
 * Room database implementation for the Coordinate and GroupData tables. createOpenHelper wires
 * Room's open callback into the configured SQLite helper factory, and createInvalidationTracker
 * registers both tables for change tracking. coordinateDao lazily builds one shared
 * DatabaseHolder. No auto-migrations or migration specs are declared.
 */
package com.example.simplecalculate.ui.location.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.location.data.DatabaseHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoordinateDatabase_Impl extends CoordinateDatabase {
  public volatile DatabaseHolder _coordinateDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
	// RoomOpenHelper pairs the schema delegate with two identity hashes, which Room compares
	// against those stored in an existing database file.
	final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this, 6), "986858ee18517d90f9dd3fa9536710ce", "9624a6f3f8bf77ce7f0c67ba92d94b1c");
	final Context context = config.context;
	Intrinsics.checkNotNullParameter(context, "context");
	// The context, file name and callback are handed to the configured helper factory, which
	// creates the actual SQLite helper.
	final SupportSQLiteOpenHelper.Configuration c = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
	return config.sqliteOpenHelperFactory.create(c);
  }

  @Override
  public final List getAutoMigrations(
	Map autoMigrationSpecs) {
	return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
	final HashMap _shadowTablesMap = new HashMap<String, String>(0);
	HashMap _viewTables = new HashMap<String, Set<String>>(0);
	// Only these two tables are observed, and no shadow tables or views are declared.
	return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Coordinate","GroupData");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
	Set _autoMigrationSpecsSet = new HashSet<>();
	return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
	HashMap _typeConvertersMap = new HashMap<>();
	_typeConvertersMap.put(DatabaseHolder.class, Collections.EMPTY_LIST);
	return _typeConvertersMap;
  }

  @Override
  public final DatabaseHolder coordinateDao() {
	// Double-checked locking on the volatile field. The unsynchronized read serves the common
	// case, and the second check inside the lock keeps two threads from each creating their own
	// DatabaseHolder.
	if (this._coordinateDao != null) {
	  return this._coordinateDao;
	} else {
	  synchronized(this) {
		if(this._coordinateDao == null) {
		  this._coordinateDao = new DatabaseHolder(this);
		}
		return this._coordinateDao;
	  }
	}
  }

  @Override
  public final void clearAllTables() {
    RoomDatabaseAccess.clearAllTables(this, "Coordinate", "GroupData");
  }
}
