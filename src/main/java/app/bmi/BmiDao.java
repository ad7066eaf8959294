/*
 * Holds the shared database and two statement adapters, made once per DAO and reused for every
 * write. Both adapters are built with the same code 12 and the same database.
 */
package app.bmi;

import app.dao.EntityWriteAdapter;
import app.dao.UiStatementAdapter;

import com.example.simplecalculate.ui.weight.BmiDatabase;

/**
 * Data access for the BmiData table. DaoCallable runs the insert (type 11), delete (type 12) and
 * list query (type 13) against these statements.
 */
public final class BmiDao {
    public final BmiDatabase database;
    public final UiStatementAdapter insertAdapter;
    public final EntityWriteAdapter deleteAdapter;

    public BmiDao(BmiDatabase database) {
        this.database = database;
        this.insertAdapter = new UiStatementAdapter(database, 12);
        this.deleteAdapter = new EntityWriteAdapter(database, 12);
    }
}
