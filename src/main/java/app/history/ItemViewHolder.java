package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.u0_2;

/**
 * ============================================================
 * 历史列表项 - 数值显示
 * ============================================================
 */

public final class ItemViewHolder extends u0_2 {
    /**
     * Not set by the constructor; it must be assigned before binding uses it.
     */
    public TextView valueText;

    public ItemViewHolder(View view) {
        super(view);
    }
}
