/*
 * Each step gets a plain TextView made in code, and binding writes one string into it: a step with
 * title A, date B, time C and note D shows "A-B  C", then D on the next line.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joketng.timelinestepview.OnInitDataCallBack;

import java.util.List;

import app.timeline.TimelineItem;

/** Fills each step of the release timeline: year and date, version, then the release notes. */
public final class ItemBinder implements OnInitDataCallBack {
    public final List<TimelineItem> items;

    public ItemBinder(List<TimelineItem> items) {
        this.items = items;
    }

    @Override
    public View createCustomView(LayoutInflater inflater, ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    public void onBindDataViewHolder(View content, int position) {
        // position indexes the list kept by reference, so a position past its end throws
        // IndexOutOfBoundsException.
        TimelineItem item = items.get(position);
        ((TextView) content).setText(item.title + "-" + item.date + "  " + item.time + "\n" + item.note);
    }
}
