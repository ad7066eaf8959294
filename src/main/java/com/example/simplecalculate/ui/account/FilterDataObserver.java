/*
 * Observes LiveData lists for YearFilterFragment and pushes them into its shared filterData record
 * and ReportAdapter. Mode 0 takes AccountAmount totals, resets five summary fields and fills each
 * one by the mapped type of the amount's name. Any other mode stores the list as the entries and
 * restores a saved scroll position once. Both paths show emptyView only when the adapter reports
 * exactly one item.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.simplecalculate.data.AccountAmount;

import java.util.List;

import app.bill.list.ReportAdapter;
import app.util.ButtonStateHelper;
import app.util.StatusMapper;
import app.ui.adapter.RecordModel;

public final class FilterDataObserver implements Observer {
  /**
   * Chooses the branch in onChanged: 0 handles summary totals, and any other value handles the
   * entry list.
   */
  public final int mode;

  public final YearFilterFragment fragment;

  public final ReportAdapter adapter;

  public final TextView emptyView;

  public FilterDataObserver(YearFilterFragment fragment, ReportAdapter adapter, TextView emptyView, int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.adapter = adapter;
    this.emptyView = emptyView;
  }

  @Override
  public final void onChanged(Object value) {
    List list = (List) value;
    switch (this.mode) {
      case 0: {
        RecordModel filterData = this.fragment.filterData;
        // Resetting first makes a total missing from the new list show as zero instead of keeping
        // its previous value.
        filterData.createdAt = 0L;
        filterData.updatedAt = 0L;
        filterData.startTime = 0L;
        filterData.endTime = 0L;
        filterData.duration = 0L;
        for (AccountAmount amount : (List<AccountAmount>) list) {
          // amount.name must be a numeric string, or parseInt throws NumberFormatException. Mapped
          // types outside 2–6 are ignored, and a later amount with the same type overwrites an
          // earlier one.
          int type = StatusMapper.ordinal(ButtonStateHelper.fromCode(Integer.parseInt(amount.name)));
          if (type == 2) {
            this.fragment.filterData.createdAt = amount.amount;
          } else if (type == 3) {
            this.fragment.filterData.updatedAt = amount.amount;
          } else if (type == 4) {
            this.fragment.filterData.startTime = amount.amount;
          } else if (type == 5) {
            this.fragment.filterData.endTime = amount.amount;
          } else if (type == 6) {
            this.fragment.filterData.duration = amount.amount;
          }
        }
        this.adapter.report = this.fragment.filterData;
        this.adapter.notifyDataSetChanged();
        // An item count of exactly 1 shows the empty view. Any other count hides it.
        this.emptyView.setVisibility(this.adapter.getItemCount() == 1 ? View.VISIBLE : View.GONE);
        return;
      }
      default: {
        this.fragment.filterData.entries = list;
        this.adapter.notifyDataSetChanged();
        this.emptyView.setVisibility(this.adapter.getItemCount() == 1 ? View.VISIBLE : View.GONE);
        // pendingScroll is set in the fragment's onCreateView and cleared here after one restore,
        // so later list updates do not jump back to the saved spot.
        if (this.fragment.recyclerView.getLayoutManager() != null && this.fragment.scrollPosition >= 0 && this.fragment.pendingScroll) {
          ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(this.fragment.scrollPosition, this.fragment.scrollOffset);
          this.fragment.pendingScroll = false;
        }
        return;
      }
    }
  }
}
