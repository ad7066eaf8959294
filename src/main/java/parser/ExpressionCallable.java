/*
 * Deletes or updates one DateData row by handing it to the DAO's delete or update adapter inside a
 * transaction on the DAO's database. It returns null, as a callable feeding a Completable needs no
 * value.
 */
package parser;

import app.date.DateDao;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.database.DateDataBase;

import java.util.concurrent.Callable;

/** A write of one countdown through the date DAO, run from a Completable: kind 0 deletes the row, kind 1 updates it, inside one transaction. */
public final class ExpressionCallable implements Callable<Object> {
    public final DateDao dao;
    public final DateData dateData;
    public final int kind;

    public ExpressionCallable(DateDao dao, DateData dateData, int kind) {
        this.dao = dao;
        this.dateData = dateData;
        this.kind = kind;
    }

    @Override
    public Object call() {
        DateDataBase database = dao.database;
        database.beginTransaction();
        try {
            (kind == 0 ? dao.deleteAdapter : dao.updateAdapter).handle(dateData);
            // Success is marked only after handle returns, so an exception skips it and the
            // transaction is rolled back.
            database.setTransactionSuccessful();
        } finally {
            // Ending in finally always closes the transaction, committing only when it was marked
            // successful.
            database.endTransaction();
        }
        return null;
    }
}
