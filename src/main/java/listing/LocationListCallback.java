/*
 * Receives each coordinate query result as an RxJava Consumer and refreshes the fragment's list.
 */
package listing;

import android.view.View;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import com.example.simplecalculate.ui.location.LocationListFragment;

/** The coordinate list's click owner, and the receiver of each query result: shows the points, or the empty view when none. */
public final class LocationListCallback implements Consumer<Object> {
    public final LocationListFragment fragment;

    public LocationListCallback(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object result) {
        // A result arriving while the fragment has no adapter is dropped.
        if (fragment.adapter == null) return;
        List points = (List) result;
        // The list is replaced whole and fully redrawn; a null result leaves no items and shows
        // the empty view.
        fragment.adapter.items = points;
        fragment.adapter.notifyDataSetChanged();
        if (fragment.emptyView != null) {
            fragment.emptyView.setVisibility(points == null || points.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
