/*
 * A LiveData observer that refreshes a bill list whenever its data changes; kind 0 targets an
 * AccountListFragment and any other kind a TransactionListFragment. Each branch converts the new
 * list to display records, gives them to the fragment's adapter, shows the empty-state TextView
 * only when the adapter has no items, and then adjusts the scroll. While the fragment's flag is
 * false, a list with more than one item scrolls to its last entry. While it is true, a saved
 * position is restored once and the flag is cleared.
 */
package com.example.simplecalculate.ui.account;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.bill.list.BillListAdapter;
import app.layout.AppUtils;

public final class ListChangeObserver implements Observer {
    public final int kind;
    public final Fragment fragment;
    public final TextView emptyView;

    public ListChangeObserver(Fragment fragment, TextView emptyView, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.emptyView = emptyView;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                List list = (List) t;
                final AccountListFragment listFragment = (AccountListFragment) this.fragment;
                final BillListAdapter adapter = listFragment.adapter;
                final Context context = listFragment.requireContext();
                final ArrayList records = AppUtils.toDisplayRecords(context, list);
                // The converted records are assigned before notifyDataSetChanged, so the redraw
                // and getItemCount below use the new data.
                adapter.keepScreenOnEnabled = records;
                adapter.notifyDataSetChanged();

                listFragment.adapter.notifyDataSetChanged();

                // 0x0 is View.VISIBLE and 0x8 is View.GONE, so the empty text shows only when
                // there are zero items. Emptiness comes from the adapter count, while the scroll
                // logic uses the raw list size.
                int emptyVisibility = (listFragment.adapter.getItemCount() == 0) ? 0x0 : 0x8;
                emptyView.setVisibility(emptyVisibility);

                int itemCount = list.size();
                // With five items this calls scrollToPosition(4). Setting savedOffset to -1 makes
                // the restore block below fail its savedOffset >= 0 check.
                if (itemCount > 1 && !listFragment.viewCreated) {
                    listFragment.recyclerView.scrollToPosition(itemCount - 1);
                    listFragment.savedOffset = -1;
                }

                // The restore needs a layout manager, a nonzero savedPosition, a non-negative
                // savedOffset and viewCreated. It scrolls to index savedOffset with a 0 px offset
                // and clears viewCreated, so later updates do not jump back. The cast assumes a
                // LinearLayoutManager.
                if (listFragment.recyclerView.getLayoutManager() != null
                        && listFragment.savedPosition != 0
                        && listFragment.savedOffset >= 0
                        && listFragment.viewCreated) {

                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) listFragment.recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(listFragment.savedOffset, 0x0);
                    listFragment.viewCreated = false;
                }
                break;
            }
            default: {
                List list = (List) t;
                // same observer logic as above, but Fragment casts to TransactionListFragment
                final TransactionListFragment listFragment = (TransactionListFragment) this.fragment;
                final BillListAdapter adapter = listFragment.adapter;
                final Context context = listFragment.requireContext();
                // This branch converts with toDisplayRecordList, while the account branch uses
                // toDisplayRecords.
                final ArrayList records = AppUtils.toDisplayRecordList(context, list);
                adapter.keepScreenOnEnabled = records;
                adapter.notifyDataSetChanged();

                listFragment.adapter.notifyDataSetChanged();
                final int emptyVisibility =
                        (listFragment.adapter.getItemCount() == 0) ? 0x0 : 0x8;
                emptyView.setVisibility(emptyVisibility);

                int itemCount = list.size();
                // Here the roles are swapped compared with the account branch: ready is the flag,
                // savedPosition is set to -1 to block the restore, and savedPosition is the index
                // scrolled to below.
                if (itemCount > 1 && !listFragment.ready) {
                    listFragment.recyclerView.scrollToPosition(itemCount - 1);
                    listFragment.savedPosition = -1;
                }

                if (listFragment.recyclerView.getLayoutManager() != null
                        && listFragment.savedOffset != 0
                        && listFragment.savedPosition >= 0
                        && listFragment.ready) {

                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) listFragment.recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(listFragment.savedPosition, 0x0);
                    listFragment.ready = false;
                }
                break;
            }
        }
    }
}
