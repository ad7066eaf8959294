/*
 * Exposes the favourites DAO of the database that FavoriteHistoryDataBase.getInstance returns for
 * the given context.
 */
package app.repository;

import android.content.Context;

import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase;

import favorites.FavoriteHistoryDao;

/** The favourites store behind the history screens. */
public final class HistoryRepository {
    public final FavoriteHistoryDao dao;

    public HistoryRepository(Context context) {
        this.dao = FavoriteHistoryDataBase.getInstance(context).favoriteDao();
    }
}
