/*
 * Shows an in-memory list of DisplayText history entries in swipeable rows that have copy, edit,
 * favorite and delete buttons and a tappable main area. onCreateViewHolder caches the views in a
 * HistoryItemHolder and sets the main-area click and long-click listeners once per holder.
 * onBindViewHolder fills the text and re-attaches the button listeners on every bind. All
 * listeners forward to the public callback fields here using the holder's position at click time,
 * so those fields must be set before the user interacts.
 */
package app.history;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.util.ButtonStateHelper;
import ui.history.callbacks.HistoryInsertCallback;
import ui.history.callbacks.HistoryItemCallback;
import ui.history.callbacks.HistoryLoadCallback;

// 历史记录列表适配器
public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside; getItemCount treats null as an empty list.
     */
    public ArrayList<DisplayText> items;
    public HistoryItemCallback itemClickListener;
    public HistoryInsertCallback copyListener;
    public HistoryItemCallback itemLongClickListener;
    public HistoryItemCallback favoriteListener;
    public HistoryInsertCallback deleteListener;
    /**
     * Only its fragment's emptyTextView is used, and only by refresh.
     */
    public HistoryLoadCallback emptyStateView;
    /**
     * 0 keeps the layout's own describe color; any other value is applied on each bind.
     */
    public int textColor;

    /**
     * Call this after changing items. notifyDataSetChanged rebinds every row, and then the
     * empty-state text is shown only when the count is 0.
     */
    public void refresh() {
        notifyDataSetChanged();

        if (emptyStateView != null) {
            int itemCount = getItemCount();
            emptyStateView.fragment.emptyTextView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h,
                                 int position) {
        HistoryItemHolder holder = (HistoryItemHolder) h;
        DisplayText item = items.get(position);

        // 显示标题
        holder.titleView.setText(item.title);

        // 显示时间
        TextView view = holder.timeView;
        Context context = holder.itemView.getContext();
        String formatDate;
        // The time text comes from item.expression; if it does not parse with the pattern below,
        // it is shown unchanged.
        String data1 = item.expression;
        final String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        Date date1 = StringUtils.parseDate(data1, pattern);
        if (date1 != null) {
            Calendar today = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);

            // 判断是否为今天
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                if (DeviceUiUtils.isChineseLocale(context)) {
                    formatDate = DateFormat.format("今天 HH:mm", date1).toString();
                } else {
                    formatDate = DateFormat.format("HH:mm", date1).toString();
                }
            } else if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                if (DeviceUiUtils.isChineseLocale(context)) {
                    formatDate = new SimpleDateFormat("MM月dd日", locale).format(date1);
                } else {
                    formatDate = new SimpleDateFormat("MMM dd", locale).format(date1);
                }
            } else {
                formatDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date1);
            }
        } else {
            formatDate = data1;
        }
        view.setText(formatDate);

        // 设置描述文本颜色
        if (textColor != 0) {
            holder.describeView.setTextColor(textColor);
        }

        // 显示描述（如果存在）
        TextView describeView = holder.describeView;
        // item.result supplies the describe text; the view is hidden when DeviceUiUtils reports it
        // empty.
        if (DeviceUiUtils.areAllNotEmpty(item.result)) {
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(item.result);
        } else {
            describeView.setVisibility(View.GONE);
        }

        // 设置复制按钮点击与长按
        HistoryItemClickListener copyClick =
                new HistoryItemClickListener(this, holder, 0);
        ImageButton copyButton = holder.copyButton;
        copyButton.setOnClickListener(copyClick);
        HistoryItemLongClickListener longClickListener =
                new HistoryItemLongClickListener(this, holder, 0);
        copyButton.setOnLongClickListener(longClickListener);

        // 设置编辑按钮点击
        HistoryItemClickListener editClick =
                new HistoryItemClickListener(this, holder, 1);
        holder.editButton.setOnClickListener(editClick);

        // 设置收藏按钮点击
        HistoryItemClickListener favoriteClick =
                new HistoryItemClickListener(this, holder, 2);
        holder.favoriteButton.setOnClickListener(favoriteClick);

        // 设置删除按钮点击
        HistoryItemClickListener deleteClick =
                new HistoryItemClickListener(this, holder, 3);

        holder.deleteButton.setOnClickListener(deleteClick);

        // Blur is applied to blurView on every bind, with the item view as the root and a radius
        // of 15.
        AppUtils.applyBlur(holder.blurView, (ViewGroup) holder.itemView, 15.0F);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ButtonStateHelper.inflate(parent,
                R.layout.item_simple_layout,
                parent,
                false);
        HistoryItemHolder holder = new HistoryItemHolder(v);

        // 初始化视图组件
        View itemLayout = v.findViewById(R.id.mainItemLayout);
        holder.titleView = v.findViewById(R.id.title_view);
        holder.timeView = v.findViewById(R.id.time_view);
        holder.describeView = v.findViewById(R.id.describe_view);
        holder.copyButton = v.findViewById(R.id.copy_button);
        holder.editButton = v.findViewById(R.id.edit_button);
        holder.favoriteButton = v.findViewById(R.id.favorite_button);
        holder.deleteButton = v.findViewById(R.id.delete_button);
        holder.blurView = v.findViewById(R.id.blurTarget);
        holder.swipeLayout = v.findViewById(R.id.swip_layout);
        // 设置主项目点击
        itemLayout.setOnClickListener(new HistoryItemClickListener(this, holder, 4));
        itemLayout.setOnLongClickListener(new HistoryItemLongClickListener(this, holder, 1));

        return holder;
    }
}
