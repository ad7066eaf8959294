/*
 * Turns item clicks into FilterDataFragment actions: mode 0 forwards to onItemClick, and any other
 * mode opens the confirm dialog for the clicked position.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.bill.list.ItemClickCallback;

public final class FilterDataItemListener implements ItemClickCallback {
    public final FilterDataFragment fragment;
    /**
     * Fixed at construction; only 0 differs from every other value.
     */
    public final int mode;

    public FilterDataItemListener(FilterDataFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int pos) {
        switch (mode) {
            case 0 -> FilterDataFragment.onItemClick(this.fragment, view, pos);
            case 1 -> this.fragment.showConfirmDialog(pos);
            default -> this.fragment.showConfirmDialog(pos);
        }
    }
}
