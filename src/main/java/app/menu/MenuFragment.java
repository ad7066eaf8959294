/*
 * Shows the calculator's function menu as a four-column grid that can be searched and reordered by
 * dragging, with buttons that open the settings screen or its menu-order editor. onCreate reads
 * the theme settings and loads the saved menu order into menuItems. onCreateView hands that same
 * list to the adapter and wires up dragging, search and clicks. onResume and applyTheme recolour
 * the views, and onPause writes menuItems back through EditMenuOrderFragment. The view fields are
 * only valid between onCreateView and onDestroyView.
 */
package app.menu;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TaskHandler;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.callbacks.MultiListener;
import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.activity.MainActivity;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.home.HomeFocusListener;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.home.SearchEditorActionListener;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;
import com.example.simplecalculate.widget.ClearEditText;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MenuFragment extends CalcBaseFragment implements View.OnClickListener {

    /**
     * The theme selection is copied from CalculateConstants in loadConfig and reused by
     * onCreateView and onResume rather than read again.
     */
    public int themeStyle;
    public int themeVariant;
    /**
     * When false, applyTheme returns at once and leaves the layout's own background and text
     * colours in place.
     */
    public boolean useGradient;
    public View gradientView;
    public RecyclerView menuList;
    public SearchMenuAdapter menuAdapter;
    public EditText searchInput;
    public TextView clearButton;
    public Button editButton;
    /**
     * Shared by reference with the adapter, as both its full and its filtered list, and saved in
     * onPause. Any in-place change to this list is what gets persisted.
     */
    public List<MenuData> menuItems = new ArrayList<>();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        initializeMenuItems();
    }

    /**
     * 初始化菜单项数据
     */
    private void initializeMenuItems() {
        Context context = requireContext();
        menuItems = EditMenuOrderFragment.loadMenuData(CalculateConstants.refreshShuffleTable(), context);
    }

    @Override
    public final void loadConfig() {
        Context context = requireContext();
        themeStyle = CalculateConstants.themeType;
        themeVariant = CalculateConstants.customColor;
        int defaultColor = AppUtils.resolveColor(themeStyle, themeVariant, context);
        if (defaultColor == 0) {
            defaultColor = context.getColor(R.color.caadmin11);
        } else {
            AppUtils.resolveColor(themeStyle, themeVariant, context);
        }
        useGradient = CalculateConstants.useGradient;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        menuList = rootView.findViewById(R.id.menu_list);
        gradientView = rootView.findViewById(R.id.view_gradient);
        searchInput = rootView.findViewById(R.id.et_search_bar);
        clearButton = rootView.findViewById(R.id.tv_clear_text);
        ImageButton settingsButton = rootView.findViewById(R.id.btn_advance_setting);
        BlurView blurBottomPanel = rootView.findViewById(R.id.blur_bottom_panel);
        editButton = rootView.findViewById(R.id.btn_edit_item);

        menuAdapter = new SearchMenuAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        menuList.setLayoutManager(layoutManager);
        // Both lists start as the very menuItems object, so the whole menu is shown before any
        // search text is entered.
        menuAdapter.filteredItems = menuAdapter.items = menuItems;
        menuAdapter.callback = new TaskHandler(15, this);
        menuAdapter.host = new MultiListener(19, this);
        menuList.setAdapter(menuAdapter);

        MenuTouchCallback callback = new MenuTouchCallback();
        callback.listener = menuAdapter;
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(menuList);

        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, callback));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        searchInput.setOnFocusChangeListener(new HomeFocusListener(3, this));

        blurBottomPanel.setVisibility(useGradient ? View.GONE : View.VISIBLE);
        blurBottomPanel.setVisibility(View.VISIBLE);
        // Below Android 12 (API 31) the blur panel is hidden. From 12 on, AppUtils.applyBlur is
        // applied to it over rootView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            blurBottomPanel.setVisibility(View.GONE);
        } else {
            AppUtils.applyBlur(blurBottomPanel, (ViewGroup) rootView, 15f);
        }
        // Runs only after every view field above is assigned, because applyTheme writes to
        // gradientView, searchInput, clearButton, editButton and menuAdapter.
        applyTheme(AppUtils.resolveColor(themeStyle, themeVariant, requireContext()));
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_advance_setting) {
            Intent intent = new Intent(requireContext(), SettingsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_clear_text) {
            hideKeyboard();
            searchInput.clearFocus();
            searchInput.setText("");
        } else if (v.getId() == R.id.btn_edit_item) {
            Intent intent = new Intent(requireContext(), SettingsActivity.class);
            Bundle data = new Bundle();
            // SettingsActivity receives the navigation id of the menu-order editor as a decimal
            // string under the key fragmentId, not as an int.
            data.putString("fragmentId", String.valueOf(R.id.editMenuOrderFragment));
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    /**
     * A transparent colour or a disabled gradient leaves everything untouched. Otherwise the
     * background becomes a bottom-to-top gradient between colorInt blended with black and colorInt
     * blended with white. One text colour from AppUtils.getStatusColor is then applied to the
     * adapter, the search field and its icon, the clear button and the edit icon. searchInput must
     * be a ClearEditText, or the cast throws ClassCastException.
     */
    public final void applyTheme(int colorInt) {
        if (colorInt == Color.TRANSPARENT || !useGradient) {
            return;
        }
        int darkerColor = DeviceUiUtils.blendColor(colorInt, Color.BLACK, 0.98);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{darkerColor, DeviceUiUtils.blendColor(colorInt, Color.WHITE, 0.8)});
        gradientView.setBackground(gradient);
        int textColorInt = AppUtils.getStatusColor(requireContext(), colorInt);
        menuAdapter.textColor = textColorInt;
        searchInput.setHintTextColor(textColorInt);
        searchInput.setTextColor(textColorInt);
        clearButton.setTextColor(textColorInt);
        Drawable[] drawables = editButton.getCompoundDrawables();
        // Index 0 is the left drawable. It is tinted and then set back as the start drawable with
        // its intrinsic bounds. A button without one is left alone.
        Drawable editDrawable = drawables[0];
        if (editDrawable != null) {
            editDrawable.setTint(textColorInt);
            editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], null, null, null);
        }
        ((ClearEditText) searchInput).setIconColor(textColorInt);
        Integer.toHexString(textColorInt);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int color = AppUtils.resolveColor(themeStyle, themeVariant, requireContext());
        applyTheme(color);
        View view = getView();
        // The insets listener goes on the activity's root decor view, replacing any listener set
        // there before, and it is given the footer view.
        if (view != null) {
            View footerView = view.findViewById(R.id.ll_footer);
            View rootView = requireActivity().getWindow().getDecorView().getRootView();
            HomeInsetsListener listener = new HomeInsetsListener(footerView, 9);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
        }
        hideKeyboard();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Context context = requireContext();
        // Saving on every pause persists menuItems, including any reorder applied to it in place,
        // before the fragment can be stopped or destroyed.
        EditMenuOrderFragment.saveMenuData(context, menuItems);
    }

    @Override
    public final void onStop() {
        super.onStop();
        hideKeyboard();
    }

    public final void hideKeyboard() {
        // Returns when the fragment is detached. requireView() below still throws if there is no
        // view, so callers must only use this while a view exists.
        if (getActivity() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View targetView = requireView();
            IBinder windowToken = targetView.getApplicationWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        menuList = null;
        // The adapter's list references are cleared before the adapter itself is dropped.
        // menuItems is kept, so a recreated view reuses the same list.
        menuAdapter.items = null;
        menuAdapter.filteredItems = null;
        menuAdapter = null;
        gradientView = null;
        searchInput = null;
        clearButton = null;
        editButton = null;
    }

    /**
     * Returns the ids in list order; for example, items with ids 5, 2 and 9 give {5, 2, 9}. A null
     * or empty list gives an array of 24 zeros instead.
     */
    public static int[] toIdArray(List<MenuData> order) {
        if (order == null || order.isEmpty()) {
            return new int[24];
        } else {
            int[] ids = new int[order.size()];
            for (int i = 0; i < ids.length; i++) {
                MenuData item = order.get(i);
                ids[i] = item.getId();
            }
            return ids;
        }
    }

    /**
     * Sets pageMode to 1 and stores pageFlag in CalculateConstants, then moves the host to page 1
     * through MainActivity.switchPage or MainHomeActivity.setPagerItem. For any other activity
     * type, only the constants change.
     */
    public static void navigateToMain(final FragmentActivity activity, boolean pageFlag) {
        // 页面切换
        CalculateConstants.pageMode = 1;
        CalculateConstants.pageFlag = pageFlag;

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).switchPage(1);
        } else if (activity instanceof MainHomeActivity) {
            ((MainHomeActivity) activity).setPagerItem(1);
        }
    }
}
