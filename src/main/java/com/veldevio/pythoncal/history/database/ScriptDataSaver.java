package com.veldevio.pythoncal.history.database;

import app.dao.EntityWriteAdapter;

import com.veldevio.pythoncal.data.ScriptData;

import java.util.concurrent.Callable;

import o0.w_2;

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
    // Mode 0 writes through writeAdapter, any other mode through saveAdapter. o() runs only after
    // a successful write; k() runs in every case, including when the write throws. Always returns
    // null.
    switch (mode) {
      case 0: {
        w_2 database = (LocationScriptDatabase_Impl) dao.database;
        database.c();
        try {
          ((EntityWriteAdapter) dao.writeAdapter).l(scriptData);
          database.o();
        } finally {
          database.k();
        }
        return null;
      }
      default: {
        w_2 database = (LocationScriptDatabase_Impl) dao.database;
        database.c();
        try {
          ((EntityWriteAdapter) dao.saveAdapter).l(scriptData);
          database.o();
        } finally {
          database.k();
        }
        return null;
      }
    }
  }
}
