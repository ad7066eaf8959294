/*
 * Receives LitePal async query results for MainActivity's history. The list result stores the
 * records and their count, and the min-id result deletes that record. A fresh instance built on
 * the same TaskHandler listens for the minimum id, so both callbacks reach the activity through
 * owner.target.
 */
package com.example.simplecalculate.ui.activity;

import com.example.simplecalculate.data.DataBaseCalculate;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import app.dispatch.TaskHandler;

public final class CountdownLoadCallback implements FindMultiCallback, FindCallback {
    public final TaskHandler ownerRef;

    public CountdownLoadCallback(TaskHandler ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public void onFinish(List users) {
        TaskHandler owner = ownerRef;
        MainActivity activity = (MainActivity) owner.target;
        activity.historyRecords = users;
        if (!activity.historyRecords.isEmpty()) {
            activity.historyIndex = activity.historyRecords.size();
        }
        // Above 800 records the one with the smallest id is looked up and deleted.
        if (activity.historyRecords.size() > 800) {
            LitePal.minAsync(DataBaseCalculate.class, "id", Integer.TYPE).listen(new CountdownLoadCallback(owner));
        }
    }

    @Override
    public void onFinish(Object minId) {
        int id = (Integer) minId;
        TaskHandler owner = ownerRef;

        String[] conditions = {"id = ?", Integer.toString(id)};
        LitePal.deleteAllAsync(DataBaseCalculate.class, conditions);

        MainActivity activity = (MainActivity) owner.target;
        // Decremented as soon as the delete is queued, without waiting for it to finish; with 801
        // records historyIndex goes from 801 to 800.
        activity.historyIndex--;
    }
}
