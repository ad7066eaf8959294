/*
 * Shows the stored coordinates of one group in a list and lets the user add or delete entries.
 * onCreate runs loadConfig, which fixes groupId at 1 before onCreateView builds the list, wires
 * the adapter callbacks and starts loadCoordinate. Query results reach the main thread through a
 * LocationListCallback. The floating button asks the hosting LocationActivity for a name dialog,
 * and showConfirmDialog builds the delete prompt for a single LocationPoint. onDestroyView drops
 * the view references and disposes subscriptions, so views and adapter are valid only between
 * onCreateView and onDestroyView.
 */
package com.example.simplecalculate.ui.location;

import app.script.ClickDispatchListener;

import app.ui.converter.CalcBaseFragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ActionHandler;
import listing.LocationItemListener;
import listing.LocationListCallback;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;
import com.getbase.floatingactionbutton.FloatingActionButton;

import app.location.data.DatabaseHolder;
import app.location.data.LocationPoint;
import app.location.data.LocationQueryTask;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.listadapters.CardListAdapter;

import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;

import app.alert.DialogController;
import app.alert.AlertDialog2;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

import androidx.room.RoomSQLiteQuery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import reactive.RxQuery;

public class LocationListFragment extends CalcBaseFragment {

    public RecyclerView recyclerView;
    public CardListAdapter adapter;


    /**
     * Its target must be a DatabaseHolder, because loadCoordinate casts it to reach the coordinate
     * data.
     */
    public ActionHandler repository;
    /**
     * Created in onCreateView and disposed in onDestroyView, so it is null outside that window.
     */
    public CompositeDisposable subscriptions;
    // 分组ID
    public long groupId;
    // 空布局
    public TextView emptyView;
    // 新增按钮
    public FloatingActionButton fab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that groupId is already set when onCreateView queries with
        // it.
        loadConfig();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_list, container, false);
        recyclerView = view.findViewById(R.id.rv_loc_list);
        fab = view.findViewById(R.id.fab);
        emptyView = view.findViewById(R.id.tv_empty_view);


        // 初始化数据
        adapter = new CardListAdapter(1);

        // Built for each new view, and it must exist before loadCoordinate, which reads its
        // DatabaseHolder target.
        repository = new ActionHandler(requireContext());
        subscriptions = new CompositeDisposable();

        // 初始化视图
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 设置列表监听
        adapter.callbackA = new LocationListCallback(this);
        adapter.callbackB = new LocationItemListener(this);
        // The fragment itself handles the click, and onClick reacts only to the fab id.
        fab.setOnClickListener(this);
        // 加载分组坐标
        loadCoordinate(groupId);

        // 设置UI适配
        int color = AppUtils.resolveColor(themeKey, themeVariant, requireContext());
        // A resolved color of 0 leaves the button colors from the layout untouched.
        if (color != 0) {
            // 设置按钮的颜色，及对应颜色点击状态
            fab.setColorNormal(color);
            // The pressed state is the theme color blended toward black, so it follows whichever
            // color was resolved.
            fab.setColorPressed(DeviceUiUtils.blendColor(color, Color.BLACK, 0.9));
        }

        return view;
    }

    /**
     * Static, so it can be called with any fragment instance. It builds, shows and sizes a delete
     * confirmation for one item. The confirm listener receives the fragment, the item and the
     * dialog, while the cancel listener receives only the dialog.
     */
    public static void showConfirmDialog(LocationListFragment fragment, LocationPoint item) {
        View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.widget_dialog_notice_space, null, false);

        // 创建对话框
        TypedHolder builder = new TypedHolder(fragment.requireContext(), R.style.CommonDialog);
        ((DialogController) builder.payload).view = dialogView;
        // The custom view is attached to the payload before createDialog, so the dialog is built
        // around it.
        AlertDialog2 dialog = builder.createDialog();

        // 加载控件
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        // 设置UI文字和颜色
        tvTitle.setText(fragment.getString(R.string.dlg_default_title));
        tvMessage.setText(fragment.getString(R.string.dlg_delete_selected_message));

        btnCancel.setText(fragment.getString(R.string.cancel));
        btnConfirm.setText(fragment.getString(R.string.delete));
        btnConfirm.setTextColor(fragment.requireContext().getColor(R.color.custom_danger));

        // 设置取消按钮点击事件
        btnCancel.setOnClickListener(new DialogButtonClickListener(dialog, 8));

        // 设置确定按钮点击事件
        btnConfirm.setOnClickListener(new ClickDispatchListener(fragment, item, dialog, 6));

        // 设置大小适配
        dialog.show();
        // The window is adjusted only after show, once the dialog is displayed.
        Window window = dialog.getWindow();

        // 设置背景色
        if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // On HarmonyOS, or on releases before Android 12, the rounded white background is set
            // on the window explicitly.
            window.setBackgroundDrawableResource(R.drawable.bg_white_rounded_10dp);
        }

        // 设置对话框尺寸
        int screenWidth = DeviceUiUtils.getScreenWidth(fragment.requireContext());
        // The width is five sixths of the screen, capped at 320 converted to pixels. The integer
        // division runs first, so a 1000 px screen gives 1000/6 = 166, times 5 = 830, not 833. If
        // the cap converts to 960 px, a 1080 px screen gets 900.
        int width = Math.min(screenWidth / 6 * 5, DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets the back key dismiss the dialog as well as the buttons.
        dialog.setCancelable(true);
    }

    @Override
    public final void loadConfig() {
        // Whatever the base config sets, groupId is then forced to the default group 1.
        super.loadConfig();
        // 默认分组
        groupId = 1L;
    }

    @Override
    public final void onClick(View v) {
        // Only the add button is handled, and other views routed here are ignored. The cast
        // requires the host activity to be a LocationActivity.
        if (v.getId() == R.id.fab) {
            // 跳转编辑页面
            ((LocationActivity) requireActivity()).showNameDialog();
        }
    }

    /**
     * 加载坐标数据
     *
     * @param groupId 坐标分组ID
     */
    private void loadCoordinate(long groupId) {
        // 加载数据
        DatabaseHolder dao = (DatabaseHolder) repository.target;
        // A pooled Room query with four bind slots: group id, page size, page number, and page
        // size again for the offset.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM coordinate WHERE group_id=? ORDER BY id DESC LIMIT ? OFFSET (? - 1) * ?", 4);
        query.bindLong(1, groupId);
        // 第1页，每页1000条
        long pageSize = 1000;
        query.bindLong(2, pageSize);
        // Page 1 gives OFFSET (1 - 1) * 1000 = 0, so this loads the 1000 rows with the highest
        // ids, newest id first.
        query.bindLong(3, 1);
        query.bindLong(4, pageSize);
        String[] tables = {"coordinate"};
        LocationQueryTask task = new LocationQueryTask(dao, query, 0);
        // The flowable is tied to the coordinate table. It runs the query on the IO scheduler and
        // delivers each result on the main thread to a new LocationListCallback.
        RxQuery.createFlowable((CoordinateDatabase_Impl) dao.database, tables, task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationListCallback(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        recyclerView = null;
        // Clears the adapter's items before dropping the adapter, which assumes onCreateView ran
        // and set it.
        adapter.items = null;
        adapter = null;
        // The null check covers a view whose creation never reached the point where subscriptions
        // is assigned.
        if (subscriptions != null) {
            subscriptions.dispose();
        }
        subscriptions = null;

        emptyView = null;
        fab = null;
    }
}
