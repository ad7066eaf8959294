/*
 * Sizes grid cells for the menu fragment's category list: an item of view type 0 spans a whole row
 * of spanCount cells, and every other item takes one cell.
 */
package com.example.simplecalculate.ui.home;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeMenuFragment menuFragment;

    public HomeSpanSizeLookup(HomeMenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        return this.menuFragment.categoryAdapter.getItemViewType(position) == 0 ? this.menuFragment.spanCount : 1;
    }
}
