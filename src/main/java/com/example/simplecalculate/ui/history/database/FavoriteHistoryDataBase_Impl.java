/*
 * Supplies the concrete Room database behind FavoriteHistoryDataBase. It builds the SQLite open
 * helper, an invalidation tracker over the favorite_history_data table, empty migration and
 * converter sets, and a lazily created DAO. clearAllTables wipes the table and then compacts the
 * file.
 */
package com.example.simplecalculate.ui.history.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppDatabaseDelegate;

import android.content.Context;

import favorites.FavoriteHistoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FavoriteHistoryDataBase_Impl extends FavoriteHistoryDataBase {
    public volatile FavoriteHistoryDao favoriteDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are schema identity hashes that RoomOpenHelper checks against the stored
        // schema when the file opens; the delegate receives Room's create, open and validate
        // callbacks.
        RoomOpenHelper _openDelegate = new RoomOpenHelper(configuration, new AppDatabaseDelegate(this, 3), "2bcb8217f088be682fedd6778fd7cc6f", "a224c490a62541159a16225f99e86ec3");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, _openDelegate, false, false);
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap _columnsFavoriteHistoryData = new HashMap<>(0);
        HashMap _indicesFavoriteHistoryData = new HashMap<>(0);
        // Queries that observe this database are notified whenever favorite_history_data changes.
        return new InvalidationTracker(this, _columnsFavoriteHistoryData, _indicesFavoriteHistoryData, "favorite_history_data");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map typeConverters = new HashMap<>();
        typeConverters.put(FavoriteHistoryDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final void clearAllTables() {
        // Calling this on the main thread throws, because the delete and the VACUUM can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `favorite_history_data`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed; if the success
            // mark was never reached, the delete is rolled back.
            super.endTransaction();
            // The checkpoint flushes the write-ahead log. VACUUM is skipped while an outer
            // transaction is open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read is the fast path. The second null check
     * inside the lock stops two racing threads from each creating a DAO. This pattern depends on
     * the field being volatile.
     */
    @Override
    public final FavoriteHistoryDao favoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized (this) {
                if (favoriteDao == null) {
                    favoriteDao = new FavoriteHistoryDao(this);
                }
                return favoriteDao;
            }
        }
    }
}
