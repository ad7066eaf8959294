/*
 * Links history selection and tab selection to MainHomeActivity. Confirming opens the history,
 * picking a tab moves the ViewPager to that page, and a mode change restores the matching history
 * entry.
 */
package com.example.simplecalculate.ui.home;

import androidx.viewpager.widget.ViewPager;

import com.example.simplecalculate.data.CalculateConstants;

import app.history.SelectionListener;
import com.flyco.tablayout.listener.OnTabSelectListener;

public final class HomePageListener implements SelectionListener, OnTabSelectListener {
    public final MainHomeActivity activity;

    public HomePageListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openHistory();
    }

    @Override
    public void onTabSelect(int page) {
        ViewPager viewPager = activity.viewPager;
        // Passing false switches the page without the scroll animation.
        viewPager.setCurrentItem(page, false);
    }

    @Override
    public void onModeChanged(int mode) {
        MainHomeActivity activity = this.activity;
        // Mode is zero-based and historyIndex is one higher, so mode 0 gives 1. restoreHistory is
        // set before restoreHistoryEntry runs.
        activity.historyIndex = mode + 1;
        CalculateConstants.restoreHistory = true;
        activity.restoreHistoryEntry();
    }
}
