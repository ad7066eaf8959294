/*
 * Shows one store category as a vertical list. onCreate reads the theme color and title from the
 * fragment arguments. onViewCreated applies window insets to the header and add button, wires the
 * add and edit buttons to CategoryDialogClickListener with different indices, and builds a
 * MixedItemAdapter tinted with the theme color. It then observes storeData from a StoreViewModel
 * scoped to this fragment, starting a background load only when that data does not exist yet.
 * onDestroyView drops the adapter and title references.
 */
package com.veldevio.pythoncal.store.view;

import app.transition.MultiCallback;

import app.background.TaskRunnable;

import app.script.InsetsMarginListener;

import app.listadapters.MixedItemAdapter;

import androidx.core.view.ViewCompat;

import app.ui.observer.CategoryDialogClickListener;
import app.ui.observer.ChangeObserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.view.BaseNavFragment;

import viewmodel.StoreViewModel;

public class CategoryFragment extends BaseNavFragment {

    public int themeColor;
    public String titleName;
    public TextView titleView;
    public MixedItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从 arguments 中获取参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When there are no arguments at all, themeColor keeps the int default 0 and titleName
            // stays null.
            themeColor = arguments.getInt("themeColor", requireContext().getColor(R.color.themeColor));
            arguments.getBoolean("fillThemeEnable", false);
            arguments.getLong("categoryId");
            titleName = arguments.getString("titleName", "");
            String.format("%X", themeColor);
        }
        String.format("%X", themeColor);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing these fields stops it from holding onto
        // the destroyed view hierarchy.
        this.adapter = null;
        this.titleView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View header = view.findViewById(R.id.categoryHeader);
        View bottom = view.findViewById(R.id.categoryAddButton);
        View decorView = requireActivity().getWindow().getDecorView().getRootView();
        InsetsMarginListener topInsetHandler = new InsetsMarginListener(header, bottom, 1);
        // The listener goes on the activity's root view, not this fragment's view, so setting it
        // replaces any listener already there, including the one PyStoreFragment installs on the
        // same root; the last fragment to call this wins.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, topInsetHandler);

        Button addItemButton = view.findViewById(R.id.addItemButton);
        addItemButton.setOnClickListener(new CategoryDialogClickListener(this, 0));

        this.titleView = view.findViewById(R.id.categoryTitleName);
        // isEmpty covers both null and "", so in either case the title text from the layout is
        // kept.
        if(!TextUtils.isEmpty(this.titleName)) this.titleView.setText(this.titleName);
        ImageButton categoryEditButton = view.findViewById(R.id.categoryEditButton);
        categoryEditButton.setOnClickListener(new CategoryDialogClickListener(this, 1));

        RecyclerView categoryList = view.findViewById(R.id.categoryList);
        this.adapter = new MixedItemAdapter(0);
        categoryList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(this.adapter);
        this.adapter.textColor = themeColor;
        this.adapter.payload = new MultiCallback(11);

        // The ViewModel is scoped to this fragment, so it is kept across configuration changes of
        // this fragment but is not shared with PyStoreFragment, which loads its own copy.
        StoreViewModel viewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        // 首次使用时创建数据并在后台加载
        if (viewModel.storeData == null) {
            viewModel.storeData = new MutableLiveData<>();
            viewModel.executor.execute(new TaskRunnable(3, viewModel));
        }
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, so it is not called after onDestroyView has cleared titleView and adapter.
        viewModel.storeData.observe(this.getViewLifecycleOwner(), new ChangeObserver(0, this));
    }
}
