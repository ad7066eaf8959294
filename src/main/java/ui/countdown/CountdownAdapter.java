/*
 * A paging adapter binds DateData items into full countdown rows, using the compact or full layout
 * chosen by compactMode when views are created. Each bind refreshes the item, reports a changed
 * target date to changeListener, and fills in the title, days, status, date with weekday, theme
 * tint and remark. It also attaches ActionClickListener instances to the edit (type 0) and delete
 * (type 1) buttons. Those listeners read `host` and `fragment` from this adapter, so both must be
 * set before a row is clicked.
 */
package ui.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.background.ScriptDiffCallback;
import app.dispatch.TaskHandler;
import app.util.CollectionUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.view.HistoryDeleteSubscriber;
import com.veldevio.pythoncal.run.view.UiBiConsumer;

import eightbitlab.com.blurview.BlurView;

import androidx.paging.PagingDataAdapter;

import java.util.Calendar;
import java.util.Date;

import app.layout.AppUtils;
import app.layout.StringUtils;

/** @noinspection rawtypes*/
public final class CountdownAdapter extends PagingDataAdapter {

    /**
     * This is called without a null check whenever refreshDateData changes an item's target date
     * during a bind.
     */
    public UiBiConsumer changeListener; //for auto change distantDay in time
    /**
     * The delete branch of ActionClickListener reads this to reach the CountdownDateFragment that
     * hosts the confirmation dialog.
     */
    public HistoryDeleteSubscriber fragment;
    /**
     * The edit branch of ActionClickListener reads this, and its target must be a
     * CountdownDateFragment.
     */
    public TaskHandler host;
    /**
     * This is read at view creation, so changing it only affects holders created afterwards; the
     * blur ratio in bind uses the current value.
     */
    public boolean compactMode;
    public int defaultColor;

    public static final ScriptDiffCallback ITEM_CALLBACK = new ScriptDiffCallback(3);

    public CountdownAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bind uses the looked-up views without null checks, so both layouts need the ids looked
        // up below.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                compactMode ? R.layout.item_countdown_compact : R.layout.item_countdown, parent, false
        );
        CountdownViewHolder holder = new CountdownViewHolder(view);
        holder.titleView = view.findViewById(R.id.title);
        holder.daysView = view.findViewById(R.id.days_count);
        holder.statusView = view.findViewById(R.id.status);
        holder.dateTimeView = view.findViewById(R.id.date_time);
        holder.remarkView = view.findViewById(R.id.remark);
        holder.backgroundLayout = view.findViewById(R.id.background_layout);
        holder.deleteButton = view.findViewById(R.id.btnDelete);
        holder.editButton = view.findViewById(R.id.btnEdit);
        holder.swipeMenu = view.findViewById(R.id.swipeMenuDate);
        holder.blurView = view.findViewById(R.id.blurView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountdownViewHolder countdownHolder = (CountdownViewHolder) holder;
        DateData data = (DateData) getItem(position);

        if (data != null){
            // The target date is copied before the refresh so the change test below compares the
            // old value with the new one.
            String preTargetDate = new String(data.getTargetDate());
            AppUtils.refreshDateData(data);
            if (!preTargetDate.equals(data.getTargetDate())){
                changeListener.accept(data,position);
             }
        countdownHolder.titleView.setText(data.getCountdownName());
        int days = data.getDistanceDay();

        // The status is reset to unknown with a blue tint on every bind, so a recycled holder does
        // not keep an earlier item's red "ended" state.
        countdownHolder.statusView.setText(R.string.date_status_unknown);
        Drawable d0 = countdownHolder.statusView.getBackground();
        int bgColor0 = countdownHolder.itemView.getContext().getColor(R.color.medium_blue);
        if (d0 != null) {
            d0.setTint(bgColor0);
            countdownHolder.statusView.setBackground(d0);
        }

        int textcolor1 = countdownHolder.itemView.getContext().getColor(R.color.white);
        countdownHolder.daysView.setTextColor(textcolor1);

        if (data.isMinusTag()){
            String tValue = String.valueOf(Math.abs(days));
            countdownHolder.daysView.setText(tValue);
        }else {
            String tValue = String.valueOf(days);
            countdownHolder.daysView.setText(tValue);
            // A negative count without the minus tag turns the number red and switches the status
            // to "ended" with a red tint.
            if (days < 0) {
                countdownHolder.daysView.setTextColor(Color.RED);

                countdownHolder.statusView.setText(R.string.date_status_is_end);
                Drawable d2 = countdownHolder.statusView.getBackground();
                int bgColor2 = Color.RED;
                if (d2 != null) {
                    d2.setTint(bgColor2);
                    countdownHolder.statusView.setBackground(d2);
                }
            }
        }
        String dateTime = data.getTargetDate();
        // The stored target date is parsed with the same pattern applyDistance writes, then shown
        // as yyyy-MM-dd followed by the weekday name.
        Date date = StringUtils.parseDate(dateTime,"yyyy-MM-dd HH:mm:ss");
        String dateTime2 = StringUtils.formatDate("yyyy-MM-dd",date);

        Context context = countdownHolder.itemView.getContext();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String dateT = AppUtils.getWeekdayName(context,cal);
        dateTime2 = dateTime2 + " " + dateT;

        countdownHolder.dateTimeView.setText(dateTime2);


        int bgColor = data.getThemeColor();
        ConstraintLayout bgLayout = countdownHolder.backgroundLayout;
        // A theme color of 0 counts as unset and falls back to defaultColor, or to the
        // defaultBgColor resource when defaultColor is also 0. Either color only tints an existing
        // background drawable.
        if (bgColor != 0) {
            Drawable d = bgLayout.getBackground();
            if (d != null) {
                d.setTint(data.getThemeColor());
                bgLayout.setBackground(d);
            }
        }else { //set default color
            int defColor = defaultColor != 0 ? defaultColor : countdownHolder.itemView.getContext().getColor(R.color.defaultBgColor);
            Drawable d = bgLayout.getBackground();
            if (d != null) {
                d.setTint(defColor);
                bgLayout.setBackground(d);
            }
        }
        // New listeners are created on every bind, so each captures this item and its bind-time
        // position.
        countdownHolder.editButton.setOnClickListener(new ActionClickListener(this, data, position, countdownHolder, 0));

        ActionClickListener deleteListener = new ActionClickListener(this, data, position, countdownHolder, 1);
        countdownHolder.deleteButton.setOnClickListener(deleteListener);

            String str1 = countdownHolder.itemView.getContext().getString(R.string.copyright);
            countdownHolder.remarkView.setText(CollectionUtils.concat("-",str1,"-"));

        }

        // This runs outside the null check, so placeholder rows with no item also get the blur.
        // The ratio is 5 in compact mode and 10 otherwise.
        BlurView blurLayout = countdownHolder.blurView;
        ViewGroup windowDecorView = (ViewGroup) countdownHolder.itemView;
        float ratio = compactMode? 5 : 10;
        AppUtils.setupBlur(blurLayout,windowDecorView,ratio);
    }

}
