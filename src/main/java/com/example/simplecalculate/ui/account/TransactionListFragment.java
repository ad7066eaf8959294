/*
 * Lists account records from AccountViewModel's yearlyTotalsLiveData in a RecyclerView and opens a
 * chosen record for editing. openTransaction hands the tapped AccountRecord to the shared
 * AccountViewModel by setting accountsLiveData, which DetailFragment reads as the record it edits,
 * and then navigates with a bundle naming this fragment. Scroll state lives in an activity-scoped
 * PairViewModel: onCreateView reads it into savedPosition and savedOffset, and onPause writes
 * those fields back. The list, its adapter and their listeners are set up in onActivityCreated,
 * after onCreateView, and released in onDestroyView.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ItemActionListener;
import app.bill.list.BillListAdapter;
import widgets.ScrollListener;
import app.layout.ClassNames;
import app.layout.StringUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.AccountRecord;

import java.util.List;
import java.util.Objects;

public class TransactionListFragment extends Fragment {

    public BillListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * savedPosition and savedOffset are restored from PairViewModel in onCreateView and are
     * exactly what onPause persists, so anything that updates them in between decides what is
     * restored next time.
     */
    public int savedPosition;
    public int savedOffset;
    public boolean ready;
    public AccountViewModel accountViewModel;
    public PairViewModel listViewModel;

    /**
     * Throws NullPointerException if the list has not been published yet, and
     * IndexOutOfBoundsException if position lies outside it. It must run on the main thread,
     * because it calls setValue.
     */
    public static void openTransaction(TransactionListFragment parent, View view, int position) {
        // 从列表中获取选中位置的记录，并更新到 AccountViewModel 的当前记录
        List dataItemList = (List) parent.accountViewModel.yearlyTotalsLiveData.getValue();
        Objects.requireNonNull(dataItemList);
        AccountRecord tran = (AccountRecord) dataItemList.get(position);
        AccountViewModel model = parent.accountViewModel;
        // The LiveData may still be unset at this point. It is created with a placeholder record,
        // which the setValue just below replaces at once.
        if (model.accountsLiveData == null) {
            model.accountsLiveData = new MutableLiveData();
            model.accountsLiveData.setValue(new AccountRecord());
        }
        model.accountsLiveData.setValue(tran); // 更新当前记录

        Bundle bundle = new Bundle();
        bundle.putString("fragment", StringUtils.getFragmentName(parent));
        // Navigates with the view's NavController; the bundle carries this fragment's name under
        // the key "fragment".
        Navigation.findNavController(view).navigate(2131363394, bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558568, container, false);

        // 获取 ViewModel 以保存滚动位置
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullParameter(activity, "owner");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        ViewModelProvider provider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(PairViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The view model is scoped to the activity, so the saved scroll pair outlives this
        // fragment's view and instance.
        listViewModel = (PairViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        // IntPair keeps the offset in first and the position in second, and onPause writes them in
        // the same order, so both sides must stay in step. Both values default to 0 when nothing
        // has been saved.
        savedPosition = listViewModel.getPairB().getValue() != null ? ((IntPair) listViewModel.getPairB().getValue()).second : 0;
        savedOffset = listViewModel.getPairB().getValue() != null ? ((IntPair) listViewModel.getPairB().getValue()).first : 0;
        ready = true;

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = requireView().findViewById(R.id.list);
        TextView emptyView = requireView().findViewById(R.id.empty);

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        // With reverse layout, adapter position 0 is drawn at the bottom; orientation 1 is
        // vertical.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(1);

        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        adapter = new BillListAdapter(1);
        recyclerView.setAdapter(adapter);

        // 初始化 ViewModel
        FragmentActivity activity = requireActivity();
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

        // 观察年度总额数据变化
        (accountViewModel = (AccountViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass)).yearlyTotalsLiveData
                .observe(getViewLifecycleOwner(), new ListChangeObserver(this, emptyView, 1));

        // 设置滚动监听
        recyclerView.addOnScrollListener(new ScrollListener(6, this));
        BillListAdapter listAdapter = adapter;
        // 设置点击监听
        listAdapter.clickHandler = new ItemSelectListener(this, 0);
        // 设置操作按钮监听
        listAdapter.secondActionHandler = new ItemActionListener(5, this);
        listAdapter.firstActionHandler = new ItemSelectListener(this, 1);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // 保存当前滚动位置到 ViewModel
        listViewModel.getPairB().setValue(new IntPair(savedOffset, savedPosition));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        // 清理 RecyclerView
        recyclerView.setAdapter(null);
        recyclerView = null;
    }
}
