/*
 * Shows a pager with income and expense tab titles beneath a colour gradient taken from the theme.
 * onViewCreated wires window insets, obtains the activity-scoped AccountViewModel, attaches the
 * tab adapter, restores the saved tab and derives the theme colour into startColor1. onResume
 * turns that colour into the gradient background and the status bar colour, onPause writes the
 * current tab back into the view model's ConfigData, and onDestroyView detaches the adapter and
 * drops the view references. Because onResume and onPause use pager and gradientView, they rely on
 * onViewCreated having run first.
 */
package com.example.simplecalculate.ui.account;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;


import android.graphics.Color;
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
import app.layout.AppUtils;
import app.layout.ClassNames;
import app.layout.DeviceUiUtils;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import pager.TabPagerAdapter;

public class IncomeFragment extends Fragment {
    /**
     * startColor holds the theme type from the view model and endColor holds the raw custom
     * colour. startColor1 ends up as the resolved colour, or as the color_450 resource when
     * resolution gives 0.
     */
    public int startColor, endColor,startColor1;
    public SlidingTabLayout tabLayout;
    public View gradientView;
    public ViewPager2 pager;
    public AccountViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed.
        BackPressCallback callback = new BackPressCallback(7, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_income, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter while pager is still set; the nulled fields are assigned again in
        // the next onViewCreated.
        pager.setAdapter(null);
        //清空变量，由垃圾回收器处理
        pager=null;
        tabLayout=null;
        gradientView=null;
    }

    @Override
    public void onPause() {
        super.onPause();

        //记住viewPage1当前item的位置
        int currentItem = pager.getCurrentItem();
        ((ConfigData) viewModel.getConfigLiveData().getValue()).setIncomePager(currentItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resolves a colour from the theme type and startColor1; a result of 0 falls back to the
        // color_450 resource.
        int statusColor= AppUtils.resolveColor(startColor,startColor1,requireContext());
        if (statusColor==0){statusColor=requireContext().getColor(R.color.color_450);}
        //关闭过滚模式
        pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        //设置状态栏和背景颜色
        int gradientColor =  statusColor;
        //在列顶部的颜色
        int blendedColor1=statusColor;
        //计算在列底部的颜色
        int[] colors = DeviceUiUtils.createLightColors(blendedColor1);

        // A top-to-bottom gradient runs from the status colour to the first light shade derived
        // from it, matching the status bar colour that is set just after.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, // 渐变方向
                new int[]{gradientColor, colors[0]} // 渐变颜色数组
        );

        // 将背景颜色画到 VIEW
        gradientView.setBackground(gradientDrawable);
        DeviceUiUtils.setStatusBarColor(requireActivity(),statusColor);

    }


    @Override
    public void onViewCreated(View bindView, Bundle savedInstanceState) {
        super.onViewCreated(bindView, savedInstanceState);

        //处理窗口边衬区
        View layout=bindView.findViewById(R.id.income_main);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // Insets are handled on the activity's root decor view, and the listener is given the
        // income layout and 2.
        WindowInsetsListener onApplyWindowInsetsListener = new WindowInsetsListener(layout, 2);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, onApplyWindowInsetsListener);

        FragmentActivity owner=requireActivity();
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The key copies ViewModelProvider's default prefix followed by the qualified class name,
        // so this returns the same activity-scoped AccountViewModel that a default lookup in the
        // activity would return.
        String key="androidx.lifecycle.ViewModelProvider.DefaultKey:";
        ViewModelStore store = owner.getViewModelStore();
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        CreationExtras extras = owner.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider viewModelProvider = ViewModelProvider.create(store, factory, extras);

        KClass modelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);

            String canonicalName = modelClass.getQualifiedName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            viewModel = (AccountViewModel) viewModelProvider.get(key + canonicalName, modelClass);



        tabLayout = requireView().findViewById(R.id.income_tab);
        pager = requireView().findViewById(R.id.income_pager);
        gradientView = bindView.findViewById(R.id.view_gradient);//渐变色视图

        TabPagerAdapter tabPagerAdapter =
                new TabPagerAdapter(getChildFragmentManager(), getLifecycle(), 6);
        pager.setAdapter(tabPagerAdapter);

        tabLayout.setViewPager2(
                pager, new ArrayList<>(Arrays.asList(new String[]{
                        getString(R.string.text_Current_month_income), getString(R.string.text_Current_month_expense)})));
        tabLayout.setTextUnselectColor(DeviceUiUtils.blendColor(Color.WHITE, Color.BLACK, 0.9));//未选择时的颜色
        // Restores the tab saved in onPause, without animation.
        pager.setCurrentItem(((ConfigData) viewModel.getConfigLiveData().getValue()).getIncomePager(), false);
        startColor=viewModel.getThemeType2();
        startColor1=endColor=viewModel.getThemeCustomColor2();

        //程序设定的渐变值等于0时，指定从资源中取值
        if(AppUtils.resolveColor(startColor,startColor1,requireContext())==0){
            startColor1=requireContext().getColor(R.color.color_450);
        }
        else {
            startColor1=AppUtils.resolveColor(startColor,endColor,requireContext());
        }

    }


}
