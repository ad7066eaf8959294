/*
 * Chains the database callbacks. When a save finishes, all DataBaseCalculate rows are loaded
 * asynchronously; when that load returns a list, the list becomes the activity's historyRecords
 * and is passed to a task on the UI thread.
 */
package com.example.simplecalculate.ui.home;

import com.example.simplecalculate.data.DataBaseCalculate;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

import app.view.ActionHandler;
import com.veldevio.pythoncal.run.view.ManageListener;
import app.tasks.TaskRunnable;

public final class HomeDataCallback implements FindMultiCallback, ManageListener, SaveCallback {
    public final MainHomeActivity activity;

    public HomeDataCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean success) {
        // Reloads whether or not the save succeeded, so the list is refreshed even after a failed
        // save.
        LitePal.findAllAsync(DataBaseCalculate.class).listen(new ActionHandler(9, this));
    }

    @Override
    public void onFinish(List list) {
        MainHomeActivity activity = this.activity;
        activity.historyRecords = list;
        activity.runOnUiThread(new TaskRunnable(9, this, list));
    }
}
