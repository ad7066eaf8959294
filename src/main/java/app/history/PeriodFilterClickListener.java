/*
 * Sets HistoryDialogFragment's selectedMode from the tapped filter button's code. It then asks the
 * fragment to redraw the button row and the summary from the current data list.
 */
package app.history;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 筛选按钮点击监听器
 * 切换筛选模式并更新按钮显示
 */
public final class PeriodFilterClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final HistoryDialogFragment owner;
    public final Button[] buttons;
    public final TextView summaryView;
    /**
     * Read on every click, so updates to the shared reference are seen without recreating the
     * listener; its content is cast to List.
     */
    public final AtomicReference dataRef;

    public PeriodFilterClickListener(HistoryDialogFragment owner, Button[] buttons,
                                     TextView summaryView, AtomicReference dataRef, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.buttons = buttons;
        this.summaryView = summaryView;
        this.dataRef = dataRef;
    }

    @Override
    public void onClick(final View v) {
        // Button code maps to selectedMode as 0 to 5, 1 to 6, 2 to 7, 3 to 0, 4 to 1, and anything
        // else to 4. For example, a listener built with mode 3 sets selectedMode to 0 and then
        // redraws.
        switch (mode) {
            case 0:
                owner.selectedMode = 5;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
            case 1:
                owner.selectedMode = 6;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
            case 2:
                owner.selectedMode = 7;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
            case 3:
                owner.selectedMode = 0;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
            case 4:
                owner.selectedMode = 1;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
            default:
                owner.selectedMode = 4;
                owner.updateModeButtons(buttons, summaryView, (List) dataRef.get());
                break;
        }
    }
}
