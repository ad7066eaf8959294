package com.veldevio.pythoncal.history.database;

import app.dao.EntityWriteAdapter;

import com.veldevio.pythoncal.data.ScriptData;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class ScriptDataSaver implements Callable {
  public final int mode;

  public final ScriptDataDao dao;

  public final ScriptData scriptData;

  public ScriptDataSaver(final ScriptDataDao dao, final ScriptData scriptData, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.scriptData = scriptData;
  }

  @Override
  public final Object call() {
    // Mode 0 writes through writeAdapter, any other mode through saveAdapter. setTransactionSuccessful
    // runs only after a successful write; endTransaction runs in every case, including when the write throws. Always returns
    // null.
    switch (mode) {
      case 0: {
        RoomDatabase database = (LocationScriptDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
          ((EntityWriteAdapter) dao.writeAdapter).handle(scriptData);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
      default: {
        RoomDatabase database = (LocationScriptDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
          ((EntityWriteAdapter) dao.saveAdapter).handle(scriptData);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    }
  }
}
