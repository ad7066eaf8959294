/*
 * A paging adapter binds DateData items into compact countdown cards. Each bind first updates the
 * item's dates. Items with ids 3, 4 and 5 get their distance recomputed to the end of the current
 * week, month and year. AppUtils.refreshDateData then runs on every item. If the target-date
 * string changed, the item and position go to changeListener so the caller can store the new
 * values. After that, the bind fills in the title, the day count, the formatted date with weekday,
 * the status and the card color.
 */
package ui.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.background.ScriptDiffCallback;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.date.data.DateData;
import com.veldevio.pythoncal.run.view.UiBiConsumer;

import app.util.ButtonStateHelper;

import androidx.paging.PagingDataAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.layout.AppUtils;
import app.layout.StringUtils;

public final class CompactAdapter extends PagingDataAdapter {

    /**
     * This must be set before binding, because it is called without a null check whenever a bind
     * changes an item's target date.
     */
    public UiBiConsumer changeListener; //for auto change distantDay in time
    /**
     * A value of 0 means the defaultBgColor resource is used instead.
     */
    public int defaultColor;

    public static final ScriptDiffCallback ITEM_CALLBACK = new ScriptDiffCallback(4);

    public CompactAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ButtonStateHelper.inflate(
                parent, R.layout.compact_countdown_item_compact, parent, false
        );
        CompactViewHolder holder = new CompactViewHolder(view);
        holder.titleView = view.findViewById(2131362522);
        holder.daysView = view.findViewById(2131362520);
        holder.statusView = view.findViewById(2131362521);
        holder.dateTimeView = view.findViewById(2131362519);
        holder.cardView = view.findViewById(R.id.cardview);

        return holder;
    }

    /**
     * Sets the distance in days, a target date that many days from now formatted as yyyy-MM-dd
     * HH:mm:ss, and the distance in milliseconds. For example, distance 3 gives 3 * 86400 * 1000 =
     * 259,200,000 ms. The first product is int arithmetic, which holds for the values passed here
     * (at most 366).
     */
    public static void applyDistance(DateData countdownItemi, int distance) {
        countdownItemi.setDistanceDay(distance);
        Calendar cal = Calendar.getInstance();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        cal.add(Calendar.DATE, distance);
        String td = sdf.format(cal.getTime());
        countdownItemi.setTargetDate(td);
        long dayshundreds = distance * 86400 * 1000L;
        countdownItemi.setDistanceTime(dayshundreds);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompactViewHolder compactHolder = (CompactViewHolder) holder;
        DateData data = (DateData) getItem(position);

        if (data != null){
            // The target date is copied before the refresh so the comparison after it can tell
            // whether the bind changed the item.
            String preTargetDate = new String(data.getTargetDate());

            Calendar cal = Calendar.getInstance();
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Monday gives (7-2)%6 = 5, Friday gives
            // 1, and both Saturday (0%6) and Sunday (6%6) give 0.
            int weekDistant = (7 - cal.get(Calendar.DAY_OF_WEEK))%6;
            // The count includes today: on day 28 of a 30-day month, 30 - 28 + 1 = 3.
            int monthDistant = cal.getActualMaximum(Calendar.DATE) - cal.get(Calendar.DAY_OF_MONTH) + 1;
            // The same counting applies to the year: on day 365 of a 365-day year, this is 1.
            int yearDistant = cal.getActualMaximum(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) + 1;
            // Only items with ids 3, 4 and 5 are recomputed here; all others keep their stored
            // distance until refreshDateData runs.
            switch (data.getId()) {
                case 3:
                    applyDistance(data,weekDistant); // update week DistantDay
                    break;

                case 4:
                    applyDistance(data,monthDistant);
                    break;

                case 5:
                    applyDistance(data,yearDistant);
                    break;

                default:
                    break;
            }

            AppUtils.refreshDateData(data);
            if (!preTargetDate.equals(data.getTargetDate())){
                changeListener.accept(data,position);
            }

            compactHolder.titleView.setText(data.getCountdownName());
            int days = data.getDistanceDay();

            int textcolor1 = compactHolder.itemView.getContext().getColor(R.color.medium_blue);
            Drawable d0 = compactHolder.statusView.getBackground();
            if (d0 != null) {
                d0.setTint(textcolor1);
                compactHolder.statusView.setBackground(d0);
            }

            int textcolor2 = compactHolder.itemView.getContext().getColor(R.color.white);
            // The text color is reset to white on every bind because holders are recycled and may
            // still carry red from an earlier item.
            compactHolder.daysView.setTextColor(textcolor2);

            // With the minus tag set, the magnitude is shown, so -5 displays as 5 in white.
            // Without it, -5 displays as -5 in red.
            if (data.isMinusTag()){
                String tValue = String.valueOf(Math.abs(days));
                compactHolder.daysView.setText(tValue);
            }else {
                String tValue = String.valueOf(days);
                compactHolder.daysView.setText(tValue);
                if (days < 0) {
                    compactHolder.daysView.setTextColor(Color.RED);
                }
            }

            String dateStr = data.getTargetDate();
            Date date = StringUtils.parseDate(dateStr,"yyyy-MM-dd HH:mm:ss");
            String str = compactHolder.itemView.getContext().getString(R.string.copyright);
            String dateTime = StringUtils.formatDate("yyyy-MM-dd",date);

            Context context = compactHolder.itemView.getContext();
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);
            String dateT = AppUtils.getWeekdayName(context,cal2);
            dateTime = str + "_" + dateTime + " " + dateT;

            compactHolder.dateTimeView.setText(dateTime);
            compactHolder.statusView.setText(R.string.date_status_unknown);

            int bgColor = data.getThemeColor();
            CardView bgLayout = compactHolder.cardView;
            // A theme color of 0 counts as unset and falls back to the default color.
            if (bgColor != 0) {
                bgLayout.setCardBackgroundColor(data.getThemeColor());
            }else { //set default color
                int defColor = defaultColor != 0 ? defaultColor : compactHolder.itemView.getContext().getColor(R.color.defaultBgColor);
                bgLayout.setCardBackgroundColor(defColor);
            }
        }
    }
}
