/*
 * Hosts a two-tab ViewPager2 whose pages come from TabPagerAdapter, with a SlidingTabLayout bound
 * to it and a gradient background coloured from the app theme. The selected page is restored in
 * onViewCreated from the ConfigData value of the activity-scoped AccountViewModel and written back
 * into that same object in onPause, so the chosen tab survives view recreation. onResume
 * recomputes the theme colour each time and repaints the background gradient and the status bar.
 * onCreate registers a back-press callback tied to this fragment's lifecycle.
 */
package com.example.simplecalculate.ui.account;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager2.widget.ViewPager2;

import widgets.BackPressCallback;
import pager.TabPagerAdapter;
import app.layout.AppUtils;
import app.layout.ClassNames;
import app.layout.DeviceUiUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class ExpenseFragment extends Fragment {
    public ViewPager2 viewPager;
    public TabPagerAdapter pagerAdapter;
    public AccountViewModel accountViewModel;
    public SlidingTabLayout tabLayout;
    public View backgroundView;
    public int themeType;
    public int themeCustomColor;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131558554, container, false);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 拦截返回
        BackPressCallback callback = new BackPressCallback(5, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                callback);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View topLayer = view.findViewById(R.id.topLayer);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        WindowInsetsListener insetsListener = new WindowInsetsListener(topLayer, 1);
        // The listener is set on the window's root view but is given topLayer to adjust.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // 初始化 ViewModel
        FragmentActivity activity = requireActivity();
        // This is the same activity-scoped lookup that the other account fragments use, so it
        // yields the AccountViewModel instance they share.
        Intrinsics.checkNotNullParameter(activity, "owner");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        ViewModelProvider provider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        accountViewModel = (AccountViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        // 初始化控件
        viewPager = requireView().findViewById(R.id.pager);
        tabLayout = requireView().findViewById(R.id.sliding_tab_layout);
        // The pages are owned by the child fragment manager and this fragment's lifecycle, so they
        // live and die with this fragment.
        pagerAdapter = new TabPagerAdapter(
                getChildFragmentManager(), getLifecycle(), 5);
        backgroundView = view.findViewById(R.id.backgroundView);
        viewPager.setAdapter(pagerAdapter);

        // 设置标签文本
        ArrayList<String> fragmentTitles = new ArrayList<>(
                Arrays.asList(new String[]{getString(2132017515),
                        getString(2132017496)}));
        tabLayout.setViewPager2(viewPager, fragmentTitles);
        // 设置非选中标签颜色
        tabLayout.setTextUnselectColor(DeviceUiUtils.blendColor(-1, -16777216, 0.9));
        // The LiveData must already hold a ConfigData here; otherwise getValue returns null and
        // getExpensePager throws NullPointerException.
        int savedPagerPage = ((ConfigData) accountViewModel.getConfigLiveData()
                .getValue()).getExpensePager();
        // Passing false jumps straight to the saved page without the smooth-scroll animation.
        viewPager.setCurrentItem(savedPagerPage, false);

        // 获取主题设置
        themeType = accountViewModel.getThemeType2();
        themeCustomColor = accountViewModel.getThemeCustomColor2();
        if (AppUtils.resolveColor(themeType, themeCustomColor, requireContext()) == 0) {
            requireContext().getColor(2131099720);
            return;
        }
        AppUtils.resolveColor(themeType, themeCustomColor, requireContext());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A zero colour means no theme colour is set, so a fixed resource colour is used instead;
        // unlike in onViewCreated, this fallback is kept and applied.
        int dx = AppUtils.resolveColor(themeType, themeCustomColor,
                requireContext());
        if (dx == 0) {
            dx = requireContext()
                    .getColor(2131099720);
        }
        // Child 0 of a ViewPager2 is its internal RecyclerView, and mode 2 is OVER_SCROLL_NEVER,
        // which removes the edge glow.
        viewPager.getChildAt(0).setOverScrollMode(2);
        // The gradient runs from the theme colour at the top to the first colour that
        // createLightColors derives from it.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{dx,
                        DeviceUiUtils.createLightColors(dx)[0]});
        backgroundView.setBackground(gradient);
        DeviceUiUtils.setStatusBarColor(requireActivity(),
                dx);
    }

    @Override
    public final void onPause() {
        // The current page is written into the ConfigData object held by the LiveData without
        // calling setValue, so observers are not notified; onViewCreated reads the value directly
        // the next time.
        super.onPause();
        // 保存页面状态
        int currentPosition = viewPager.getCurrentItem();
        ((ConfigData) accountViewModel.getConfigLiveData()
                .getValue()).setExpensePager(currentPosition);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        pagerAdapter = null;
        // pagerAdapter is cleared first, but the pager keeps its own reference until
        // setAdapter(null) detaches it.
        viewPager.setAdapter(null);
        viewPager = null;
        tabLayout = null;
        backgroundView = null;
    }
}
