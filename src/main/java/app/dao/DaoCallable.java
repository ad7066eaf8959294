/*
 * Wraps one Room database job as a Callable so it can be handed to an executor. The constructor
 * stores a numeric type, a target holder and an argument, and call() switches on type to cast them
 * and run an insert, a delete, a boolean query, a table clear or a BMI list query. Every write
 * sits inside a beginTransaction/setTransactionSuccessful/endTransaction bracket on the holder's
 * database, so a batch either commits whole or is rolled back if the adapter throws. The
 * two-argument constructor sets clearAll, which makes call() skip the switch. finalize() releases
 * the RoomSQLiteQuery held by some query jobs.
 */
package app.dao;

import android.database.Cursor;

import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.DataAccountDatabase_Impl;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.database.DateDataBase_Impl;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase_Impl;
import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;
import com.example.simplecalculate.ui.weight.BmiDatabase_Impl;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.LocationScriptDatabase_Impl;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.location.data.DatabaseHolder;
import app.location.data.LocationPoint;
import androidx.room.EmptyResultSetException;
import app.bmi.BmiRecord;
import app.bmi.BmiDao;
import favorites.FavoriteHistoryDao;
import app.date.DateDao;
import app.date.DateDao;

/**
 * Runs one of twelve jobs chosen by type (0–6 and 9–12, anything else falls to the BMI list
 * query). The target and argument are cast per type, so a mismatched pair fails with
 * ClassCastException when call() runs, not at construction.
 */
public final class DaoCallable implements Callable {
    /**
     * Selects the branch in call(). clearTable() reads it differently: only 2 versus any other
     * value matters there.
     */
    public final int type;
    /**
     * Holder whose database and adapter fields are read for each type, e.g. DateDao for type 1,
     * DatabaseHolder for 9 and 10, and BmiDao for 11, 12 and the default branch.
     */
    public final Object target;
    /**
     * Payload for each type: an entity array for inserts, a single entity for types 10 and 12, a
     * RoomSQLiteQuery for 3, 5 and the default branch, and null for clears.
     */
    public final Object argument;

    /**
     * Leaves clearAll false, so call() goes through the type switch.
     */
    public DaoCallable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /** Set by the two-argument form, which clears a whole table instead. */
    public boolean clearAll;

    /** Type 2 clears the account records of a ViewModelStateHolder, 3 the script history of a ScriptDataDao. */
    public DaoCallable(int type, Object target) {
        // Delegates with a null argument. clearTable() never reads argument, and finalize()
        // returns before casting it.
        this(type, target, null);
        this.clearAll = true;
    }

    /** Runs the dao's shared DELETE statement in one transaction. */
    private Object clearTable() {
        RoomDatabase database;
        SharedSQLiteStatement shared;
        // Only type 2 picks the account database. Every other type, not just 3, takes the
        // ScriptDataDao branch, so the target must then be a ScriptDataDao.
        if (this.type == 2) {
            database = (DataAccountDatabase_Impl) ((ViewModelStateHolder) this.target).owner;
            shared = (EntityQueryStatements) ((ViewModelStateHolder) this.target)._viewModel;
        } else {
            database = (LocationScriptDatabase_Impl) ((ScriptDataDao) this.target).database;
            shared = (EntityQueryStatements) ((ScriptDataDao) this.target).sharedStatement;
        }
        // The statement is acquired before the transaction opens and handed back in the finally
        // block, so it returns to the shared statement even when the DELETE throws.
        SupportSQLiteStatement statement = shared.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction() rolls the DELETE back instead of committing it.
            database.setTransactionSuccessful();
            return null;
        } finally {
            database.endTransaction();
            shared.release(statement);
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Clears take precedence: when clearAll is set, the switch below is never reached,
        // whatever value type holds.
        if (this.clearAll) return clearTable();
        switch (this.type) {
            // Insert jobs (0, 1, 2, 4, 6, 9, 11) share one shape. Each opens a transaction on the
            // holder's database, inserts the whole array through its EntityInsertionAdapter, marks
            // success, ends the transaction in finally and returns null.
            case 0:
                LocationUiDatabase_Impl locationUiDatabase_Impl = (LocationUiDatabase_Impl) ((LazyTaskProvider) this.target).source;
                locationUiDatabase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((LazyTaskProvider) this.target).request).insert((UiModel[]) this.argument);
                    // If insert throws, this line is skipped, and endTransaction() discards any
                    // rows of the array already written.
                    locationUiDatabase_Impl.setTransactionSuccessful();
                } finally {
                    locationUiDatabase_Impl.endTransaction();
                }
                return null;
            case 1:
                DateDataBase_Impl dateDataBase_Impl = (DateDataBase_Impl) ((DateDao) this.target).database;
                dateDataBase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((DateDao) this.target).insertAdapter).insert((DateData[]) this.argument);
                    dateDataBase_Impl.setTransactionSuccessful();
                } finally {
                    dateDataBase_Impl.endTransaction();
                }
                return null;
            // Here type 2 means a favourite-history insert. The same number means an account clear
            // when the two-argument constructor built the instance.
            case 2:
                FavoriteHistoryDataBase_Impl favoriteHistoryDataBase_Impl = (FavoriteHistoryDataBase_Impl) ((FavoriteHistoryDao) this.target).database;
                favoriteHistoryDataBase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((FavoriteHistoryDao) this.target).insertAdapter).insert((FavoriteHistoryData[]) this.argument);
                    favoriteHistoryDataBase_Impl.setTransactionSuccessful();
                } finally {
                    favoriteHistoryDataBase_Impl.endTransaction();
                }
                return null;
            case 3:
                FavoriteHistoryDataBase_Impl historyDatabase = (FavoriteHistoryDataBase_Impl) ((FavoriteHistoryDao) this.target).database;
                // The query is not released here; finalize() releases it for this type.
                RoomSQLiteQuery historyQuery = (RoomSQLiteQuery) this.argument;
                // Boolean lookup: only the first column of the first row counts. Non-zero gives
                // true and 0 gives false. No rows or a SQL NULL both end in EmptyResultSetException
                // rather than a default.
                Cursor historyCursor = DBUtil.query(historyDatabase, historyQuery, false);
                try {
                    Boolean result = null;
                    if (historyCursor.moveToFirst()) {
                        Integer value = historyCursor.isNull(0) ? null : Integer.valueOf(historyCursor.getInt(0));
                        if (value != null) {
                            result = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    if (result != null) {
                        return result;
                    }
                    // The message carries the query's SQL, so the failing lookup can be identified
                    // from the exception.
                    throw new EmptyResultSetException("Query returned empty result set: ".concat(historyQuery.getSql()));
                } finally {
                    // Closed on both the return path and the throw path.
                    historyCursor.close();
                }
            case 4:
                DataAccountDatabase_Impl dataAccountDatabase_Impl = (DataAccountDatabase_Impl) ((ViewModelStateHolder) this.target).owner;
                dataAccountDatabase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((ViewModelStateHolder) this.target).storeProducer).insert((AccountRecord[]) this.argument);
                    dataAccountDatabase_Impl.setTransactionSuccessful();
                } finally {
                    dataAccountDatabase_Impl.endTransaction();
                }
                return null;
            // Same boolean lookup as type 3, run against the script database instead of the
            // favourite-history one.
            case 5:
                LocationScriptDatabase_Impl locationScriptDatabase_Impl = (LocationScriptDatabase_Impl) ((ScriptDataDao) this.target).database;
                RoomSQLiteQuery scriptQuery = (RoomSQLiteQuery) this.argument;
                Cursor scriptCursor = DBUtil.query(locationScriptDatabase_Impl, scriptQuery, false);
                try {
                    Boolean result = null;
                    if (scriptCursor.moveToFirst()) {
                        Integer value = scriptCursor.isNull(0) ? null : Integer.valueOf(scriptCursor.getInt(0));
                        if (value != null) {
                            result = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    if (result != null) {
                        return result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: ".concat(scriptQuery.getSql()));
                } finally {
                    scriptCursor.close();
                }
            case 6:
                LocationScriptDatabase_Impl scriptDatabase = (LocationScriptDatabase_Impl) ((ScriptDataDao) this.target).database;
                scriptDatabase.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((ScriptDataDao) this.target).insertAdapter).insert((ScriptData[]) this.argument);
                    scriptDatabase.setTransactionSuccessful();
                } finally {
                    scriptDatabase.endTransaction();
                }
                return null;
            case 9:
                CoordinateDatabase_Impl coordinateDatabase_Impl = (CoordinateDatabase_Impl) ((DatabaseHolder) this.target).database;
                coordinateDatabase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((DatabaseHolder) this.target).insertAdapter).insert((LocationPoint[]) this.argument);
                    coordinateDatabase_Impl.setTransactionSuccessful();
                } finally {
                    coordinateDatabase_Impl.endTransaction();
                }
                return null;
            // Types 10 and 12 remove one entity by calling handle() on the holder's deleteAdapter,
            // rather than inserting an array.
            case 10:
                CoordinateDatabase_Impl coordinateDatabase = (CoordinateDatabase_Impl) ((DatabaseHolder) this.target).database;
                coordinateDatabase.beginTransaction();
                try {
                    ((EntityWriteAdapter) ((DatabaseHolder) this.target).deleteAdapter).handle((LocationPoint) this.argument);
                    coordinateDatabase.setTransactionSuccessful();
                } finally {
                    coordinateDatabase.endTransaction();
                }
                return null;
            case 11:
                BmiDatabase_Impl bmiDatabase_Impl = (BmiDatabase_Impl) ((BmiDao) this.target).database;
                bmiDatabase_Impl.beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((BmiDao) this.target).insertAdapter).insert((BmiRecord[]) this.argument);
                    bmiDatabase_Impl.setTransactionSuccessful();
                } finally {
                    bmiDatabase_Impl.endTransaction();
                }
                return null;
            case 12:
                BmiDatabase_Impl bmiDatabase = (BmiDatabase_Impl) ((BmiDao) this.target).database;
                bmiDatabase.beginTransaction();
                try {
                    ((EntityWriteAdapter) ((BmiDao) this.target).deleteAdapter).handle((BmiRecord) this.argument);
                    bmiDatabase.setTransactionSuccessful();
                } finally {
                    bmiDatabase.endTransaction();
                }
                return null;
            // Reached by 7, 8, 13 and any other unlisted value. Such a number lands here and fails
            // on the BmiDao or RoomSQLiteQuery cast unless target and argument happen to fit.
            default:
                Cursor bmiCursor = DBUtil.query((BmiDatabase_Impl) ((BmiDao) this.target).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // Columns are looked up by name, so their order in the SELECT doesn't matter.
                    int idIndex = CursorUtil.getColumnIndex(bmiCursor, "id");
                    int userNameIndex = CursorUtil.getColumnIndex(bmiCursor, "user_name");
                    int timestampIndex = CursorUtil.getColumnIndex(bmiCursor, "timestamp");
                    int datetimeIndex = CursorUtil.getColumnIndex(bmiCursor, "datetime");
                    int heightIndex = CursorUtil.getColumnIndex(bmiCursor, "height");
                    int weightIndex = CursorUtil.getColumnIndex(bmiCursor, "weight");
                    int bmiIndex = CursorUtil.getColumnIndex(bmiCursor, "bmi");
                    int statusIndex = CursorUtil.getColumnIndex(bmiCursor, "status");
                    // Pre-sized to the row count. An empty result gives an empty list, never null.
                    ArrayList records = new ArrayList(bmiCursor.getCount());
                    while (bmiCursor.moveToNext()) {
                        BmiRecord bmiRecord = new BmiRecord();
                        bmiRecord.id = bmiCursor.getLong(idIndex);
                        // Starts null and is set only when the column holds a value. This is the
                        // same null-for-NULL rule used for userName and datetime.
                        String status = null;
                        bmiRecord.userName = bmiCursor.isNull(userNameIndex) ? null : bmiCursor.getString(userNameIndex);
                        bmiRecord.timestamp = bmiCursor.getLong(timestampIndex);
                        bmiRecord.datetime = bmiCursor.isNull(datetimeIndex) ? null : bmiCursor.getString(datetimeIndex);
                        // The three numeric fields are read without a NULL check, unlike the three
                        // text fields.
                        bmiRecord.height = bmiCursor.getDouble(heightIndex);
                        bmiRecord.weight = bmiCursor.getDouble(weightIndex);
                        bmiRecord.bmi = bmiCursor.getDouble(bmiIndex);
                        if (!bmiCursor.isNull(statusIndex)) {
                            status = bmiCursor.getString(statusIndex);
                        }
                        bmiRecord.status = status;
                        records.add(bmiRecord);
                    }
                    return records;
                } finally {
                    bmiCursor.close();
                }
        }
    }

    // The query-running variants release their query when collected.
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Clear jobs hold a null argument, so they return before any cast.
        if (this.clearAll) return;
        // Types 3, 5 and 13 are exactly the ones whose argument is a RoomSQLiteQuery, so the cast here
        // matches call().
        switch (this.type) {
            case 3:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 5:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 13:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            // Every other type goes to Object's finalize without releasing anything.
            default:
                super.finalize();
                return;
        }
    }


    // Same as the other constructor, with the two objects given in reverse order.
    public DaoCallable(int type, Object argument, Object target, boolean argumentFirst) {
        // argumentFirst is never read. Only the parameter order differs, and clearAll stays false.
        this.type = type;
        this.argument = argument;
        this.target = target;
    }
}
