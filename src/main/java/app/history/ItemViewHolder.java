/*
 * RecyclerView holder with one TextView for a value. The constructor leaves valueText null, so it
 * must be assigned before binding.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ============================================================
 * 历史列表项 - 数值显示
 * ============================================================
 */

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView valueText;

    public ItemViewHolder(View view) {
        super(view);
    }
}
