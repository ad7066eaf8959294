/*
 * Shows monthly totals from an activity-scoped AccountViewModel in a vertical list and keeps a
 * scroll position in an activity-scoped PairViewModel. onCreateView reads the saved pair into
 * savedPosition and savedOffset, onActivityCreated builds the RecyclerView, adapter, data observer
 * and click handlers, and onPause writes the two fields back. Because both view models belong to
 * the activity, the saved pair and the list data outlive this fragment's view. onItemClick puts
 * the tapped record into the shared view model before it navigates, so the next destination can
 * read it from there.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.MutableLiveData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bill.list.BillListAdapter;
import com.example.simplecalculate.data.AccountRecord;
import actions.ItemActionListener;
import widgets.ScrollListener;

import java.util.List;
import java.util.Objects;

import app.layout.StringUtils;

/*
  账单列表 Fragment
 */
public class AccountListFragment extends Fragment {

    /**
     * Shared with the activity and set in onActivityCreated; onItemClick reads its list and
     * selected-record LiveData.
     */
    public AccountViewModel listViewModel; // 列表 ViewModel

    public RecyclerView recyclerView; // 列表视图

    public BillListAdapter adapter; // 列表适配器
    // 标记 View 创建完成
    public boolean viewCreated = false;
    /**
     * Activity-scoped holder of the scroll pair, read in onCreateView and written in onPause.
     */
    public PairViewModel settingsViewModel;

    // 缓存的滚动状态
    public int savedPosition = 0;
    /**
     * Scroll offset paired with savedPosition; both default to 0, meaning the start of the list.
     */
    public int savedOffset = 0;

    // ====== 生命周期：视图创建 ======
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState
    ) {

        View view = inflater.inflate(com.example.simplecalculate.R.layout.fragment_list, container, false);


        // ====== 初始化 ViewModel ======
        settingsViewModel = new ViewModelProvider(requireActivity()).get(PairViewModel.class);
        // The pair's second value is the offset and its first is the position; when nothing has
        // been stored yet, both fall back to 0.
        savedOffset = settingsViewModel.getPairD().getValue() != null ? ((IntPair) settingsViewModel.getPairD().getValue()).second : 0;
        savedPosition = settingsViewModel.getPairD().getValue() != null ? ((IntPair) settingsViewModel.getPairD().getValue()).first : 0;

        viewCreated = true;
        return view;
    }

    // ====== 生命周期：Activity 创建完成 ======
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ====== 初始化视图 ======
        recyclerView = requireView().findViewById(com.example.simplecalculate.R.id.recyclerView);
        TextView emptyView = requireView().findViewById(com.example.simplecalculate.R.id.emptyView);

        // ====== 配置 RecyclerView ======
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout with stack-from-end puts adapter position 0 at the bottom and anchors the
        // content to the bottom edge.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // ====== 初始化适配器 ======
        adapter = new BillListAdapter(0);
        recyclerView.setAdapter(adapter);

        // ====== 初始化 ViewModel ======
        listViewModel = new ViewModelProvider(requireActivity())
                .get(AccountViewModel.class);

        // ====== 订阅列表数据 ======
        listViewModel.monthlyTotalsLiveData.observe(
                getViewLifecycleOwner(),
                new ListChangeObserver(this, emptyView, 0)

        );

        // ====== 滚动监听 ======
        recyclerView.addOnScrollListener(new ScrollListener(4, this));

        // ====== 列表项点击事件 ======
        adapter.clickHandler = new ItemClickDelegate(this, 0);
        // The row click and the first action both use ItemClickDelegate, told apart by 0 and 1;
        // the second action goes to ItemActionListener.
        adapter.secondActionHandler = new ItemActionListener(4, this);
        adapter.firstActionHandler = new ItemClickDelegate(this, 1);
    }

    // ====== 生命周期：视图销毁 ======
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // ====== 清理 RecyclerView 和 Adapter，避免内存泄漏 ======
        adapter = null;
        // The adapter is detached before the field is cleared, so the view no longer references
        // it; after this, recyclerView is null until the view is rebuilt.
        recyclerView.setAdapter(null);
        recyclerView = null;
    }

    // ====== 生命周期：页面暂停 ======
    @Override
    public final void onPause() {
        // The current position and offset are written as a new IntPair, and onCreateView reads it
        // back when the view is recreated.
        super.onPause();

        // ====== 保存滚动状态到 ViewModel ======
        settingsViewModel.getPairD().setValue(new IntPair(savedPosition, savedOffset));


    }

    /**
     * input indexes the current monthly-totals list. A null list fails at requireNonNull, and an
     * out-of-range index makes list.get throw.
     */
    public static void onItemClick(AccountListFragment fragment, View view, int input) {

        List list = (List) fragment.listViewModel.monthlyTotalsLiveData.getValue();
        Objects.requireNonNull(list);
        AccountRecord record = (AccountRecord) list.get(input);

        // 首次使用时创建选中记录的 LiveData
        AccountViewModel viewModel = fragment.listViewModel;
        // The selected-record LiveData is created on first use with a blank record, which the next
        // line replaces with the tapped one.
        if (viewModel.accountsLiveData == null) {
            (viewModel.accountsLiveData = new MutableLiveData()).setValue(new AccountRecord());
        }
        viewModel.accountsLiveData.setValue(record);

        Bundle bundle = new Bundle();
        // Passes the name StringUtils derives from this fragment under the key "fragment" as a
        // navigation argument.
        bundle.putString("fragment", StringUtils.fragmentName(fragment));
        Navigation.findNavController(view).navigate(
                com.example.simplecalculate.R.id.action_navigation_summary_list_to_detail, bundle);
    }

}
