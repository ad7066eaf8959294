/*
 * Holds the Room write paths for favourite history entries on one database: an insertion adapter
 * with its own SQL and binding, plus delete and update adapters that FavoriteDaoTask runs inside a
 * transaction.
 */
package favorites;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.EntityWriteAdapter;

import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase;

/** Room access to the favorite_history_data table: insert, delete and update adapters. */
public final class FavoriteHistoryDao {
    public final FavoriteHistoryDataBase database;
    public final EntityInsertionAdapter<FavoriteHistoryData> insertAdapter;
    public final EntityWriteAdapter deleteAdapter;
    public final EntityWriteAdapter updateAdapter;

    public FavoriteHistoryDao(FavoriteHistoryDataBase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FavoriteHistoryData>(database) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entity gets a rowid chosen by
                // SQLite, while a non-zero id is stored as given; OR ABORT makes a constraint
                // conflict fail the statement.
                return "INSERT OR ABORT INTO `favorite_history_data` (`id`,`cal_expression`,`cal_display_expression`,`cal_result`,`cal_expression_result`,`timestamp`,`datetime`,`describe`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FavoriteHistoryData entity) {
                // Indices 1 to 8 follow the column list of the query above, so the two must change
                // together.
                statement.bindLong(1, entity.getId());
                bindText(statement, 2, entity.getExpression());
                bindText(statement, 3, entity.getDisplayExpression());
                bindText(statement, 4, entity.getResult());
                bindText(statement, 5, entity.getExpressionResult());
                statement.bindLong(6, entity.getTimestamp());
                bindText(statement, 7, entity.getDateTime());
                bindText(statement, 8, entity.getDescribe());
            }
        };
        this.deleteAdapter = new EntityWriteAdapter(database, 4);
        this.updateAdapter = new EntityWriteAdapter(database, 5);
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // A null value is bound as SQL NULL because bindString does not accept null.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
