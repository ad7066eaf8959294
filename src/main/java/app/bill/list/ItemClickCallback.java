/*
 * Callback that receives the clicked view and the row's adapter position.
 */
package app.bill.list;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
