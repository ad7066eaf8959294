/*
 * The three adapters are made once in the constructor, each bound to the same database, and kept
 * for the DAO's life.
 */
package app.date;

import app.dao.EntityWriteAdapter;
import app.dao.UiStatementAdapter;

import com.example.simplecalculate.ui.date.database.DateDataBase;

/**
 * Data access for the date_data table (countdowns and anniversaries). DaoCallable type 1 runs the
 * insert; the delete and update statements are EntityWriteAdapter kinds 2 and 3.
 */
public final class DateDao {
    public final DateDataBase database;
    public final UiStatementAdapter insertAdapter;
    public final EntityWriteAdapter deleteAdapter;
    public final EntityWriteAdapter updateAdapter;

    public DateDao(DateDataBase database) {
        this.database = database;
        // The numbers passed to the adapters choose which statement each one runs, so they must
        // match the kinds those classes define.
        this.insertAdapter = new UiStatementAdapter(database, 1);
        this.deleteAdapter = new EntityWriteAdapter(database, 2);
        this.updateAdapter = new EntityWriteAdapter(database, 3);
    }
}
