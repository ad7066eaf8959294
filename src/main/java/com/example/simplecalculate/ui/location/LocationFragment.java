/*
 * Hosts a two-page ViewPager under a sliding tab bar titled from LOCATION_CACHE and HISTORY_MAP,
 * and makes its toolbar the activity's action bar with the menu_other menu. pageChangeListener is
 * added in onCreateView, re-added in onStart and removed in onStop; onDestroyView drops it and the
 * view references, and the next onCreateView creates a fresh listener. The tab indicator takes the
 * theme color in onResume when one resolves.
 */
package com.example.simplecalculate.ui.location;

import app.callbacks.ClickHandler;
import app.callbacks.MultiListener;

import androidx.core.view.ViewCompat;

import app.ui.converter.CalcBaseFragment;

import app.view.PageChangeListener;
import app.view.LocationPagerAdapter;

import widgets.InsetsApplier;
import app.layout.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.simplecalculate.R;
import com.flyco.tablayout.SlidingTabLayout;


public class LocationFragment extends CalcBaseFragment {

    public Toolbar toolbar;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Shared by onCreateView, onStart and onStop; it is null between onDestroyView and the next
     * onCreateView.
     */
    public PageChangeListener pageChangeListener = new PageChangeListener(this);

    @Override
    public final void loadConfig() {
        super.loadConfig();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);  // the toolbar is the action bar, whose menu comes from onCreateOptionsMenu
        loadConfig();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_other, menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_location_main, container, false);
        View insetsTarget = view.findViewById(R.id.location_main);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        InsetsApplier insetsApplier = new InsetsApplier(insetsTarget, 20);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        tabLayout = view.findViewById(R.id.identifier_main_tab);
        toolbar = view.findViewById(R.id.location_toolbar__);
        viewPager = view.findViewById(R.id.identifier_main_viewpager);

        // The child fragment manager makes the pages children of this fragment, so their lifecycle
        // follows this fragment's.
        LocationPagerAdapter pagerAdapter = new LocationPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The two titles are given in the order of the tabs they label.
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.LOCATION_CACHE), getString(R.string.HISTORY_MAP)});

        ((LocationActivity) requireActivity()).setSupportActionBar(toolbar);
        // Navigation clicks and menu item clicks are handled by ClickHandler and MultiListener,
        // each constructed with this fragment.
        toolbar.setNavigationOnClickListener(new ClickHandler(11, this));

        // Recreates the listener after onDestroyView nulled it, so a rebuilt view gets a working
        // listener.
        if (pageChangeListener == null) pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        toolbar.inflateMenu(R.menu.menu_other);
        toolbar.setOnMenuItemClickListener(new MultiListener(9, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        tabLayout = null;
        toolbar = null;
        // The adapter is detached before the reference is dropped, so the pager no longer holds
        // its pages.
        viewPager.setAdapter(null);
        viewPager = null;
        pageChangeListener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // themeKey and themeVariant come from CalcBaseFragment. A result of 0 returns early, which
        // also leaves the over-scroll mode unchanged.
        int color = AppUtils.resolveColor(themeKey, themeVariant, requireContext());
        if (color == 0) return;
        tabLayout.setIndicatorColor(color);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Removing first keeps a single registration alongside the one made in onCreateView.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only removed here, so page changes are not reported while the fragment is stopped.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }
}
