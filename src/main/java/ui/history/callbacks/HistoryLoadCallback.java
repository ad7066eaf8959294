/*
 * Receives the DataBaseCalculate rows loaded by LitePal and stores them and their count on the
 * fragment. It then rebuilds historyRecords as DisplayText entries in reverse order and runs a
 * TaskRunnable with 13 for the fragment on the UI thread.
 */
package ui.history.callbacks;

import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.google.gson.Gson;

import app.background.TaskRunnable;
import app.history.DisplayText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

public final class HistoryLoadCallback implements FindMultiCallback {
    public final HistoryFragment fragment;
    public HistoryLoadCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(List list) {
        HistoryFragment fragment = this.fragment;
        List data = fragment.dataBaseCalculates = list;
        // A null list gives count 0. That skips the loop and leaves historyRecords empty after the
        // clear.
        fragment.count = data != null ? data.size() : 0;
        ArrayList historyRecords = fragment.historyRecords;
        historyRecords.clear();
        // Newest records first
        for (int i = fragment.count - 1; fragment.count > 0 && i >= 0; i--) {
            DisplayText infoDTO = new DisplayText();
            ((DataBaseCalculate) fragment.dataBaseCalculates.get(i)).getId();
            infoDTO.title = HistoryFragment.formatCalculate((DataBaseCalculate) fragment.dataBaseCalculates.get(i));
            infoDTO.expression = ((DataBaseCalculate) fragment.dataBaseCalculates.get(i)).getCalculateTime();
            // result is set only when the record has a note; otherwise DisplayText keeps its
            // default.
            if (((DataBaseCalculate) fragment.dataBaseCalculates.get(i)).getNoteStr() != null) {
                infoDTO.result = ((DataBaseCalculate) fragment.dataBaseCalculates.get(i)).getNoteStr();
            }
            historyRecords.add(infoDTO);
        }
        new Gson().toJson(historyRecords);
        fragment.requireActivity().runOnUiThread(new TaskRunnable(13, fragment));
    }
}
