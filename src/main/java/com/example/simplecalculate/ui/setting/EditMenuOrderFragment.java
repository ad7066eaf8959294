/*
 * Shows the menu entries as a vertical list the user can drag to reorder, and keeps that order in
 * shared preferences as JSON under "menu_data_list3". onCreate calls loadConfig, which builds the
 * id table from CalculateConstants and hands it to loadMenuData, falling back to MenuDataFactory
 * defaults when nothing usable is stored. onCreateView gives that same list object to the adapter,
 * and onPause writes it back through saveMenuData. Toolbar wiring depends on the host activity,
 * and onDestroyView undoes the MainHomeActivity changes and drops the adapter's references.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import widgets.ItemTouchCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiListener;
import app.listadapters.CardListAdapter;
import app.ui.converter.CalcBaseFragment;
import app.view.ActionHandler;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.menu.data.MenuDataFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.logging.Logger2;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import app.layout.StringUtils;

// 菜单排序编辑页
public class EditMenuOrderFragment extends CalcBaseFragment  {
    //菜单数据加载时候, 获取数据用的, 是 排序号  构成的固定数据
    public int[] mMenuIds;
    //排序调整栏, 列表, 单列, 列表适配器
    public CardListAdapter mAdapter;
    //菜单对象列表
    public List<MenuData> mMenuItems;
    //标题栏
    public Toolbar mToolbar;

    @Override
    public final void loadConfig() {
        super.loadConfig();
        //拿到数据列表
        mMenuIds = CalculateConstants.refreshShuffleTable();
        // The id table is passed on unchanged, so stored data and defaults are both shaped by the
        // same mode array.
        mMenuItems = loadMenuData( mMenuIds,requireContext());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    //生命周期
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_item_group, container, false);
        View rootV = requireActivity().getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(rootV, new HomeInsetsListener(rootView.findViewById(R.id.list_view_root),1));
        // 配置RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        mToolbar = rootView.findViewById(2131362767);
        //设置标题
        mToolbar.setTitle(R.string.string_main_new_info_opt_more);
        //拖拽的 监听回调
        MultiListener multiCallback;
        // 设置 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mAdapter = new CardListAdapter(2);
        // The adapter holds the same list reference as mMenuItems, so the object saved in onPause
        // is the one the list shows.
        mAdapter.items = mMenuItems;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        //列表的 拖拽事件处理, 回调
        ItemTouchCallback callback = new ItemTouchCallback(mAdapter , 1);

        // 配置RecyclerView排序功能
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
         // 配置拖拽回调  摇动移位
        multiCallback = new  MultiListener(15, itemTouchHelper);
        mAdapter.callbackA = multiCallback;
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // 设置菜单项点击监听
        mAdapter.callbackB = new MenuOrderItemClickListener(this);
        // Only these two hosts get an action bar and a navigation listener; any other activity
        // leaves the toolbar with neither.
        if (requireActivity() instanceof SettingsActivity) {
            ((SettingsActivity)requireActivity()).setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new NavigationClickListener(this,0));
        }else if(requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity)requireActivity()).setSupportActionBar(mToolbar);
            ((MainHomeActivity)requireActivity()).navigationBar.setVisibility(View.GONE);
            mToolbar.setNavigationOnClickListener(new NavigationClickListener(this,1));
        }
        //加载菜单
        mToolbar.inflateMenu(R.menu.menu_order_adjustment_bar);
        mToolbar.setOnMenuItemClickListener(new MenuOrderItemClickListener(this));
        // The same menu resource is also inflated into the activity's options menu by
        // onCreateOptionsMenu, on top of the toolbar's own inflateMenu above.
        setHasOptionsMenu(true);

        return rootView;
    }
    //创建选项菜单
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate( R.menu.menu_order_adjustment_bar, menu);
    }
    // 菜单数据加载
    public static List<MenuData> loadMenuData( int[]  mMode , Context context) {
        // Set only on the parse path; the default-menu path returns directly.
        List<MenuData> combinedList = null;
        String dataJson = "";
        Gson gson = null;
        try {
            // If reading throws, dataJson becomes null and the method goes on to the default-list
            // check below.
            SharedPreferences prefs = (SharedPreferences) ActionHandler.getSettingShare(context).target;
            if(prefs!=null)
            dataJson = prefs.getString("menu_data_list3", "");
        }catch (Exception e){
            e.printStackTrace();
            dataJson = null;
            Logger2.logger.warn("EditMenuOrderFragment 解析加载菜单 持久化数据menu_data_list2 出现异常",
                    new Object[0]);
        }
        try {
            // An empty value means no order has been saved yet, so the default order is returned
            // without parsing.
            if (StringUtils.isEmpty(dataJson) ) {
                // 无持久化数据时使用默认菜单
                return MenuDataFactory.sortMenuList( mMode,context);
            }else{
                Logger2.logger.warn(" GSON 加载菜单持久数据2", new Object[0]);
                if(gson == null)
                    gson = new Gson();
                Type type = new TypeToken<List<MenuData>>(){}.getType();
                // Gson gives null for a JSON "null" and an empty list for "[]"; both are rejected
                // just below.
                combinedList = gson.fromJson(dataJson, type);

                //验证数据是否完整
                if(combinedList == null || combinedList.isEmpty()){
                    // Thrown on purpose so the catch below swaps in the default list, the same
                    // path malformed JSON takes.
                    throw new NullPointerException("加载菜单持久数据，出现空数据异常");
                }
                // 按默认菜单补齐或重置
                mergeDefaultMenus(combinedList,context,mMode);
            }
        } catch (Exception e) {
            Logger2.logger.error(e);
            // Any failure in parsing or merging replaces the result with the default list.
            combinedList = MenuDataFactory.sortMenuList( mMode,context);
            Logger2.logger.warn("EditMenuOrderFragment GSON 加载菜单持久数据，出现空数据异常");
        }

        return combinedList;
    }
    //菜单数据保存
    public static void saveMenuData(Context context, List<MenuData> combinedList )  {
        ActionHandler settingBuilder = ActionHandler.getSettingShare(context);
        // A null or empty list is not written, so whatever order was stored before stays in place.
        if( combinedList == null ||  combinedList.isEmpty()){
            return ;
        }
        //保存菜单项
        Gson gson = new Gson();
        String combinedJson = gson.toJson(combinedList);
        SharedPreferences mSettingShare = (SharedPreferences) settingBuilder.target;
        if(mSettingShare != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            Editor editor =(Editor) mSettingShare.edit();
            editor.putString("menu_data_list3", combinedJson);
            editor.apply();
        }
    }

    // 辅助方法
    public static void mergeDefaultMenus(List<MenuData> savedList,
                                          Context context,
                                          int[] mode) {
        // Works on sizes first and ids second, and edits savedList in place. Example: 10 defaults
        // and 8 saved entries whose ids all appear among the defaults; the 2 defaults with unseen
        // ids are put before the saved 8, giving 10. Saved entries are never removed on this path,
        // so ids the defaults lack can leave the result a different size from the defaults.
        List<MenuData> defaultMenus = MenuDataFactory.sortMenuList(mode, context);
        final int defaultSize = defaultMenus.size();
        //预检查，减少集合操作
        if (savedList.size() == defaultSize) {
            return; // 已经是完整大小，无需处理
        }

        // Fewer saved entries than defaults means menus were added since the order was stored.
        if (savedList.size() < defaultSize) {
            // 数量不足时的合并逻辑
            HashSet<Object> savedFunctionIds = new HashSet<>();
            for (MenuData menu : savedList) {
                // Entries are matched only by getFunCode().getId(); the set also collapses
                // duplicate saved ids.
                savedFunctionIds.add(menu.getFunCode().getId());
            }
            // 移除默认菜单中已存在的元素
            Iterator<MenuData> iterator = defaultMenus.iterator();
            while (iterator.hasNext()) {
                MenuData menu = iterator.next();
                if (savedFunctionIds.contains(menu.getFunCode().getId())) {
                    iterator.remove();
                }
            }
            // 添加到顶部
            savedList.addAll(0,defaultMenus);
        } else {
            // 数量过多时完全替换
            savedList.clear();
            savedList.addAll(defaultMenus);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs on every pause, not only on leaving, so the current order is stored whenever the
        // screen goes to the background.
        saveMenuData(requireContext(), mMenuItems);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The toolbar holds the view hierarchy, so it is dropped along with the view.
        mToolbar = null;
        if (requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity)requireActivity()).setSupportActionBar(null);
            ((MainHomeActivity)requireActivity()).navigationBar.setVisibility(View.VISIBLE);
        }
        // Clearing the adapter's listeners and list here means the adapter must not be used after
        // onDestroyView; mMenuItems itself is kept for onPause.
        mAdapter.callbackB = null;//释放点击监听
        mAdapter.items = null;// 清空数据引用
        mAdapter.callbackA = null;
        mAdapter = null;
    }
}
