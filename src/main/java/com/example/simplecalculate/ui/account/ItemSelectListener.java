/*
 * Forwards item clicks to TransactionListFragment.openTransaction with the host, view and
 * position; mode 0 and any other mode run the same call.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.bill.list.ItemClickCallback;

public final class ItemSelectListener implements ItemClickCallback {
    public final TransactionListFragment host;
    /**
     * Set at construction; no value changes the call made.
     */
    public final int mode;

    public ItemSelectListener(TransactionListFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onItemClick(View view, int pos) {
        switch (mode) {
            case 0 -> TransactionListFragment.openTransaction(this.host, view, pos);
            default -> TransactionListFragment.openTransaction(this.host, view, pos);
        }
    }
}
