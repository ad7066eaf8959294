/*
 * Writes one account record inside a Room transaction, choosing the adapter by the kind number: 0
 * uses the holder's factoryProducer adapter, and any other value uses its extrasProducer adapter.
 * The holder must be the one built from the database, or the casts fail.
 */
package com.example.simplecalculate.data;

import app.dao.EntityWriteAdapter;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class EntityWriteTask implements Callable {
    public final int switching_field;
    public final AccountRecord entity;
    public final ViewModelStateHolder holder;

    public EntityWriteTask(ViewModelStateHolder viewModelStateHolder, AccountRecord accountRecord, int writeKind) {
        this.switching_field = writeKind;
        this.holder = viewModelStateHolder;
        this.entity = accountRecord;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.switching_field) {
            case 0:
                RoomDatabase roomDatabase = (DataAccountDatabase_Impl) this.holder.owner;
                roomDatabase.beginTransaction();
                try {
                    ((EntityWriteAdapter) this.holder.factoryProducer).handle(this.entity);
                    // Success is marked only after handle returns, so an exception from handle
                    // skips this line and endTransaction in finally rolls the write back.
                    roomDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = (DataAccountDatabase_Impl) this.holder.owner;
                roomDatabase2.beginTransaction();
                try {
                    ((EntityWriteAdapter) this.holder.extrasProducer).handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return null;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
