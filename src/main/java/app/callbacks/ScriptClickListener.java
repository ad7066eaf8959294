/*
 * Handles selecting a script in the history list by stamping it with the current time and saving
 * it in the background. The save runs on the RxJava io scheduler. Its completion is delivered on
 * the Android main thread to a ScriptUpdateCallback. That callback is built from the fragment, the
 * row position given at construction and the same ScriptData instance.
 */
package app.callbacks;

import app.util.ButtonStateHelper;

import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;

import io.reactivex.rxjava3.core.Completable;

public final class ScriptClickListener implements ScriptSelectionListener {
    public final HistoryListFragment holder;
    /**
     * Row position handed on to the update callback; it is fixed when the listener is created.
     */
    public final int position;

    public ScriptClickListener(HistoryListFragment holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public final void onScriptSelected(View view, ScriptData scriptData) {
        HistoryListFragment fragment = holder;
        // The update time is set on the selected object itself before saving, so the callback sees
        // the new time too.
        scriptData.setUpdateTime(System.currentTimeMillis());

        Completable save = ((ScriptDataDao) fragment.viewModel.dataHandler.scriptDao)
                .saveScriptDataAsync(scriptData)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();

        ScriptUpdateCallback observer = new ScriptUpdateCallback(fragment, position, scriptData);

        // NullPointerException is rethrown as is. Any other throwable is wrapped by ButtonStateHelper.wrapAsNullPointer so it
        // can leave this method.
        try {
            save.observeOn(scheduler).subscribe(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            throw ButtonStateHelper.wrapAsNullPointer(t, t,
                    "Actually not, but can't pass out an exception otherwise...", t);
        }
    }

}
