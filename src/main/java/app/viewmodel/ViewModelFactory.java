package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.TaskHandler;
import app.ui.holder.HistoryState;

/**
 * Builds the Python screens' view models around their data source: kind 0 a HistoryViewModel over
 * the script history's TaskHandler, kind 1 a ManagePagerViewModel over the UI projects'
 * HistoryState.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;
    public final Object source;

    public ViewModelFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        switch (kind) {
            case 0:
                return (T) new HistoryViewModel((TaskHandler) source);
            default:
                return (T) new ManagePagerViewModel((HistoryState) source);
        }
    }
}
