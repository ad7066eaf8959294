/*
 * Holds one Coordinate database and the two statement adapters built on it.
 */
package app.location.data;

import app.dao.EntityWriteAdapter;
import app.dao.UiStatementAdapter;

import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;

/**
 * The DAO of the Coordinate table. Its writes run through DaoCallable (9 inserts, 10 deletes) and
 * its queries through LocationQueryTask, all against the database held here.
 */
public final class DatabaseHolder {
    public final CoordinateDatabase_Impl database;
    public final UiStatementAdapter insertAdapter;
    public final EntityWriteAdapter deleteAdapter;

    public DatabaseHolder(CoordinateDatabase_Impl database) {
        this.database = database;
        // Both adapters are built on the same database instance, so every write goes to the
        // database held here; the numbers choose each adapter's kind.
        this.insertAdapter = new UiStatementAdapter(database, 14);
        this.deleteAdapter = new EntityWriteAdapter(database, 10);
    }
}
