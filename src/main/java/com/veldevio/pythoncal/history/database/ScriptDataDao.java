/*
 * Data-access object built once per database. The constructor creates its adapters and statements
 * against that database, and saveScriptDataAsync hands a ScriptDataSaver in mode 1 to RxJava.
 */
package com.veldevio.pythoncal.history.database;

import app.dao.EntityWriteAdapter;
import app.dao.EntityQueryStatements;

import app.dao.UiStatementAdapter;

import com.veldevio.pythoncal.data.ScriptData;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;


public final class ScriptDataDao {
    public Object saveAdapter;
    public Object database;
    public Object insertAdapter;
    public Object writeAdapter;
    public Object sharedStatement;

    /**
     * 保存脚本数据
     */

    public Completable saveScriptDataAsync(ScriptData scriptData) {
        // Nothing is written until the returned Completable is subscribed; mode 1 makes the saver
        // write through saveAdapter inside a transaction.
        final ScriptDataSaver _callable = new ScriptDataSaver(this, scriptData, 1);
        return new CompletableFromCallable(_callable);
    }

    public ScriptDataDao(LocationScriptDatabase_Impl database) {
        this.database = database;
        insertAdapter = new UiStatementAdapter(database, 11);
        writeAdapter = new EntityWriteAdapter(database, 8);
        saveAdapter = new EntityWriteAdapter(database, 9);
        sharedStatement = new EntityQueryStatements(database, 14);
        new EntityQueryStatements(database, 15);
    }

    public ScriptDataDao() {}
}
