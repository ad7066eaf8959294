package app.callbacks;

import app.actions.ScriptDeleteAction;
import app.layout.Completable;
import helpers.ButtonStateHelper;
import mainthread.AndroidSchedulers;
import observers.SafeSubscriber;
import reactive.Scheduler;
import schedulers.SchedulerProvider;

import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;

/**
 * On selection, stamps the script with the current time and saves it on IO. The result is
 * delivered on the main thread to ScriptDeleteAction.
 */
public final class ScriptDeleteListener implements ScriptSelectionListener {
    public final ScriptHistoryFragment fragment;

    public ScriptDeleteListener(ScriptHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScriptSelected(View view, ScriptData data) {
        ScriptHistoryFragment fragment = this.fragment;
        // Set before saving so the stored row carries the selection time in epoch milliseconds.
        data.setUpdateTime(System.currentTimeMillis());

        Completable completable = ((ScriptDataDao) fragment.viewModel.dataHandler.scriptDao)
                .saveScriptDataAsync(data)
                .subscribeOn(SchedulerProvider.IO);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScriptDeleteAction action = new ScriptDeleteAction(1, fragment, data);
        try {
            completable.subscribeActual(new SafeSubscriber(action, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ButtonStateHelper.wrapAsNullPointer(e, e,
                    "Actually not, but can't pass out an exception otherwise...", e);
        }
    }
}
