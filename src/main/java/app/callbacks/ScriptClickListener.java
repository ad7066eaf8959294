package app.callbacks;

import Y.q_2;

import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;

import app.layout.B_2;

public final class ScriptClickListener implements ScriptSelectionListener {
    public final HistoryListFragment holder;
    public final int position;

    public ScriptClickListener(HistoryListFragment holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public final void onScriptSelected(View view, ScriptData scriptData) {
        HistoryListFragment fragment = holder;
        // The update time is set before the save so the stored row carries the new time.
        scriptData.setUpdateTime(System.currentTimeMillis());

        B_2 save = ((ScriptDataDao) fragment.viewModel.repository.dao)
                .saveScriptDataAsync(scriptData)
                .g(io.reactivex.rxjava3.schedulers.Schedulers.io());

        io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();

        KeyConfig observer = new KeyConfig(fragment, position, scriptData);

        // NullPointerException is rethrown as is. Any other throwable is wrapped by q_2.h so it
        // can leave this method.
        try {
            save.e(new A5.d_2(observer, scheduler));
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            throw q_2.h(t, t,
                    "Actually not, but can't pass out an exception otherwise...", t);
        }
    }

}
