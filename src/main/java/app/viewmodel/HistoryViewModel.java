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

    public HistoryViewModel(TaskHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public HistoryViewModel(HistoryState state) {
        this.state = state;
    }
}
