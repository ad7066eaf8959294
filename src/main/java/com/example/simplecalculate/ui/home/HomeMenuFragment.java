/*
 * Shows the home function menu either as a draggable four-column grid or as a list grouped under
 * category headers, with search, and tints its header with the theme colour. loadConfig reads
 * theme and layout settings from CalculateConstants, and onCreateView wires the views, the drag
 * helper and the search and scroll listeners. onResume reloads menuItems through
 * EditMenuOrderFragment, rebuilds the list with refreshMenuList and reapplies the current search
 * text. onPause saves the menu order and favoritesOnly. onDestroyView drops the view references
 * and menuItems, so menuItems stays null until the next onResume.
 */
package com.example.simplecalculate.ui.home;

import androidx.core.view.ViewCompat;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.InputTextWatcher;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.Category;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;
import com.example.simplecalculate.widget.ClearEditText;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.blur.ApiCompat;
import app.callbacks.MultiListener;
import app.dispatch.TaskHandler;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.listadapters.MixedItemAdapter;
import app.menu.HomeMenuAdapter;
import app.menu.MenuFilter;
import app.menu.MenuTouchCallback;
import app.ui.converter.CalcBaseFragment;
import app.view.ActionHandler;
import items.CategoryItem;
import com.example.simplecalculate.ui.menu.data.MenuItemWrapper;
import widgets.InsetsApplier;
import widgets.ScrollListener;

public class HomeMenuFragment extends CalcBaseFragment {


    public View gradientView;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public HomeMenuAdapter adapter;
    public TextView clearText;
    public Button shortcutButton, favoriteButton;
    public MixedItemAdapter categoryAdapter;
    public int accentColor, themeIndex, themeColorValue;
    public boolean gradientEnabled, favoritesOnly;
    /**
     * Read by updateTheme; at maxScroll (100) or beyond, the header tint has fully turned into
     * white.
     */
    public int scrollOffset = 0;
    /**
     * spanCount is the column count for both the flat grid and the grouped grid.
     */
    public final int maxScroll = 100, spanCount = 4;
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * Holds MenuData entries. setupGridAdapter hands this same list object to the grid adapter, so
     * a newly assigned list reaches the adapter only through another refreshMenuList call.
     */
    public List menuItems = new ArrayList<>();
    public MenuTouchCallback dragHelper;


    
    /**
     * Static helper: sets the shared tab and sort flags in CalculateConstants, then asks
     * MainHomeActivity to select tab 0. With any other activity, only the flags change.
     */
    public static void openHomeTab(androidx.fragment.app.FragmentActivity activity, boolean sortEnabled) {
        CalculateConstants.currentTab = 1;
        CalculateConstants.menuSortEnabled = sortEnabled;
        if (activity instanceof MainHomeActivity) {
            ((MainHomeActivity) activity).selectTab(0);
        }
    }

    /**
     * Navigates only when the host is MainHomeActivity; the NavController is found from the given
     * view.
     */
    public static void navigateToDestination(HomeMenuFragment fragment, View view) {
        if (fragment.requireActivity() instanceof MainHomeActivity) {
            NavController navController = Navigation.findNavController(view);
            ((MainHomeActivity) fragment.requireActivity()).navigateToPage(navController, 0);
        }
    }

    /**
     * Does nothing when the fragment is detached; otherwise, when the input method is active, it
     * hides the keyboard using the view's window token.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                android.os.IBinder token = requireView().getApplicationWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
            }
        }

    }

    public void updateTheme(boolean isVisible) {
        // -1 has all bits set, which as an ARGB colour int is opaque white (0xFFFFFFFF).
        int endColor = -1;

        // The fraction grows with scrolling and is capped at 1. For example, scrollOffset 50 gives
        // 0.5, so the top colour lies halfway between DeviceUiUtils.blendColor(accentColor, white,
        // 0.5) and white; at 100 or more it is plain white.
        float animFraction = (float) scrollOffset / maxScroll;
        float normalizedFraction = Math.min(1.0f, animFraction * 1.0f);
        int animatedColor = (Integer) colorEvaluator.evaluate(normalizedFraction, DeviceUiUtils.blendColor(accentColor, endColor, 0.5), endColor);
        // The tint needs both a visible call and an enabled gradient. Otherwise only the
        // background becomes the outline colour, and text colours set earlier are not reset.
        if (isVisible && gradientEnabled) {
            // Three evenly spaced stops (0, 0.5, 1) make the tint fade over the upper half, with
            // the lower half solid white.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{animatedColor, endColor, endColor});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientView.setBackground(gradientDrawable);
            int primaryColor = requireContext().getColor(R.color.fixed_white);
            // Both adapters, the search text and hint, the clear text, the search icon and the two
            // buttons' start icons all switch to fixed_white.
            adapter.textColor = primaryColor;
            categoryAdapter.textColor = primaryColor;
            searchInput.setHintTextColor(primaryColor);
            searchInput.setTextColor(primaryColor);
            clearText.setTextColor(primaryColor);
            Button[] buttons = new Button[]{shortcutButton, favoriteButton};
            // Only the left compound drawable is tinted. It is set back as the start drawable, and
            // the top, end and bottom drawables are cleared.
            for (Button button : buttons) {
                Drawable[] drawables = button.getCompoundDrawables();
                if (drawables[0] != null) {
                    drawables[0].setTint(primaryColor);
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], null, null, null);
                }
            }
            ((ClearEditText) searchInput).setIconColor(primaryColor);
            Integer.toHexString(primaryColor);
        } else {
            gradientView.setBackgroundColor(requireContext().getColor(R.color.outline));
        }
    }

    /**
     * Flat grid mode: drag reordering is turned on, and the adapter's items and filteredItems both
     * refer to the same menuItems object.
     */
    public void setupGridAdapter() {
        this.dragHelper.dragEnabled = true;
        GridLayoutManager gridLayoutManager = new GridLayoutManager((Context) requireContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.filteredItems = adapter.items = menuItems;
        adapter.callback = new TaskHandler(11, this);
        adapter.host = new MultiListener(14, this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * When the flag is true, builds the grouped layout. Drag is turned off, entries are bucketed
     * by category in first-seen order (LinkedHashMap), and the mixed adapter receives one
     * CategoryItem header per category followed by one MenuItemWrapper per entry. When false, it
     * falls back to setupGridAdapter.
     */
    public void refreshMenuList(boolean isLinear) {
        if (isLinear) {
            dragHelper.dragEnabled = false;
            GridLayoutManager lm = new GridLayoutManager(requireContext(), spanCount);
            Context context = requireContext();
            List<MenuData> menuItems1 = this.menuItems;
            Map<Category, List<MenuData>> menuList = new LinkedHashMap();
            // MORE_FUN entries are left out. An exception for one entry is printed, that entry is
            // skipped and the rest continue. Example: A(cat1), B(cat2), C(cat1) becomes header
            // cat1, A, C, header cat2, B.
            menuItems1.forEach(menuData -> {
                try {
                    if (menuData.getFunCode() == CalFun.MORE_FUN) {
                        return;
                    }
                    nd request = new nd(18, menuData, context);
                    request.G();
                    Category category = menuData.getCategory();
                    if (!menuList.containsKey(category)) {
                        List<MenuData> list = new ArrayList<>();
                        menuList.put(category, list);
                    }
                    List<MenuData> categoryList = menuList.get(category);
                    Objects.requireNonNull(categoryList);
                    categoryList.add(menuData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            List<Object> items = new ArrayList();

            // a header item per category, followed by its entries
            for (Map.Entry<Category, List<MenuData>> entry : menuList.entrySet()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.category = entry.getKey();
                items.add(categoryItem);
                for (MenuData data : entry.getValue()) {
                    MenuItemWrapper menuItemWrapper = new MenuItemWrapper();
                    menuItemWrapper.menuData = data;
                    items.add(menuItemWrapper);

                }

            }

            categoryAdapter.items = items;
            // HomeSpanSizeLookup supplies each position's span out of the four columns.
            lm.setSpanSizeLookup(new HomeSpanSizeLookup(this));

            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(this.categoryAdapter);

            categoryAdapter.payload = new ActionHandler(8, this);
        } else {
            setupGridAdapter();
        }
    }

    @Override
    public void loadConfig() {
        // If resolveColor returns 0, accentColor falls back to sys_accent; any other result is
        // used as the accent.
        themeIndex = CalculateConstants.themeType;
        themeColorValue = CalculateConstants.customColor;
        int color = AppUtils.resolveColor(themeIndex, themeColorValue, requireContext());
        if (color == 0) {
            accentColor = requireContext().getColor(R.color.sys_accent);
        } else {
            accentColor = AppUtils.resolveColor(themeIndex, themeColorValue, requireContext());
        }
        gradientEnabled = CalculateConstants.themeGradientEnabled;
        favoritesOnly = CalculateConstants.categoryEnable;
    }

    @Override
    public void onClick(View view) {
        // The clear icon hides the keyboard, drops focus, empties the text and rebuilds the list
        // in the current layout mode.
        if (view.getId() == R.id.home_setting_btn) {

            Intent intent = new Intent(requireContext(), SettingsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.home_clear_icon) {

            hideKeyboard();
            searchInput.clearFocus();
            searchInput.setText("");
            refreshMenuList(favoritesOnly);
        } else if (view.getId() == R.id.home_menu_sort_btn) {
            NavController navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_home_menu_to_home_sort);


        } else if (view.getId() == R.id.home_menu_favorite_btn) {

            // Flips the button's selected state and copies it into favoritesOnly in one step, then
            // rebuilds the matching layout; onPause persists the value.
            favoriteButton.setSelected(!favoriteButton.isSelected());
            refreshMenuList(favoritesOnly = favoriteButton.isSelected());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so favoritesOnly, gradientEnabled and the theme fields are
        // ready when the views are set up.
        loadConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate_home_menu, container, false);
        gradientView = view.findViewById(R.id.home_menu_container1);
        clearText = view.findViewById(R.id.home_clear_icon);
        favoriteButton = view.findViewById(R.id.home_menu_favorite_btn);
        favoriteButton.setSelected(favoritesOnly);
        ImageButton settingsButton = view.findViewById(R.id.home_setting_btn);
        BlurView rowView = view.findViewById(R.id.row2);
        shortcutButton = view.findViewById(R.id.home_menu_sort_btn);
        recyclerView = view.findViewById(R.id.menu_list2);
        categoryAdapter = new MixedItemAdapter(4);
        adapter = new HomeMenuAdapter();
        adapter.maxCount = 19;

        clearText.setVisibility(View.GONE);

        clearText.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shortcutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // The drag callback's listener is the grid adapter. It is attached to the RecyclerView
        // once, and dragEnabled is switched by refreshMenuList and setupGridAdapter.
        dragHelper = new MenuTouchCallback();
        dragHelper.listener = adapter;
        ItemTouchHelper helper = new ItemTouchHelper(dragHelper);
        helper.attachToRecyclerView(recyclerView);

        searchInput = view.findViewById(R.id.home_search_input);
        searchInput.setOnClickListener(this);
        // Text changes, editor actions and focus changes each get their own listener object bound
        // to this fragment.
        searchInput.addTextChangedListener(new InputTextWatcher(3, this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        searchInput.setOnFocusChangeListener(new HomeFocusListener(0, this));

        // The blurred row is hidden when the gradient is on, and always hidden below Android 12
        // (API 31). From Android 12, applyBlur is called with 15.0f and the row's visibility
        // follows the gradient setting.
        rowView.setVisibility(gradientEnabled ? View.GONE : View.VISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            rowView.setVisibility(View.GONE);
        } else {
            AppUtils.applyBlur(rowView, (ViewGroup) view, 15.0f);
        }
        // The header tint is applied only when the theme colour resolves to non-zero; onResume
        // repeats the same check.
        int color = AppUtils.resolveColor(themeIndex, themeColorValue, requireContext());
        if (color != 0) {
            updateTheme(true);
        }
        recyclerView.addOnScrollListener(new ScrollListener(8, this));


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // menuItems, set to null here, is reloaded in onResume before the list is rebuilt.
        recyclerView = null;
        adapter.items = null;
        adapter.filteredItems = null;
        categoryAdapter.items = null;
        adapter = null;
        gradientView = null;
        searchInput = null;
        clearText = null;
        shortcutButton = null;
        menuItems = null;
        favoriteButton = null;
        dragHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs before onDestroyView, so menuItems is still set when the order is saved
        // here.
        EditMenuOrderFragment.saveMenuData(requireContext(), menuItems);
        CalculateConstants.categoryEnable = favoritesOnly;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API 31, the shadow container is clipped to its background outline and blurred with
        // a RenderEffect; earlier versions skip this.
        if (Build.VERSION.SDK_INT >= 31) {
            View shadowView = view.findViewById(R.id.menu_list2_container_shadow);
            shadowView.setClipToOutline(true);
            shadowView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            shadowView.setRenderEffect(ApiCompat.defaultBlurEffect());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters. menuItems must be reloaded before refreshMenuList uses it, and the
        // search text is reapplied after the rebuild so a pending query filters the fresh list.
        int color = AppUtils.resolveColor(themeIndex, themeColorValue, requireContext());
        if (color != 0) {
            updateTheme(true);
        }
        View root = getView();
        if (root != null) {

            View landscapeContainer = root.findViewById(R.id.land_menu);
            View rootView = requireActivity().getWindow().getDecorView().getRootView();

            // Registered again on every resume, because the decor view keeps a single listener and
            // other screens replace it.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsApplier(landscapeContainer, 29));
        }
        hideKeyboard();
        Context context = requireContext();

        // Menu data is loaded using the table returned by
        // CalculateConstants.refreshShuffleTable().
        menuItems = EditMenuOrderFragment.loadMenuData(CalculateConstants.refreshShuffleTable(), context);

        refreshMenuList(favoritesOnly);
        String query = searchInput.getText().toString();
        // The query is filtered through the grid adapter only.
        if (adapter != null && query != null) {
            new MenuFilter(adapter, 0).filter(query);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the fragment stops.
        hideKeyboard();

    }

}
