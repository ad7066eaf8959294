/*
 * Filters a menu adapter's items by a text query: mode 0 works on a HomeMenuAdapter and any other
 * mode on a SearchMenuAdapter. performFiltering keeps each item whose description, drawable name
 * and target class, joined together, contain the query, or the whole list when the query is empty.
 * publishResults copies the result into the adapter's filteredItems, updates its showAll flag and
 * refreshes it. The Filter framework runs performFiltering on a worker thread and publishResults
 * on the main thread.
 */
package app.menu;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.ui.menu.data.MenuData;

import java.util.ArrayList;
import java.util.List;

public final class MenuFilter extends Filter {
    public final RecyclerView.Adapter adapter;
    /**
     * 0 selects HomeMenuAdapter. The adapter passed in must match, because both methods cast to
     * the type the mode names.
     */
    public final int mode;

    public MenuFilter(RecyclerView.Adapter adapter, int mode) {
        super();
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        int mode = this.mode;
        String query;
        boolean empty;
        List filtered;
        if (mode == 0) {
            query = charSequence.toString();
            empty = TextUtils.isEmpty(query);
            HomeMenuAdapter homeAdapter = (HomeMenuAdapter) this.adapter;

            if (empty) {
                // An empty query passes back the adapter's own list object, not a new one.
                filtered = homeAdapter.items;
            } else {
                List<MenuData> matches = new ArrayList<>();

                for (MenuData data : (List<MenuData>) homeAdapter.items) {
                    // The match is case-sensitive and can span field boundaries. With desc "Area"
                    // and drawable name "calc", the query "acal" matches the joined text
                    // "Areacalc...".
                    String text = data.getDesc() + data.getDrawableName() + data.getTargetClass();
                    if (text.contains(query)) {
                        matches.add(data);
                    }
                }

                filtered = matches;
            }
        } else {
            query = charSequence.toString();
            empty = query == null || query.length() == 0;
            SearchMenuAdapter searchAdapter = (SearchMenuAdapter) this.adapter;

            if (empty) {
                filtered = searchAdapter.items;
            } else {
                List<MenuData> matches = new ArrayList<>();

                for (MenuData data : (List<MenuData>) searchAdapter.items) {
                    String text = data.getDesc() + data.getDrawableName() + data.getTargetClass();
                    if (text.contains(query)) {
                        matches.add(data);
                    }
                }

                filtered = matches;
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        int mode = this.mode;

        if (mode == 0) {
            if (filterResults.values != null) {
                ArrayList values = (ArrayList) filterResults.values;
                HomeMenuAdapter homeAdapter = (HomeMenuAdapter) this.adapter;
                // A fresh list is built each time, so after filtering, filteredItems is never the
                // same object as items.
                homeAdapter.filteredItems = new ArrayList();
                int size = values.size();

                for (int index = 0; index < size; index++) {
                    homeAdapter.filteredItems.add((MenuData) values.get(index));
                }

                // Example: clearing the query sets showAll to false, and a query with 3 matches
                // sets it to true. A query with no matches leaves showAll as it was.
                if (TextUtils.isEmpty(charSequence)) {
                    homeAdapter.showAll = false;
                } else if (size > 0) {
                    homeAdapter.showAll = true;
                }
                homeAdapter.notifyDataSetChanged();
            }
        } else {
            if (filterResults.values != null) {
                ArrayList values = (ArrayList) filterResults.values;
                SearchMenuAdapter searchAdapter = (SearchMenuAdapter) this.adapter;
                searchAdapter.filteredItems = new ArrayList();
                int size = values.size();

                for (int index = 0; index < size; index++) {
                    searchAdapter.filteredItems.add((MenuData) values.get(index));
                }

                // Same showAll rule as mode 0, applied to the SearchMenuAdapter.
                if (TextUtils.isEmpty(charSequence)) {
                    searchAdapter.showAll = false;
                } else if (size > 0) {
                    searchAdapter.showAll = true;
                }
                searchAdapter.notifyDataSetChanged();
            }
        }
    }
}
