/*
 * Forwards list item clicks to AccountListFragment's static onItemClick along with the owner, the
 * view and the position. The kind 0 branch and the default branch make the same call, so kind does
 * not change what happens. The owner must be the AccountListFragment whose list was clicked.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.bill.list.ItemClickCallback;

public final class ItemClickDelegate implements ItemClickCallback {
    public final int kind;
    public final AccountListFragment owner;

    public ItemClickDelegate(AccountListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (this.kind) {
            case 0: {
                // Delegate to the corresponding handler
                AccountListFragment.onItemClick(this.owner, view, position);
                break;
            }
            default: {
                // Delegate to the corresponding handler
                AccountListFragment.onItemClick(this.owner, view, position);
                break;
            }
        }
    }
}
