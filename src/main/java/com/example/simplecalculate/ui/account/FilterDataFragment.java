/*
 * Shows the records of the default account for one date in a vertical list, with a
 * delete-confirmation dialog and navigation to a detail screen. onCreateView sets up the toolbar
 * and list, then reads the filter date and account-tag flag from the activity-scoped
 * AccountViewModel. It binds them into a Room query that runs on an IO thread, and the result is
 * delivered on the main thread to a ResultObserver. onItemClick stores the tapped record in the
 * view model's accountsLiveData before navigating, so the record is shared through the activity
 * scope. showConfirmDialog passes the item position to the yes button's listener.
 */
package com.example.simplecalculate.ui.account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.view.ViewCompat;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;


import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.data.AccountQueryTask;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.ui.activity.AccountsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.bill.list.BillListAdapter;
import widgets.BackPressCallback;
import app.util.ButtonStateHelper;
import app.script.InsetsMarginListener;
import ui.countdown.NavigationClickListener;
import observer.ResultObserver;
import app.dispatch.TaskHandler;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public class FilterDataFragment extends Fragment {
    public Toolbar toolbar;
    public AccountViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * Built with constructor argument 1. Its click and action handlers are the
     * FilterDataClickListener and FilterDataItemListener instances with index 0 and 2.
     */
    public BillListAdapter firstAdapter;
    public BillListAdapter secondAdapter;
    //类型标签
    public int tagType;
    /**
     * Raw list read by adapter position in onItemClick. Each entry read there must be an
     * AccountRecord, or the cast throws ClassCastException.
     */
    public List dataList = new ArrayList<>();
    /**
     * Disposed in onDestroy, not onDestroyView, so it spans the whole fragment lifetime.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The position must be a valid index into dataList, or get throws IndexOutOfBoundsException.
     * The view must be attached to a navigation host for findNavController to succeed.
     */
    public static void onItemClick(FilterDataFragment filterDataFragment, View view1, int position) {
        AccountRecord accountRecord = (AccountRecord) filterDataFragment.dataList.get(position);
        AccountViewModel model = filterDataFragment.viewModel;
        // The placeholder record set on lazy creation is overwritten on the next statement, so the
        // LiveData always ends up holding the tapped record.
        if (model.accountsLiveData == null) {
            model.accountsLiveData = new MutableLiveData();
            model.accountsLiveData.setValue(new AccountRecord());
        }
        model.accountsLiveData.setValue(accountRecord);
        //跳转并传递数据
        Bundle bundle = new Bundle();
        // The "fragment" argument carries the name StringUtils.nameOf returns for this fragment.
        bundle.putString("fragment", StringUtils.nameOf(filterDataFragment));
        Navigation.findNavController(view1).navigate(R.id.action_contentFragment_to_detailFragment, bundle);
    }

    public final void showConfirmDialog(int position) {

        // Any exception while inflating, showing or sizing is printed instead of crashing. A
        // failure before show() leaves no dialog on screen.
        try {
            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_custom, null, false);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.CustomAlertDialog);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            TextView titleTextView = dialogView.findViewById(R.id.title_text_view);
            TextView messageTextView = dialogView.findViewById(R.id.message_text_view);
            Button notAllowedButton = dialogView.findViewById(R.id.not_allowed_button);
            Button allowedButton = dialogView.findViewById(R.id.allowed_button);

            titleTextView.setText(requireContext().getString(R.string.prompt));
            messageTextView.setText(requireContext().getString(R.string.msg_delete));
            notAllowedButton.setText(getString(R.string.no));
            allowedButton.setText(getString(R.string.yes));
            allowedButton.setTextColor(requireContext().getColor(R.color.red));

            // The no button dismisses through DismissClickListener. The yes button's listener
            // receives the item position, this fragment and the dialog.
            notAllowedButton.setOnClickListener(new DismissClickListener(dialog, 4));
            allowedButton.setOnClickListener(new MultiActionClickListener(position, 1, this, dialog));

            dialog.show();

            // The window is adjusted after show(), so these settings act on the dialog that is
            // already displayed.
            Window window = dialog.getWindow();
            // The custom background is applied only when DeviceUiUtils reports HarmonyOS or the
            // API level is below Android 12 (S).
            if (DeviceUiUtils.isHarmonyOs(requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            }

            int maxWidth = DeviceUiUtils.dimensionToPx(requireContext(), 320);
            // Division happens before multiplication. For example, a 1000 px screen gives 1000 / 6
            // = 166, then * 5 = 830 (not 833). If dimensionToPx(320) returned 960, the width would
            // be 830.
            int currentWidth = Math.min(DeviceUiUtils.getScreenWidth(requireContext()) / 6 * 5, maxWidth);
            window.setLayout(currentWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(6, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_data, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        TextView currentAccount = view.findViewById(R.id.current_account);
        ((AccountsActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Scoped to the activity, so every fragment in that activity gets the same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        new TaskHandler(requireContext(), 3);
        // 初始化适配器并设置点击监听器
        firstAdapter = new BillListAdapter(1);
        secondAdapter = new BillListAdapter(0);
        // The config LiveData must already hold a ConfigData, or getValue() returns null and the
        // call throws NullPointerException.
        String filterDate = ((ConfigData) viewModel.getConfigLiveData().getValue()).getCondition();
        // A set account tag gives tagType 2 and the saving-balance label. Otherwise tagType is 1
        // and the label is the plain balance.
        tagType = ((ConfigData) viewModel.getConfigLiveData().getValue()).isAccountTag() ? 2 : 1;
        currentAccount.setText(filterDate + (tagType == 1 ? getResources().getString(R.string.balance) :
                getResources().getString(R.string.forum_saving_balance)));

        // 按类型标签和日期查询默认账户的记录
        AccountViewModel model = viewModel;
        int typeCode = ButtonStateHelper.toCode(tagType);
        AccountCallbacks callbacks = new AccountCallbacks(this);
        ViewModelStateHolder dao = (ViewModelStateHolder) model.database.target;
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        // The query has three placeholders, bound by 1-based index below. strftime reduces
        // String_time to year-month-day, so filterDate must use that same form to match.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM dataAccount WHERE type_tag=? AND account_name=? AND strftime( '%Y-%m-%d', String_time )=?", 3);
        query.bindLong(1, typeCode);
        query.bindString(2, "default");
        if (filterDate == null) {
            // A null date is bound as SQL NULL. Comparing with NULL is never true, so that case
            // returns no rows.
            query.bindNull(3);
        } else {
            query.bindString(3, filterDate);
        }
        AccountQueryTask callable = new AccountQueryTask(dao, query, 0);
        ResultObserver resultObserver = new ResultObserver(10, model, callbacks, false);
        // 订阅查询并回调结果
        Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);

        // These assignments run before the query result can arrive. observeOn(mainThread) posts
        // delivery to the main thread, and this method is already running there.
        firstAdapter.clickHandler = new FilterDataClickListener(this, 0);
        secondAdapter.clickHandler = new FilterDataItemListener(this, 0);
        secondAdapter.firstActionHandler = new FilterDataClickListener(this, 1);
        secondAdapter.secondActionHandler = new FilterDataItemListener(this, 1);
        firstAdapter.firstActionHandler = new FilterDataClickListener(this, 2);
        firstAdapter.secondActionHandler = new FilterDataItemListener(this, 2);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((AccountsActivity) requireActivity()).setSupportActionBar(null);
        toolbar = null;
        firstAdapter = null;
        secondAdapter = null;
        recyclerView.setAdapter(null);
        recyclerView = null;
    }


    @Override
    public final void onResume() {
        super.onResume();
        View rootView = getView();
        // getView() is null when no view was created, so nothing is installed then.
        if (rootView == null) {
            return;
        }

        View actionBar = rootView.findViewById(R.id.actionbar);
        View contentFrame = rootView.findViewById(R.id.content_frame);


        // 向 decorView 安装监听器以分发插入。
        View decorView = requireActivity().getWindow().getDecorView();
        // Reinstalled on each resume. ViewCompat keeps one insets listener per view, so this
        // replaces any earlier one on the root view.
        InsetsMarginListener listener = new InsetsMarginListener(actionBar, contentFrame, 8);
        ViewCompat.setOnApplyWindowInsetsListener(decorView.getRootView(), listener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any disposable added to a CompositeDisposable after dispose() is disposed at once.
        disposables.dispose(); // 清理多个异步任务
    }
}
