/*
 * Routes a click on a history row to one of HistoryAdapter's callback fields, chosen by the action
 * code. It passes the clicked view and the holder's binding position, read at click time.
 */
package app.history;

import android.view.View;

// 历史项点击监听器
public final class HistoryItemClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryAdapter adapter;
    public final HistoryItemHolder holder;

    public HistoryItemClickListener(HistoryAdapter adapter,
                                    HistoryItemHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Codes 0 and 3 go to HistoryInsertCallback fields, while 1, 2 and the default go to
        // HistoryItemCallback fields. Only the copy branch closes the swipe menu. The position is
        // NO_POSITION if the row is no longer bound.
        switch (action) {
            // 复制按钮
            case 0: {
                adapter.copyListener.showItemMenu(v,
                        holder.getBindingAdapterPosition());
                holder.swipeLayout.quickClose();
                break;
            }
            // 编辑按钮
            case 1: {
                adapter.itemLongClickListener.onItemAction(v,
                        holder.getBindingAdapterPosition());
                break;
            }
            // 收藏按钮
            case 2: {
                adapter.favoriteListener.onItemAction(v,
                        holder.getBindingAdapterPosition());
                break;
            }
            // 删除按钮
            case 3: {
                adapter.deleteListener.showItemMenu(v,
                        holder.getBindingAdapterPosition());
                break;
            }
            // 点击主区域
            default: {
                adapter.itemClickListener.onItemAction(v,
                        holder.getBindingAdapterPosition());
                break;
            }
        }
    }
}
