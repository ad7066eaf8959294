/*
 * Hosts a two-tab ViewPager2 under a toolbar that becomes the host activity's action bar.
 * onCreateView wires a window-insets listener, the tab adapter, the tab titles, the navigation
 * click handler and a menu provider. onResume tints the tab indicator when a theme color resolves,
 * and onDestroyView detaches the adapter.
 */
package com.example.simplecalculate.ui.weight.view;

import app.callbacks.ClickHandler;

import pager.TabPagerAdapter;

import androidx.core.view.ViewCompat;

import app.ui.converter.CalcBaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import ui.history.callbacks.HistoryMenuCallback;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.weight.WeightActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.layout.AppUtils;

public class WeightFragment extends CalcBaseFragment {

    public ViewPager2 viewPager;
    public SlidingTabLayout tabLayout;
    public Toolbar toolbar;

    @Override
    public final void loadConfig() {
        super.loadConfig();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls super.loadConfig directly, which has the same effect as this class's own
        // loadConfig, since that only delegates.
        super.loadConfig();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        
        View safeTarget = view.findViewById(R.id.home_coordinator);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        
        HomeInsetsListener listener = new HomeInsetsListener(safeTarget,13);
        // The listener is set on the decor root view and given the coordinator view to act on.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
        
        tabLayout = view.findViewById(R.id.tab_layout);
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.view_pager);
        
        // Using the child fragment manager and this fragment's lifecycle makes the pager's pages
        // belong to this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle(), 8);
        viewPager.setAdapter(adapter);
        
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_chart_title));
        titles.add(getString(R.string.tab_entry_title));
        // Titles bind to pages by position, so the chart title labels page 0 and the entry title
        // labels page 1.
        tabLayout.setViewPager2(viewPager, titles);
        
        ((WeightActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(23, this));
        // The menu provider is active only while the view lifecycle is RESUMED and is removed when
        // the view is destroyed.
        requireActivity().addMenuProvider(new HistoryMenuCallback(this, 2), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int resolveColor = AppUtils.resolveColor(themeKey, themeVariant, requireContext());
        // With no theme color, the indicator and overscroll mode keep their defaults.
        if (resolveColor == 0) {
            return;
        }
        Integer.toHexString(resolveColor);
        tabLayout.setIndicatorColor(resolveColor);
        // The value 2 is View.OVER_SCROLL_NEVER.
        viewPager.setOverScrollMode(2);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        tabLayout = null;
        toolbar = null;
        // The adapter is detached before the pager reference is dropped, so the pager stops
        // holding it.
        viewPager.setAdapter(null);
        viewPager = null;
    }
}
