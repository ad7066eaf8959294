package com.veldevio.pythoncal.history.database;

import app.dao.EntityWriteAdapter;
import app.dao.EntityQueryStatements;

import app.dao.UiStatementAdapter;

import app.stats.MultiHandler;

import android.content.Context;

import com.veldevio.pythoncal.data.ScriptData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ed;
import com.google.android.gms.internal.mlkit_vision_digital_ink.G2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.O2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.O_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.V7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.o_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.ob;
import com.google.android.gms.internal.mlkit_vision_digital_ink.od;
import com.google.android.gms.internal.mlkit_vision_digital_ink.x2_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Members are held as Object and cast where used, so each field's runtime type depends on which
 * constructor filled it.
 */
public final class ScriptDataDao {
    public Object saveAdapter;
    public Object database;
    public Object insertAdapter;
    public Object writeAdapter;
    public Object sharedStatement;

    public ScriptDataDao(Context context, Executor executor) {
        saveAdapter = o_2.b;
        this.database = context;
        this.insertAdapter = executor;
    }

    /**
     * 保存脚本数据
     */

    public w5.a_2 saveScriptDataAsync(ScriptData scriptData) {
        // Always mode 1, the saveAdapter path of ScriptDataSaver.
        final ScriptDataSaver _callable = new ScriptDataSaver(this, scriptData, 1);
        return new w5.a_2(_callable);
    }

    /**
     * Expects sharedStatement and saveAdapter to hold AtomicLong, writeAdapter an ob and
     * insertAdapter an Ed.
     */
    public void flushCounters() {
        // 取出并清零两个计数，写入消息后异步提交
        R8 builder = (nb) ((ob) this.writeAdapter).l();
        // getAndSet(0) reads and clears in one step, so increments arriving after the read count
        // toward the next flush instead of being lost; e.g. 5 is sent and the counter restarts at
        // 0.
        long firstCount = ((AtomicLong) sharedStatement).getAndSet(0L);
        builder.h();
        ob.I((ob) builder.b, firstCount);
        long secondCount = ((AtomicLong) saveAdapter).getAndSet(0L);
        builder.h();
        ob.J((ob) builder.b, secondCount);
        ob message = (ob) builder.l();
        Ed sender = (Ed) this.insertAdapter;
        V7_2 task = new V7_2(8, message);
        Executor executor = sender.b;
        O2_2 future = sender.a.b(task, executor);
        od callback = new od(12, this);
        x2_2 directExecutor = x2_2.INSTANCE;
        O_2 logger = U_2.a();
        MultiHandler handler = new MultiHandler(13, logger, callback);
        future.a(new G2_2((O2_2) future, handler), directExecutor);
    }

    public ScriptDataDao(LocationScriptDatabase_Impl database) {
        this.database = database;
        // Fills the adapter fields from the database; the parameterless constructor leaves every
        // field null.
        insertAdapter = new UiStatementAdapter(database, 11);
        writeAdapter = new EntityWriteAdapter(database, 8);
        saveAdapter = new EntityWriteAdapter(database, 9);
        sharedStatement = new EntityQueryStatements(database, 14);
        new EntityQueryStatements(database, 15);
    }

    public ScriptDataDao() {}
}
