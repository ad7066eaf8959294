/*
 * Source factory for the countdown pagers. Each invoke takes the DateDao from the state, acquires
 * a new Room query over date_data and wraps it, with the table name, in a RoomPagingSource. Mode 0
 * selects rows with top_tag=1 and any other mode rows with hidden_flag=0, both ordered by id.
 */
package parser;

import androidx.paging.PagingSource;
import androidx.room.RoomSQLiteQuery;

import app.dao.RoomPagingSource;
import app.date.DateDao;
import app.ui.holder.HistoryState;

import kotlin.jvm.functions.Function0;

/**
 * Hands the countdown screen a fresh paging source of date_data (through the DAO the repository
 * state holds) each time its pager (re)loads. Mode 0 pages the pinned dates for the top pager,
 * mode 1 every date not hidden for the grid; both oldest first, as the built-ins were seeded.
 */
public final class ExpressionParser implements Function0<PagingSource> {
    public final HistoryState state;
    public final int mode;

    public ExpressionParser(HistoryState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public PagingSource invoke() {
        // The cast requires state.parser to hold the DateDao; anything else throws
        // ClassCastException.
        DateDao dao = (DateDao) state.parser;
        String[] tables = {"date_data"};
        if (mode == 0) {
            // Each call acquires a fresh query because every paging source owns its own; the 0 is
            // the number of bind arguments, as the SQL has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM date_data WHERE top_tag=1 ORDER BY id", 0);
            return new RoomPagingSource(query, dao.database, tables, 2);
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM date_data WHERE hidden_flag=0 ORDER BY id", 0);
        return new RoomPagingSource(query, dao.database, tables, 1);
    }
}
