package app.dao;

import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.concurrent.Callable;

import o0.w_2;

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
        // Only kind 0 returns a value. Kind 1 and every other kind return null.
        switch (this.kind) {
            case 0: {
                LazyTaskProvider provider = this.owner;
                // database and transactionDatabase are the same provider.source object. The cast
                // throws ClassCastException if source is not a LocationUiDatabase_Impl.
                w_2 database = (LocationUiDatabase_Impl) provider.source;
                w_2 transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                // c() is called before the try, so if it throws, the k() in the finally block is
                // never reached.
                database.c();
                try {
                    LastWorkRequest insertAdapter = (LastWorkRequest) provider.request;
                    Object params = this.model;

                    // The inner finally runs i(statement) even when k() or S() throws.
                    y0.f_2 statement = insertAdapter.a();
                    Long queryResult;
                    try {
                        insertAdapter.k(statement, (UiModel) params);
                        long rowId = statement.S();
                        queryResult = rowId;
                    } finally {
                        insertAdapter.i(statement);
                    }
                    // o() is reached only after the write finished without throwing. The outer
                    // finally then runs k() on both the normal and the exceptional path.
                    transactionDatabase.o();
                    return queryResult;
                } finally {
                    transactionDatabase.k();
                }
            }

            case 1: {
                LazyTaskProvider provider = this.owner;
                w_2 database = (LocationUiDatabase_Impl) provider.source;
                w_2 transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                database.c();
                try {
                    // Kind 1 writes through the adapter held in options. Every other non-zero kind
                    // uses the one held in factory.
                    EntityWriteAdapter writeData = (EntityWriteAdapter) provider.options;
                    writeData.l(this.model);
                    transactionDatabase.o();
                    return null;
                } finally {
                    transactionDatabase.k();
                }
            }

            default: {
                LazyTaskProvider provider = this.owner;
                w_2 database = (LocationUiDatabase_Impl) provider.source;
                w_2 transactionDatabase = (LocationUiDatabase_Impl) provider.source;
                database.c();
                try {
                    EntityWriteAdapter writeData = (EntityWriteAdapter) provider.factory;
                    writeData.l(this.model);
                    transactionDatabase.o();
                    return null;
                } finally {
                    transactionDatabase.k();
                }
            }
        }
    }
}
