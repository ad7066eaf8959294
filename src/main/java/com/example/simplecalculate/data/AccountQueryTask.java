/*
 * Runs one prepared Room query against the account database and turns the result rows into a list,
 * choosing the row mapping by the kind number given at construction. Kinds 0 and 1, and any value
 * other than 0 to 5, map full account rows by column name into AccountRecord objects, while kinds
 * 2 to 5 read two-column rows by position into AccountAmount objects. The database comes from the
 * holder's owner field, so the holder must be the one built around DataAccountDatabase_Impl. The
 * query object is released only in finalize, and nothing in call releases it, so call can run the
 * same query again.
 */
package com.example.simplecalculate.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements the raw Callable, so call returns Object and callers must cast the result to a List
 * of the element type their kind produces.
 */
public final class AccountQueryTask implements Callable {
    /**
     * Read by both call and finalize; 0, 1 and any unknown value give AccountRecord lists, and 2
     * to 5 give AccountAmount lists.
     */
    public final int switching_field;
    /**
     * Only its owner field is read, cast to DataAccountDatabase_Impl; a holder built from a KClass
     * or a map would fail that cast with ClassCastException.
     */
    public final ViewModelStateHolder database;
    /**
     * Kept for the whole life of the task and released in finalize, not after each call.
     */
    public final RoomSQLiteQuery query;

    public AccountQueryTask(ViewModelStateHolder viewModelStateHolder, RoomSQLiteQuery sqlQuery, int queryKind) {
        this.switching_field = queryKind;
        this.database = viewModelStateHolder;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each branch opens its own cursor and closes it in finally, so a failed column lookup or
        // read still closes the cursor before the exception propagates.
        switch (this.switching_field) {
            case 0: {
                // This cast throws ClassCastException unless the holder was constructed from the
                // database.
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    // Column indexes are looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks
                    // any of these twelve columns, so the query must select all of them.
                    int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int accountNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int stringTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "String_time");
                    int typeTagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_tag");
                    int typeDetailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_detail");
                    int typeDescribeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_describe");
                    int moneyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "money");
                    int unitColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int remarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                    int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "colorIndex");
                    // Capacity comes from the row count, so the list does not regrow while
                    // filling; with no rows the loop is skipped and an empty list is returned.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns keep SQL NULL as null through the isNull check, while the
                        // numeric columns below are read with no such check.
                        String accountName = cursor.isNull(accountNameColumn) ? null : cursor.getString(accountNameColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String stringTime = cursor.isNull(stringTimeColumn) ? null : cursor.getString(stringTimeColumn);
                        // Stored as an integer flag: any nonzero value, such as 1 or 2, gives
                        // true, and only 0 gives false.
                        boolean typeTag = cursor.getInt(typeTagColumn) != 0;
                        String typeDetail = cursor.isNull(typeDetailColumn) ? null : cursor.getString(typeDetailColumn);
                        String typeDescribe = cursor.isNull(typeDescribeColumn) ? null : cursor.getString(typeDescribeColumn);
                        // Money is read with getLong, so the stored value is taken as a whole
                        // number of whatever unit the table uses.
                        long money = cursor.getLong(moneyColumn);
                        String unit = cursor.isNull(unitColumn) ? null : cursor.getString(unitColumn);
                        int color = cursor.getInt(colorColumn);
                        String remark = cursor.isNull(remarkColumn) ? null : cursor.getString(remarkColumn);
                        // uid and colorIndex are not constructor arguments, so they are assigned
                        // on the object right after it is built.
                        AccountRecord accountRecord = new AccountRecord(accountName, timestamp, stringTime, typeTag, typeDetail, typeDescribe, money, unit, color, remark);
                        accountRecord.uid = cursor.getInt(uidColumn);
                        accountRecord.colorIndex = cursor.getInt(colorIndexColumn);
                        arrayList.add(accountRecord);
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the caller receives the list.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Same twelve required column names and the same mapping as case 0; the two differ
            // only in which kind number selects them.
            case 1: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                // A fresh cursor is opened on every call, so repeated calls re-run the query
                // against the table's current contents.
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int accountNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int stringTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "String_time");
                    int typeTagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_tag");
                    int typeDetailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_detail");
                    int typeDescribeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_describe");
                    int moneyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "money");
                    int unitColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int remarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                    int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "colorIndex");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String accountName = cursor.isNull(accountNameColumn) ? null : cursor.getString(accountNameColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String stringTime = cursor.isNull(stringTimeColumn) ? null : cursor.getString(stringTimeColumn);
                        boolean typeTag = cursor.getInt(typeTagColumn) != 0;
                        String typeDetail = cursor.isNull(typeDetailColumn) ? null : cursor.getString(typeDetailColumn);
                        String typeDescribe = cursor.isNull(typeDescribeColumn) ? null : cursor.getString(typeDescribeColumn);
                        long money = cursor.getLong(moneyColumn);
                        String unit = cursor.isNull(unitColumn) ? null : cursor.getString(unitColumn);
                        int color = cursor.getInt(colorColumn);
                        String remark = cursor.isNull(remarkColumn) ? null : cursor.getString(remarkColumn);
                        AccountRecord accountRecord = new AccountRecord(accountName, timestamp, stringTime, typeTag, typeDetail, typeDescribe, money, unit, color, remark);
                        accountRecord.uid = cursor.getInt(uidColumn);
                        accountRecord.colorIndex = cursor.getInt(colorIndexColumn);
                        arrayList.add(accountRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Aggregate rows are read by position rather than by name: column 0 must be the name
            // text and column 1 the long amount, so a row with name food and amount 1200 gives an
            // AccountAmount with those two values.
            case 2: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    // There is no column lookup before the loop, so a result with too few columns
                    // fails only when a row is read, and an empty result returns an empty list
                    // without touching any column.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AccountAmount accountAmount = new AccountAmount();
                        // A NULL name stays null, while the amount in column 1 is still read.
                        accountAmount.name = cursor.isNull(0) ? null : cursor.getString(0);
                        accountAmount.amount = cursor.getLong(1);
                        arrayList.add(accountAmount);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Reads rows exactly as case 2 does; kinds 2 through 5 share this positional
            // two-column mapping.
            case 3: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AccountAmount accountAmount = new AccountAmount();
                        accountAmount.name = cursor.isNull(0) ? null : cursor.getString(0);
                        accountAmount.amount = cursor.getLong(1);
                        arrayList.add(accountAmount);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Same positional name-and-amount reading as cases 2 and 3.
            case 4: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AccountAmount accountAmount = new AccountAmount();
                        accountAmount.name = cursor.isNull(0) ? null : cursor.getString(0);
                        accountAmount.amount = cursor.getLong(1);
                        arrayList.add(accountAmount);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Same positional name-and-amount reading as cases 2 to 4.
            case 5: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AccountAmount accountAmount = new AccountAmount();
                        accountAmount.name = cursor.isNull(0) ? null : cursor.getString(0);
                        accountAmount.amount = cursor.getLong(1);
                        arrayList.add(accountAmount);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Reached for any kind outside 0 to 5, including negative values, and maps full
            // account rows exactly as case 0 does.
            default: {
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.database.owner;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false);
                try {
                    int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int accountNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int stringTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "String_time");
                    int typeTagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_tag");
                    int typeDetailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_detail");
                    int typeDescribeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type_describe");
                    int moneyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "money");
                    int unitColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int remarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                    int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "colorIndex");
                    // As in case 0, the list is sized from the row count, and no matching rows
                    // give an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String accountName = cursor.isNull(accountNameColumn) ? null : cursor.getString(accountNameColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String stringTime = cursor.isNull(stringTimeColumn) ? null : cursor.getString(stringTimeColumn);
                        boolean typeTag = cursor.getInt(typeTagColumn) != 0;
                        String typeDetail = cursor.isNull(typeDetailColumn) ? null : cursor.getString(typeDetailColumn);
                        String typeDescribe = cursor.isNull(typeDescribeColumn) ? null : cursor.getString(typeDescribeColumn);
                        long money = cursor.getLong(moneyColumn);
                        String unit = cursor.isNull(unitColumn) ? null : cursor.getString(unitColumn);
                        int color = cursor.getInt(colorColumn);
                        String remark = cursor.isNull(remarkColumn) ? null : cursor.getString(remarkColumn);
                        AccountRecord accountRecord = new AccountRecord(accountName, timestamp, stringTime, typeTag, typeDetail, typeDescribe, money, unit, color, remark);
                        accountRecord.uid = cursor.getInt(uidColumn);
                        accountRecord.colorIndex = cursor.getInt(colorIndexColumn);
                        arrayList.add(accountRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Releases the query when the task is garbage-collected; every branch, including the default
     * one, makes the same release call, so the kind number has no effect here.
     */
    @Override // java.lang.Object
    public final void finalize() {
        switch (this.switching_field) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            case 5:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
