/*
 * Reacts only to page selection; scrolling and scroll-state changes are ignored.
 */
package app.view;

import androidx.viewpager.widget.ViewPager;

import com.example.simplecalculate.ui.location.LocationFragment;

/** Page changes of the location screen's tabs: its toolbar menu belongs to the first page. */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final LocationFragment fragment;

    public PageChangeListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null toolbar skips the update instead of throwing.
        if (fragment.toolbar != null) {
            // Items added with group id Menu.NONE (0) form group 0, so they are all shown or
            // hidden together.
            fragment.toolbar.getMenu().setGroupVisible(0, position == 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
