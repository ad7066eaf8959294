/*
 * Callback that receives the clicked view and the item's adapter position.
 */
package app.ui.adapter;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
