/*
 * Hosts a two-tab date screen made of a ViewPager2 fed by TabPagerAdapter, a SlidingTabLayout
 * bound to it, and a Toolbar that serves as the activity's action bar and closes the activity on
 * navigation. Toolbar items switch the current countdown page between a one-column list and a
 * two-column grid through setLayoutMode; other items go to a MultiListener. One page-change
 * callback is registered when the view is built, registered again in onStart and removed in
 * onStop. onResume applies window insets and the theme's indicator color.
 */
package com.example.simplecalculate.ui.date.view;

import androidx.core.view.ViewCompat;

import widgets.InsetsApplier;

import android.os.Bundle;
import app.callbacks.MultiListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.layout.AppUtils;
import app.ui.converter.CalcBaseFragment;
import widget.PageChangeCallback;
import pager.TabPagerAdapter;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.DateActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

public class DateCalFragment extends CalcBaseFragment {
    public SlidingTabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager2 viewPager;

    /**
     * One shared instance, because unregisterOnPageChangeCallback removes only the exact object
     * that was registered.
     */
    public final PageChangeCallback pageChangeListener = new PageChangeCallback(5, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);  // the toolbar is the action bar, whose menu comes from onCreateOptionsMenu
        loadConfig();
    }

    /**
     * Acts only when the visible page is a CountdownDateFragment. It swaps that fragment's layout
     * manager, keeps the first visible position in cachedCount, and sets the matching compactMode
     * flags on the adapter and the fragment.
     */
    public void setLayoutMode(boolean isCompact) {
        // Looks up the page fragment by the tag "f" plus the current index. For any page that is
        // not a CountdownDateFragment, nothing changes.
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());

        if (currentFragment instanceof CountdownDateFragment) {
            CountdownDateFragment fragment = (CountdownDateFragment) currentFragment;

            if (isCompact) {
                fragment.dateAdapter.compactMode = true;
                // Only a grid is swapped here. If the list is already linear, cachedCount keeps
                // its earlier value, and the scroll below returns to that position.
                if (fragment.gridRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    fragment.cachedCount = ((GridLayoutManager)fragment.gridRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    fragment.gridRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                }
            } else {
                fragment.dateAdapter.compactMode = false;
                // GridLayoutManager extends LinearLayoutManager, so this also matches an existing
                // grid and replaces it with a fresh two-column grid.
                if (fragment.gridRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    fragment.cachedCount = ((LinearLayoutManager)fragment.gridRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    fragment.gridRecyclerView.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
                }
            }

            // Reattaches the adapter after the manager swap, then scrolls to the position saved from
            // the old manager.
            fragment.gridRecyclerView.setAdapter(fragment.dateAdapter);
            fragment.gridRecyclerView.scrollToPosition(fragment.cachedCount);

            fragment.compactMode = isCompact;
        }
    }

    @Override
    public void loadConfig() {
        super.loadConfig();

        // 结果未使用
        Integer.toHexString(themeVariant);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      View rootView = inflater.inflate(R.layout.fragment_countdown_fixed_tab, container, false);
      tabLayout = rootView.findViewById(R.id.tabLayout_fixed);
      toolbar = rootView.findViewById(R.id.toolbar_layout);
      viewPager = rootView.findViewById(R.id.viewPager_main2);

      // 2. 实例化 FragmentStateAdapter
      TabPagerAdapter pagerAdapter = new TabPagerAdapter(
          getChildFragmentManager(),
          getLifecycle(),
          3);

      // 3. 绑定 ViewPager2 和 Adapter
      viewPager.setAdapter(pagerAdapter);

      // 4. 绑定 SlidingTabLayout 和 ViewPager2
      ArrayList<String> tabList = new ArrayList<>(Arrays.asList(getString(R.string.countdown), getString(R.string.dateCal)));
      // Tab titles pair with pages in list order: countdown first, then date calculation.
      tabLayout.setViewPager2(viewPager, tabList); // 关键绑定方法

      ((DateActivity) requireActivity()).setSupportActionBar(toolbar);
      // The navigation icon ends the hosting activity rather than going back within it.
      toolbar.setNavigationOnClickListener(v -> {
          requireActivity().finish();
      });

      // First registration. onStart unregisters before registering again, so the callback is never
      // attached twice.
      viewPager.registerOnPageChangeCallback(pageChangeListener);

      toolbar.inflateMenu(R.menu.menu_count);
      // The two layout items are handled here; the others go to the menu listener (the display-mode choice).
      toolbar.setOnMenuItemClickListener(item -> {
          int id = item.getItemId();
          if (id == R.id.action_compact_mode) {
              setLayoutMode(true);
              item.setChecked(true);
            return true;
          } else if (id == R.id.action_grid_mode) {
              setLayoutMode(false);
              item.setChecked(true);
            return true;
          }
          return new MultiListener(11, this).onMenuItemClick(item);  // the display-mode item opens its choice
      });

      return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabLayout = null;
        toolbar = null;
        // Detaches the adapter before dropping the pager reference, since the view is gone after
        // this point.
        viewPager.setAdapter(null);
        viewPager = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 重新注册页面切换回调（onStop 中已移除）
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 在根视图上设置窗口边距监听
        View view = getView();
        if (view != null) {
            View appbarLayout = view.findViewById(R.id.appbar_layout);
            // Listens on the window's root view and hands the insets to an InsetsApplier built for
            // appbar_layout.
            final View rootview = requireActivity().getWindow().getDecorView().getRootView();
            InsetsApplier insetsApplier = new InsetsApplier(appbarLayout, 25);
            ViewCompat.setOnApplyWindowInsetsListener(rootview, insetsApplier);
        }

        // 获取按钮颜色
        final int buttonColor = AppUtils.resolveColor(
                themeKey,
                themeVariant,
                requireContext());
        // A resolved color of 0 ends onResume early, so both the indicator color and the
        // over-scroll setting below are skipped.
        if (buttonColor == 0) return;

        Integer.toHexString(buttonColor);

        tabLayout.setIndicatorColor(buttonColor);
        // ViewPager2's first child is its internal RecyclerView. Turning off its over-scroll
        // removes the edge effect when swiping past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_count, menu);
    }

    /**
     * Removing the callback here stops page changes from being reported while the fragment is not
     * started.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 移除页面切换回调
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }
}
