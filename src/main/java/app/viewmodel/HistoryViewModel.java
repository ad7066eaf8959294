/*
 * Each constructor fills one source field and leaves the other null, then points repository.dao at
 * that source's DAO, so readers of repository need not know which constructor ran.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.dispatch.TaskHandler;
import app.ui.holder.HistoryState;

/**
 * Holds the data source of a history list across configuration changes: the script history's
 * handler, or the repository state of the countdown list.
 */
public class HistoryViewModel extends ViewModel {
    public TaskHandler dataHandler;
    public HistoryState state;
    /** The same source as some callers read it: repository.dao is the handler's DAO or the countdown list's DAO. */
    public final HistoryState repository = new HistoryState(1);

    public HistoryViewModel(TaskHandler dataHandler) {
        this.dataHandler = dataHandler;
        // dataHandler must not be null; a null one throws NullPointerException here.
        repository.dao = dataHandler.target;
    }

    public HistoryViewModel(HistoryState state) {
        this.state = state;
        repository.dao = state.parser;
    }
}
