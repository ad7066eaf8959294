/*
 * Supplies the ViewPager with its two fixed pages; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
 * the visible page reaches RESUMED while the other stays STARTED.
 */
package app.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.simplecalculate.ui.location.LocationConvertFragment;
import com.example.simplecalculate.ui.location.LocationListFragment;

/** The location screen's two tabs: the stored coordinates (whose toolbar menu exports them), then the conversion panel. */
public final class LocationPagerAdapter extends FragmentPagerAdapter {
    public LocationPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, and any
        // position other than 0 gives the converter.
        return position == 0 ? new LocationListFragment() : new LocationConvertFragment();
    }
}
