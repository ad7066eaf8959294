/*
 * Handles a selected script by stamping it with the current time and saving it through the view
 * model's ScriptDataDao. The save runs on the io scheduler. Its completion is delivered on the
 * main thread to a ScriptDeleteAction built for the owning fragment and the same data.
 */
package app.callbacks;

import app.actions.ScriptDeleteAction;
import io.reactivex.rxjava3.core.Completable;
import app.util.ButtonStateHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;

public final class ScriptDeleteListener implements ScriptSelectionListener {
    public final ScriptHistoryFragment fragment;

    public ScriptDeleteListener(ScriptHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScriptSelected(View view, ScriptData data) {
        ScriptHistoryFragment fragment = this.fragment;
        data.setUpdateTime(System.currentTimeMillis());

        Completable completable = ((ScriptDataDao) fragment.viewModel.dataHandler.scriptDao)
                .saveScriptDataAsync(data)
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScriptDeleteAction action = new ScriptDeleteAction(1, fragment, data);
        // subscribe may throw. A NullPointerException passes through unchanged. Any other
        // Throwable goes through ButtonStateHelper.wrapAsNullPointer, and that result is thrown,
        // so the method needs no throws clause.
        try {
            completable.observeOn(mainThread).subscribe(action);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ButtonStateHelper.wrapAsNullPointer(e, e,
                    "Actually not, but can't pass out an exception otherwise...", e);
        }
    }
}
