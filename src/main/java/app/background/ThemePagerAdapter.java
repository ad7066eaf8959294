/*
 * ViewPager2 adapter with two pages: position 0 builds a ScriptHistoryFragment and position 1 a
 * HistoryListFragment. Each fragment gets the current themeColor in its arguments under
 * "themeColor".
 */
package app.background;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.callbacks.HistoryListFragment;
import app.callbacks.ScriptHistoryFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ThemePagerAdapter extends FragmentStateAdapter {

    /**
     * Read only when a page is created, so changing it later does not affect pages that already
     * exist.
     */
    public int themeColor;
    public ThemePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle args;
        if (position == 0) {
            fragment = new ScriptHistoryFragment();
            args = new Bundle();
            args.putInt("themeColor", themeColor);
            fragment.setArguments(args);
        } else if (position == 1) {
            fragment = new HistoryListFragment();
            args = new Bundle();
            args.putInt("themeColor", themeColor);
            fragment.setArguments(args);
        } else {
            fragment = new ScriptHistoryFragment();
            args = new Bundle();
            args.putInt("themeColor", themeColor);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        // ViewPager2 asks only for positions 0 and 1, so createFragment's last branch is never
        // reached through the pager.
        return 2;
    }
}
