/*
 * Inserts one row through a shared prepared statement held by a LazyTaskProvider, inside a
 * transaction on its LocationUiDatabase_Impl. call() binds the four fields to parameters 1 to 4,
 * runs the insert and always returns null.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

import java.util.concurrent.Callable;

public final class InsertHistoryCallable implements Callable {
   public final LazyTaskProvider provider;
   public final String text;
   public final long time;
   public final boolean flag;
   public final String detail;

   public InsertHistoryCallable(LazyTaskProvider provider, String text, long time, boolean flag, String detail) {
      this.provider = provider;
      this.text = text;
      this.time = time;
      this.flag = flag;
      this.detail = detail;
   }

   @Override
   public final Object call() {
      LazyTaskProvider provider = this.provider;
      SharedSQLiteStatement acquirer = (EntityQueryStatements) provider.executor;
      SharedSQLiteStatement releaser = (EntityQueryStatements) provider.executor;
      RoomDatabase database = (LocationUiDatabase_Impl) provider.source;
      SupportSQLiteStatement statement = acquirer.acquire();
      String value = this.text;
      // Null strings are bound with bindNull; the boolean flag is stored as 1 or 0.
      if (value == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value);
      }

      statement.bindLong(2, this.time);
      statement.bindLong(3, (long) (this.flag ? 1 : 0));
      value = this.detail;
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value);
      }

      // The inner finally ends the transaction, which is not committed unless
      // setTransactionSuccessful was reached. The outer finally returns the statement to its
      // SharedSQLiteStatement even when the insert throws.
      try {
         database.beginTransaction();

         try {
            statement.executeInsert();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         releaser.release(statement);
      }

      return null;
   }
}
