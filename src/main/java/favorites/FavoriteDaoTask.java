/*
 * Runs one write of a favourite as an RxJava Action: the DAO's delete adapter when kind is 0, its
 * update adapter for any other kind, inside a transaction on the DAO's database.
 */
package favorites;

import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase;

import io.reactivex.rxjava3.functions.Action;

/** Deletes (kind 0) or updates (kind 1) one favourite inside a transaction. */
public final class FavoriteDaoTask implements Action {
    public final FavoriteHistoryDao dao;
    public final FavoriteHistoryData data;
    public final int kind;

    public FavoriteDaoTask(FavoriteHistoryDao dao, FavoriteHistoryData data, int kind) {
        this.dao = dao;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        FavoriteHistoryDataBase database = dao.database;
        database.beginTransaction();
        try {
            (kind == 0 ? dao.deleteAdapter : dao.updateAdapter).handle(data);
            // Reached only if handle returned normally. Without this mark, endTransaction below
            // rolls the write back instead of committing it.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
