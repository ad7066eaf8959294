/*
 * Holds the coordinate list fragment so row menu actions can reach it.
 */
package listing;

import com.example.simplecalculate.ui.location.LocationListFragment;

/** The coordinate list's item owner: a row's menu reaches the list fragment through it. */
public final class LocationItemListener {
    public final LocationListFragment fragment;

    public LocationItemListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }
}
