/*
 * Forwards item clicks to FilterDataFragment.onItemClick with the fragment, view and position
 * unchanged; mode 0, mode 1 and any other mode all take this same call.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.bill.list.ItemClickCallback;

public final class FilterDataClickListener implements ItemClickCallback {
    public final FilterDataFragment filterDataFragment;
    /**
     * Set once at construction; it picks a switch branch, and every branch does the same thing.
     */
    public final int mode;

    public FilterDataClickListener(FilterDataFragment filterDataFragment, int mode) {
        this.mode = mode;
        this.filterDataFragment = filterDataFragment;
    }

    @Override
    public final void onItemClick(View view, int n) {
        switch (mode) {
            case 0 -> FilterDataFragment.onItemClick(this.filterDataFragment, view, n);
            case 1 -> FilterDataFragment.onItemClick(this.filterDataFragment, view, n);
            default -> FilterDataFragment.onItemClick(this.filterDataFragment, view, n);
        }
    }
}
