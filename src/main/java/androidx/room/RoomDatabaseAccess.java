/*
 * Lives in the androidx.room package, which is what lets these static helpers read and set
 * RoomDatabase's fields and call its methods directly.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Lets the app's shared open-helper delegate (app.dao.AppDatabaseDelegate) reach the members of
 * RoomDatabase that a generated delegate, nested in its _Impl class, reaches directly.
 */
public final class RoomDatabaseAccess {
    private RoomDatabaseAccess() {
    }

    public static List<? extends RoomDatabase.Callback> callbacks(RoomDatabase database) {
        // The database's own list is returned, not a copy.
        return database.mCallbacks;
    }

    public static void setDatabase(RoomDatabase database, SupportSQLiteDatabase sqlDatabase) {
        database.mDatabase = sqlDatabase;
    }

    /** What a generated _Impl's clearAllTables does, for the given tables. */
    public static void clearAllTables(RoomDatabase database, String... tableNames) {
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so if one fails none of them are committed.
            database.beginTransaction();
            for (String tableName : tableNames) {
                db.execSQL("DELETE FROM `" + tableName + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The checkpoint runs even after a failure; its cursor is closed at once because only
            // the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public static void internalInit(RoomDatabase database, SupportSQLiteDatabase sqlDatabase) {
        database.internalInitInvalidationTracker(sqlDatabase);
    }
}
