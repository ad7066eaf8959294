/*
 * Builds a fresh paging source over script_data each time invoke runs. queryId 0 selects
 * favourites with the most recently updated first, and any other id selects history with the
 * newest timestamp first.
 */
package com.veldevio.pythoncal.history.database;

import app.dao.RoomPagingSource;

import kotlin.jvm.functions.Function0;

import androidx.room.RoomSQLiteQuery;

public final class ScriptQueryFactory implements Function0 {
  public final int queryId;

  public final ScriptDataDao dao;

  public ScriptQueryFactory(final ScriptDataDao dao, final int queryId) {
    this.queryId = queryId;
    this.dao = dao;
  }

  @Override
  public final Object invoke() {
    // The favourite filter tests the column's truth, so any non-zero value matches, while the
    // history filter needs exactly 1.
    switch (queryId) {
      case 0: {
        // 收藏列表，按更新时间倒序
        RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
            "SELECT * FROM script_data WHERE favorite_flag ORDER BY update_time DESC", 0);
        String[] tables = {"script_data"};
        LocationScriptDatabase_Impl database = (LocationScriptDatabase_Impl) dao.database;
        return new RoomPagingSource(query, database, tables, 5);
      }
      default: {
        // 历史记录，按时间戳倒序
        RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
            "SELECT * FROM script_data WHERE history_flag=1 ORDER BY timestamp DESC", 0);
        String[] tables = {"script_data"};
        LocationScriptDatabase_Impl database = (LocationScriptDatabase_Impl) dao.database;
        return new RoomPagingSource(query, database, tables, 4);
      }
    }
  }
}
