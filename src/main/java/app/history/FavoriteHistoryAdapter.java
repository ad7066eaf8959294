/*
 * Binds paged favorite records into swipeable rows that show a formatted time, the result and an
 * optional description. onCreateViewHolder inflates the row and caches its views in a
 * SwipeHistoryHolder. onBindViewHolder fills those views from getItem and attaches two
 * HistoryActionClickListener instances, each carrying this adapter, the record, the bound position
 * and the holder. The listeners read favoriteController and historyController from this adapter
 * when clicked, so both fields must be set before a row button is pressed.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;

import java.util.Date;

import androidx.recyclerview.widget.DiffUtil;
import androidx.paging.PagingDataAdapter;
import app.background.ScriptDiffCallback;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.ui.holder.TaskHolder;
import app.util.ButtonStateHelper;
import ui.history.callbacks.FavoriteDeleteCallback;

/**
 * 收藏历史列表适配器
 * 列表项支持滑动菜单
 */
public final class FavoriteHistoryAdapter extends PagingDataAdapter {

    public static final ScriptDiffCallback DIFF_CALLBACK = new ScriptDiffCallback(5);
    /**
     * Read when a mode-0 button is clicked, to reach the fragment that shows the confirmation
     * dialog; it must be non-null by then because it is read outside any try block.
     */
    public FavoriteDeleteCallback favoriteController;
    /**
     * Mode-1 clicks cast its target to FavoriteHistoryFragment, so it must hold that fragment when
     * a row is clicked.
     */
    public TaskHolder historyController;

    public FavoriteHistoryAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ButtonStateHelper.inflate(parent,
                R.layout.swipeable_favorite_item,
                parent,
                false);
        SwipeHistoryHolder holder = new SwipeHistoryHolder(v);
        // 初始化视图组件
        holder.describeView = v.findViewById(R.id.favorite_describe);
        holder.resultView = v.findViewById(R.id.favorite_result);
        holder.timeView = v.findViewById(R.id.favorite_time);
        holder.editButton = v.findViewById(R.id.btn_edit);
        holder.deleteButton = v.findViewById(R.id.btn_delete);
        holder.swipeLayout = v.findViewById(R.id.swip_layout);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        SwipeHistoryHolder holder = (SwipeHistoryHolder) h;
        // Paging returns null for a placeholder that is not loaded yet; the row then keeps
        // whatever text and listeners it had from its previous bind.
        FavoriteHistoryData data = (FavoriteHistoryData) getItem(position);
        if (data == null) {
            return;
        }

        // 显示时间
        TextView view = holder.timeView;
        Context context = holder.itemView.getContext();
        String formatDate;
        String data1 = data.getDateTime();
        // The stored time is parsed with a millisecond-precision pattern; if parsing gives null,
        // the raw string is shown unchanged.
        Date date1 = StringUtils.parseDate(data1, "yyyy-MM-dd'T'HH:mm:ss.SSS");
        if (date1 != null) {
            // Chinese locales get a year-month-day form with Chinese unit characters and other
            // locales a dashed form; neither shows seconds.
            if (DeviceUiUtils.isChineseLocale(context)) {
                formatDate = StringUtils.formatDate("yyyy年MM月dd HH:mm", date1);
            } else {
                formatDate = StringUtils.formatDate("yyyy-MM-dd HH:mm", date1);
            }
        } else {
            formatDate = data1;
        }
        view.setText(formatDate);

        // 显示结果
        holder.resultView.setText(data.getExpressionResult());

        // 显示描述（可能为空）
        if (StringUtils.isBlank(data.getDescribe())) {
            holder.describeView.setVisibility(View.GONE);
        } else {
            holder.describeView.setVisibility(View.VISIBLE);
            holder.describeView.setText(data.getDescribe());
        }

        // 第一个按钮：确认对话框
        HistoryActionClickListener deleteListener =
                new HistoryActionClickListener(this, data, position, holder, 0);
        // The mode-0 listener goes on the button stored in editButton and opens the confirmation
        // dialog. The mode-1 listener goes on deleteButton and opens the description editor. Both
        // keep the position as it was at bind time.
        holder.editButton.setOnClickListener(deleteListener);

        // 第二个按钮：编辑描述对话框
        HistoryActionClickListener editListener =
                new HistoryActionClickListener(this, data, position, holder, 1);
        holder.deleteButton.setOnClickListener(editListener);
    }

}
