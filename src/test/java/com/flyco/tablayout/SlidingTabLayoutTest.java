package com.flyco.tablayout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job B's keypad tabs (FlycoTabLayout replacement): a tap turns the pager and reports the tab. */
@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {
    @Test
    public void tapSelectsPageAndReportsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(context);
        List<Integer> picked = new ArrayList<>();
        tabs.setTabData(new String[]{"programmer", "standard", "scientific"});
        tabs.setViewPager(pager);
        tabs.setOnTabSelectListener(picked::add);
        tabs.getChildAt(2).performClick();
        assertEquals(List.of(2), picked);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
    }
}
