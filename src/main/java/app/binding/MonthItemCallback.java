/*
 * A single-method interface, so a lambda can implement it.
 */
package app.binding;

import android.view.View;

/**
 * Fills the view shown for one month of the ledger's monthly balance chart.
 */
public interface MonthItemCallback {
    void bindMonthItem(View view, int position);
}
