/*
 * Performs one write of a UiModel against the LocationUiDatabase_Impl held in the owner's source
 * field, using statement helpers also taken from the owner. Kind 0 inserts through the adapter in
 * request and returns the new row id. Kind 1 and any other kind run handle() on the
 * EntityWriteAdapter held in options or in factory and return null. Each branch brackets its work
 * with begin, mark-successful and end transaction calls, so an exception ends the transaction
 * unmarked and Room rolls it back.
 */
package app.dao;

import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

// Runs the write selected by kind for the model inside a database transaction.
public final class UiWriteCallable implements Callable<Object> {

    public final LazyTaskProvider owner;
    public final UiModel model;
    public final int kind;


    public UiWriteCallable(LazyTaskProvider owner, UiModel model, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public Object call() {
        // Only kinds 0 and 1 are listed, so every other kind goes to default and uses the factory
        // adapter.
        switch (this.kind) {
            case 0: {
                LazyTaskProvider provider = this.owner;
                // Both locals cast the same source object, so a source that is not a
                // LocationUiDatabase_Impl throws ClassCastException before any transaction begins.
                RoomDatabase database = (LocationUiDatabase_Impl) provider.source;
                RoomDatabase transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                // beginTransaction() is called before the try, so if it throws, the endTransaction() in
                // the finally block is never reached.
                database.beginTransaction();
                try {
                    UiStatementAdapter insertAdapter = (UiStatementAdapter) provider.request;
                    Object params = this.model;

                    // The inner finally runs release(statement) even when bind() or executeInsert()
                    // throws.
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    Long queryResult;
                    try {
                        insertAdapter.bind(statement, (UiModel) params);
                        long rowId = statement.executeInsert();
                        // executeInsert() returns the new row id, boxed into the Long that call()
                        // returns. SQLite reports -1 when no row was inserted.
                        queryResult = rowId;
                    } finally {
                        insertAdapter.release(statement);
                    }
                    // setTransactionSuccessful() is reached only after the write finished without
                    // throwing. The outer finally then runs endTransaction() on both the normal and the
                    // exceptional path.
                    transactionDatabase.setTransactionSuccessful();
                    return queryResult;
                } finally {
                    transactionDatabase.endTransaction();
                }
            }

            case 1: {
                LazyTaskProvider provider = this.owner;
                RoomDatabase database = (LocationUiDatabase_Impl) provider.source;
                RoomDatabase transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                database.beginTransaction();
                try {
                    EntityWriteAdapter writeData = (EntityWriteAdapter) provider.options;
                    // handle() acquires, binds, runs and releases the adapter's statement and
                    // returns the affected row count, which is discarded here.
                    writeData.handle(this.model);
                    transactionDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    transactionDatabase.endTransaction();
                }
            }

            default: {
                LazyTaskProvider provider = this.owner;
                RoomDatabase database = (LocationUiDatabase_Impl) provider.source;
                RoomDatabase transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                database.beginTransaction();
                try {
                    // This branch matches case 1 except that the adapter comes from the factory
                    // field instead of options.
                    EntityWriteAdapter writeData = (EntityWriteAdapter) provider.factory;
                    writeData.handle(this.model);
                    transactionDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    transactionDatabase.endTransaction();
                }
            }
        }
    }
}
