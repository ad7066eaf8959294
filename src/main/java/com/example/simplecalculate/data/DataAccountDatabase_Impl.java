package com.example.simplecalculate.data;

import app.dao.AppDatabaseDelegate;
import app.scheduler.OpenHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.DatabaseConfig;
import database.TableTracker;
import helper.OpenHelperConfig;
import sqlite.OpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataAccountDatabase_Impl extends DataAccountDatabase {
    public volatile ViewModelStateHolder accountDaoInstance;

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig trailer) {
        OpenHelperCallback _openCallback = new OpenHelperCallback(trailer, new AppDatabaseDelegate(this, 4), "f4ea04534e5eda128b30a0cccfa78a09", "c65d3fc6247d3a5b447e3fa0954578f0");
        OpenHelperConfig config = new OpenHelperConfig(trailer.context, trailer.name, _openCallback, false);
        return trailer.factory.create(config);
    }

    @Override
    public final TableTracker createTracker() {
        HashMap _shadowTablesMap = new HashMap<>(0);
        HashMap _viewsMap = new HashMap<>(0);
        // The tracker watches only the "DataAccount" table; it has no shadow tables or views.
        return new TableTracker(this, _shadowTablesMap, _viewsMap, "DataAccount");
    }

    @Override
    public final Map getTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        // Registers the DAO with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(ViewModelStateHolder.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public final Set getAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so schema changes need another
        // migration path.
        HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecsMap) {
        List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final ViewModelStateHolder accountDao() {
        // Double-checked creation: the unlocked read serves the common case, and the second check
        // under the lock ensures only one instance is ever built.
        if (accountDaoInstance != null) {
            return accountDaoInstance;
        } else {
            synchronized(this) {
                if(accountDaoInstance == null) {
                    accountDaoInstance = new ViewModelStateHolder(this);
                }
                return accountDaoInstance;
            }
        }
    }
}
