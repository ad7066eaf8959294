/*
 * Shared ViewModel in which selectedModel starts empty, so observers receive nothing until a
 * project is set and then the latest one on each re-subscribe.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.holder.HistoryState;

import com.veldevio.pythoncal.run.model.UiModel;

/**
 * Activity-scoped state of the Python UI projects: the script_ui.db repository (dao) and the
 * project picked in the grid, which the project screen and the script editor read back.
 */
public class ManagePagerViewModel extends ViewModel {
    public final HistoryState repository;
    public final MutableLiveData<UiModel> selectedModel = new MutableLiveData<>();

    public ManagePagerViewModel(HistoryState repository) {
        this.repository = repository;
    }
}
