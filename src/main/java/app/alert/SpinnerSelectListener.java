/*
 * Each row's id equals its position, so item 3 has id 3; reporting stable ids lets a ListView
 * track checked items by those ids.
 */
package app.alert;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The adapter of a dialog's choice list; items have stable ids. */
public final class SpinnerSelectListener extends ArrayAdapter<CharSequence> {
    public SpinnerSelectListener(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
