// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (library not served here):
// tabs with an underline under the current one. Bound to a ViewPager or ViewPager2, a tap turns
// the pager to that page and a page turn moves the underline.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class SlidingTabLayout extends TabBar {
    private ViewPager viewPager;
    private ViewPager2 viewPager2;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to the pager; the titles are the adapter's page titles, or those set by setTabData. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Tabs already set are kept in this stub; FlycoTabLayout always builds them from the
        // adapter's page titles and throws IllegalStateException when the pager or its adapter is
        // null.
        if (getChildCount() == 0 && adapter != null) {
            String[] titles = new String[adapter.getCount()];
            for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(adapter.getPageTitle(i));
            setTabData(titles);
        }
        bind(pager);
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        // Nothing checks that the titles match the adapter's page count, which FlycoTabLayout
        // enforces with an IllegalStateException.
        setTabData(titles);
        bind(pager);
    }

    private void bind(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.super.setCurrentTab(position);
            }
        });
        super.setCurrentTab(pager.getCurrentItem());
    }

    public void setViewPager2(ViewPager2 pager, List<String> titles) {
        setTabData(titles.toArray(new String[0]));
        viewPager2 = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.super.setCurrentTab(position);
            }
        });
        super.setCurrentTab(pager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (viewPager != null) viewPager.setCurrentItem(position);
        if (viewPager2 != null) viewPager2.setCurrentItem(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) return;
        float tabWidth = (float) getWidth() / getChildCount();
        float width = Math.min(tabWidth, dp(20));
        float left = currentTab * tabWidth + (tabWidth - width) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), paint);
    }
}
