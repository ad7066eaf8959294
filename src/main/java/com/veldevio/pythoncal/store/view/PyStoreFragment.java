/*
 * Builds the store home screen. Window insets are applied to the state bar and footer. The top bar
 * gets either a theme-tinted gradient or a plain color, depending on the fill flag. A two-tab
 * SlidingTabLayout is set up, along with a horizontal category strip and two ViewPager2 pagers,
 * one with cards and one with category items. As in CategoryFragment, it observes storeData from
 * its own fragment-scoped StoreViewModel, starting the background load only on first use, with
 * ChangeObserver index 1 instead of 0. All view-bound adapters and the tab layout are cleared in
 * onDestroyView.
 */
package com.veldevio.pythoncal.store.view;

import app.ui.holder.TaskHolder;

import app.transition.MultiCallback;

import app.background.TaskRunnable;

import app.listadapters.CardListAdapter;
import app.listadapters.MixedItemAdapter;
import app.listadapters.StoreAdapter;

import app.script.InsetsMarginListener;

import androidx.core.view.ViewCompat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.view.BaseNavFragment;

import app.ui.observer.ChangeObserver;

import app.callbacks.MultiListener;

import app.layout.ColorUtils;

import viewmodel.StoreViewModel;

public class PyStoreFragment extends BaseNavFragment {

    public int themeColor;
    public boolean fillThemeEnabled;
    public SlidingTabLayout tabLayout;
    public StoreAdapter categoryAdapter;
    public CardListAdapter pagerAdapter;
    public MixedItemAdapter secondPagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从 arguments 中获取参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to the resource color and false; with no arguments at all,
            // themeColor stays 0 and fillThemeEnabled stays false.
            themeColor = arguments.getInt("themeColor", requireContext().getColor(R.color.themeColor));
            fillThemeEnabled = arguments.getBoolean("fillThemeEnable", false);
            String.format("%X", themeColor);
        }
        String.format("%X", themeColor);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_py_store, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment from referencing views and adapters of a destroyed
        // view hierarchy, since the fragment can outlive its view.
        this.tabLayout = null;
        this.categoryAdapter = null;
        this.pagerAdapter = null;
        this.secondPagerAdapter = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View stateBar = view.findViewById(R.id.pyStoreStateBar);
        View footLayout = view.findViewById(R.id.pyStoreFootLayout);
        View decorView = requireActivity().getWindow().getDecorView().getRootView();
        InsetsMarginListener topInsetHandler = new InsetsMarginListener(stateBar, footLayout, 2);
        // This sets the same root-view listener slot as CategoryFragment, so whichever fragment
        // sets it last is the one whose views receive insets.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, topInsetHandler);

        View topBarLayout = view.findViewById(R.id.pyStoreTopBarLayout);
        if (fillThemeEnabled) {
            // With three evenly spaced stops at 0, 0.5 and 1, the tint from ColorUtils.blend
            // appears only at the top, fading into white by the middle and staying white to the
            // bottom.
            GradientDrawable topBarButtonBg = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ColorUtils.blend(themeColor, Color.WHITE), Color.WHITE, Color.WHITE}); // 渐变颜色数组
            topBarButtonBg.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 渐变类型为线性渐变
            topBarLayout.setBackground(topBarButtonBg);
        } else {
            topBarLayout.setBackgroundColor(requireContext().getColor(R.color.topNavBackground));
        }

        tabLayout = view.findViewById(R.id.pyStoreTabLayout);
        Toolbar toolbar = view.findViewById(R.id.pyStoreToolbar);
        String[] titles = {"常用", "仓库"};
        // There are two tabs, indices 0 and 1, and tab 1 is made current.
        tabLayout.setCurrentTab(1);
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new TaskHolder(15, this));
        if (fillThemeEnabled) {
            // With fill on, unselected tab text uses the blend of white and black; otherwise it
            // uses the unSelColor resource.
            tabLayout.setTextUnselectColor(ColorUtils.blend(Color.WHITE, Color.BLACK));
        } else {
            tabLayout.setTextUnselectColor(requireContext().getColor(R.color.unSelColor));
        }


        RecyclerView topRecyclerView = view.findViewById(R.id.topRecyclerView);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        this.categoryAdapter = new StoreAdapter(0);
        this.categoryAdapter.secondary = new MultiListener(2, this);
        topRecyclerView.setAdapter(categoryAdapter);

        ViewPager2 firstPager = view.findViewById(R.id.pyStoreViewPager);
        this.pagerAdapter = new CardListAdapter(0);
        // Each callback gets its own MultiCallback instance, even though both are built with the
        // same argument.
        this.pagerAdapter.callbackA = new MultiCallback(12);
        this.pagerAdapter.callbackB = new MultiCallback(12);
        firstPager.setAdapter(pagerAdapter);
        // ViewPager2 keeps up to three pages on each side of the visible one created and laid out,
        // so nearby pages are ready before they are swiped to.
        firstPager.setOffscreenPageLimit(3);
        // A ViewPager2's only child is its internal RecyclerView; the edge glow belongs to that
        // child, so the over-scroll mode is set there rather than on the pager itself.
        View childView0 = firstPager.getChildAt(0);
        childView0.setOverScrollMode(View.OVER_SCROLL_NEVER);


        ViewPager2 secondPager = view.findViewById(R.id.pyStoreItemForCategory);
        this.secondPagerAdapter = new MixedItemAdapter(1);
        secondPager.setAdapter(secondPagerAdapter);
        secondPagerAdapter.textColor = this.themeColor;
        secondPagerAdapter.payload = new MultiCallback(11);
        secondPager.setOffscreenPageLimit(3);
        View childView1 = secondPager.getChildAt(0);
        childView1.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // This is the same first-use check as in CategoryFragment, but the ViewModel here belongs
        // to this fragment, so the two fragments never share storeData.
        StoreViewModel viewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        // 首次使用时创建数据并在后台加载
        if (viewModel.storeData == null) {
            viewModel.storeData = new MutableLiveData<>();
            viewModel.executor.execute(new TaskRunnable(3, viewModel));
        }
        // The observer is tied to the view lifecycle, so it stops before onDestroyView clears the
        // adapters it could otherwise reach.
        viewModel.storeData.observe(this.getViewLifecycleOwner(), new ChangeObserver(1, this));
    }
}
