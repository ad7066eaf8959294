/*
 * Hosts the history screen's two tabs, calculations and favorites, as a ViewPager2 under a
 * SlidingTabLayout. Swiping is turned off, so pages change only through the tabs. The toolbar
 * becomes the action bar of the hosting HistoryActivity, and its menu provider is active only
 * while the view is resumed. onResume reapplies window insets and, when a theme color resolves,
 * colors the tab indicator.
 */
package com.example.simplecalculate.ui.history.view;

import app.callbacks.ClickHandler;

import pager.TabPagerAdapter;

import widgets.InsetsApplier;

import app.ui.converter.CalcBaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import ui.history.callbacks.HistoryMenuCallback;

import widget.PageChangeCallback;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.HistoryActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import app.layout.AppUtils;

public class HomeHistoryFragment extends CalcBaseFragment {
    public SlidingTabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager2 viewPager;
    public final PageChangeCallback pageCallback = new PageChangeCallback(3,this);

    @Override
    public final void loadConfig() {
        super.loadConfig();
        // The hex string is computed and not used.
        Integer.toHexString(this.themeVariant);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, not once per view, so onResume reads the theme fields
        // as they were set at creation.
        loadConfig();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_history, container, false);
        this.tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.viewPager = (ViewPager2) view.findViewById(R.id.viewPager);
        // The pager adapter works with the child fragment manager and this fragment's lifecycle.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle(), 4);
        this.viewPager.setAdapter(tabPagerAdapter);
        this.viewPager.setUserInputEnabled(false);
        // The tab titles are passed as a modifiable list of two strings.
        this.tabLayout.setViewPager2(this.viewPager, new ArrayList<>(Arrays.asList(getString(R.string.history_tab_calculate), getString(R.string.history_tab_favorite))));
        ((HistoryActivity)requireActivity()).setSupportActionBar(toolbar);
        this.toolbar.setNavigationOnClickListener(new ClickHandler(10, this));
        // Menu items show only while the view is at least RESUMED, and the provider is removed
        // with the view.
        requireActivity().addMenuProvider(new HistoryMenuCallback(this,0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.tabLayout = null;
        this.toolbar = null;
        // The adapter is detached before the pager reference is dropped.
        this.viewPager.setAdapter(null);
        this.viewPager = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            View historyContainer = view.findViewById(R.id.tl_history);
            View root = requireActivity().getWindow().getDecorView().getRootView();
            // The listener sits on the decor root and is replaced on each resume, with kind 18 for
            // the tab container.
            InsetsApplier insetsListener = new InsetsApplier(historyContainer,18);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        }
        int resolveColor = AppUtils.resolveColor(this.themeKey, this.themeVariant, requireContext());
        if (resolveColor == 0) {
            return;
        }
        Integer.toHexString(resolveColor);
        this.tabLayout.setIndicatorColor(resolveColor);
        // The pager's first child is its inner RecyclerView, so overscroll is turned off there.
        this.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // pageCallback is unregistered each time the fragment stops.
        this.viewPager.unregisterOnPageChangeCallback(this.pageCallback);
    }
}
