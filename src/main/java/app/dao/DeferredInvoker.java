/*
 * When invoked, lazily creates a RoomPagingSource, choosing the query by kind. Kind 0 reads the
 * ui_data table; every other kind reads favorite_history_data. Each call acquires a new
 * zero-argument RoomSQLiteQuery and passes it to the source with the table name and the target's
 * database.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;

import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase_Impl;
import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

import favorites.FavoriteHistoryDao;

import java.util.TreeMap;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {
   public final int kind;
   public final Object target;

   public DeferredInvoker(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            LazyTaskProvider provider = (LazyTaskProvider) target;
            // getClass() throws NullPointerException if the target is null, before any query is
            // acquired.
            provider.getClass();
            TreeMap pool = RoomSQLiteQuery.queryPool;
            // Only rows with history_flag=1 are paged, most recent update_time first.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ui_data WHERE history_flag=1 ORDER BY update_time DESC", 0);
            String[] tables = new String[]{"ui_data"};
            return new RoomPagingSource(query, (LocationUiDatabase_Impl) provider.source, tables, 0);
         }
         // Any other kind builds the favourites source.
         default: {
            FavoriteHistoryDao provider = (FavoriteHistoryDao) target;
            provider.getClass();
            TreeMap pool = RoomSQLiteQuery.queryPool;
            // Favourites are paged by descending id.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_history_data ORDER BY id DESC", 0);
            String[] tables = new String[]{"favorite_history_data"};
            return new RoomPagingSource(query, (FavoriteHistoryDataBase_Impl) provider.database, tables, 3);
         }
      }
   }
}
