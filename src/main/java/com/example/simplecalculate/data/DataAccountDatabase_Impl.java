/*
 * Supplies the concrete Room database. It builds the SQLite open helper, registers the one tracked
 * table, declares no type converters or auto-migrations, and hands out one lazily created
 * ViewModelStateHolder. clearAllTables empties that table off the main thread.
 */
package com.example.simplecalculate.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataAccountDatabase_Impl extends DataAccountDatabase {
    public volatile ViewModelStateHolder accountDaoInstance;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration trailer) {
        // RoomOpenHelper gets the configuration, the delegate, and Room's identity and legacy hash
        // strings, which it compares with the stored ones on open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(trailer, new AppDatabaseDelegate(this, 4), "f4ea04534e5eda128b30a0cccfa78a09", "c65d3fc6247d3a5b447e3fa0954578f0");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(trailer.context).name(trailer.name).callback(_openCallback).build();
        return trailer.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap<>(0);
        HashMap _viewsMap = new HashMap<>(0);
        // Only the DataAccount table is observed for changes; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewsMap, "DataAccount");
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ViewModelStateHolder.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final void clearAllTables() {
        // Room's check that rejects this call on the main thread, because the delete and VACUUM
        // block on disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DataAccount`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether or not the delete succeeded: a full WAL checkpoint, then VACUUM only
            // when no transaction is open, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final ViewModelStateHolder accountDao() {
        // Double-checked locking: the unlocked read is the fast path, and the volatile field makes
        // a holder built under the lock visible to other threads, so one is created per database.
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
