/*
 * Hosts a two-tab pager on the suggestion screen: a ViewPager2 filled by TabPagerAdapter, and a
 * SlidingTabLayout titled with the five-star and suggestion strings. onCreateView applies window
 * insets to the sugg_linear layout, sets the toolbar as the action bar, opens the page given by
 * the position argument, and tints the tab indicator when a theme color exists. onDestroyView
 * detaches the adapter before dropping the view references.
 */
package com.example.simplecalculate.ui.feedback;

import androidx.core.view.ViewCompat;

import widgets.InsetsApplier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.converter.CalcBaseFragment;

import app.layout.AppUtils;

import app.callbacks.ClickHandler;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import pager.TabPagerAdapter;

public class SuggestionFragment extends CalcBaseFragment {
    public ViewPager2 viewPager;
    public SlidingTabLayout tabLayout;
    public Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);
        View suggLayout = view.findViewById(R.id.sugg_linear);
        View decorView = requireActivity().getWindow().getDecorView();
        View rootView = decorView.getRootView();
        // The listener is set on the window's root view, so inset changes reach suggLayout through
        // InsetsApplier.
        InsetsApplier insetsApplier = new InsetsApplier(suggLayout,27);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        this.tabLayout = view.findViewById(R.id.indicator);
        this.toolbar = view.findViewById(R.id.sugg_tool);
        this.viewPager = view.findViewById(R.id.vp2_sugg);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager(), this.getLifecycle(), 7);
        this.viewPager.setAdapter(pagerAdapter);
        String[] tab = new String[] {this.getString(R.string.sugg_five_star), this.getString(R.string.sugg_title)};
        // The titles are in page order, and setViewPager2 receives the ArrayList copy.
        List list = new ArrayList(Arrays.asList(tab));
        this.tabLayout.setViewPager2(this.viewPager, list);
        FeedbackActivity feedbackActivity = (FeedbackActivity) requireActivity();
        feedbackActivity.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new ClickHandler(16, this));
        Bundle arguments = this.getArguments();
        // Without arguments the pager stays on page 0; passing false to setCurrentItem jumps to
        // the page without animation.
        if (arguments != null) {
            int position = arguments.getInt("position");
            this.viewPager.setCurrentItem(position, false);
        }
        // ViewPager2's first child is its internal RecyclerView; mode 2 is OVER_SCROLL_NEVER,
        // which turns off the edge glow.
        View recyclerView = this.viewPager.getChildAt(0);
        recyclerView.setOverScrollMode(2);
        int colorKeyVal = AppUtils.resolveColor(this.themeKey, this.themeVariant, this.requireContext());
        // With no theme color the indicator keeps its layout color; overscroll has already been
        // turned off above.
        if (colorKeyVal == 0) {
            return view;
        }
        this.tabLayout.setIndicatorColor(colorKeyVal);
        View recyclerView2 = this.viewPager.getChildAt(0);
        recyclerView2.setOverScrollMode(2);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.toolbar = null;
        // Setting the adapter to null detaches it from the pager before the pager reference is
        // dropped.
        this.viewPager.setAdapter(null);
        this.viewPager = null;
        this.tabLayout = null;
    }
}
