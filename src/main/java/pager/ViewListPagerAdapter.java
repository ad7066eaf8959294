/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the pager's container and returns that same view as the page key, and
 * isViewFromObject matches pages by identity. destroyItem removes the view from the container but
 * leaves it in the list, so it can be added again later.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class ViewListPagerAdapter extends PagerAdapter {
    /**
     * The list is kept by reference as passed in, and getCount reads its current size.
     */
    public final ArrayList views;

    public ViewListPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        viewGroup.addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
