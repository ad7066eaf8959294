/*
 * Display-settings page that copies theme, vibration, font scale, color and language values from
 * the static CalculateConstants into fields in onCreate, shows them as labels in onResume, and
 * writes them back and saves them in onPause. Tapping a row makes onClick build a choice dialog
 * anchored to the bottom of the screen. showChoiceDialog pre-selects the stored index, gives the
 * option buttons their listeners, tints the selection with the resolved primary color and sizes
 * the window. The fields are the state shared by these steps, so loadConfig must run before any
 * view or dialog reads them. onPause depends on the same index encodings that loadConfig produces.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import android.app.AlertDialog;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.SettingsStore;
import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.MultiActionClickListener;
import com.example.simplecalculate.ui.activity.DialogDismissListener;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import widgets.BackPressCallback;

public class SettingDisplayFragment extends CalcBaseFragment {
    /**
     * Index into R.array.theme_setting, copied straight from CalculateConstants.themeMode and
     * written back unchanged.
     */
    public int themeIndex;
    /**
     * Inverted flag: 0 when CalculateConstants.vibrator is true and 1 when it is false, so it can
     * index R.array.vibrate_setting and the two-option dialog.
     */
    public int vibrateMode;
    /**
     * Position 0 to 4 in R.array.font_size, mapped from the scale values 2, 5, 7, 11 and 15 by
     * loadConfig and back again by onPause.
     */
    public int fontIndex;
    /**
     * The label views are bound in onCreateView and cleared in onDestroyView, so they are non-null
     * only while the view exists.
     */
    public TextView themeLabel;
    public TextView vibrateLabel;
    public TextView fontLabel;
    public TextView ribbonLabel;
    public TextView countLabel;
    /**
     * Kept so that showChoiceDialog and onResume can resolve the primary color again without
     * rereading CalculateConstants.
     */
    public int primaryColorIndex;
    public int primaryColorVariant;
    public int accentIndex;
    /**
     * Copied from CalculateConstants.languageType and used both as the ribbon option index and as
     * the value passed to DeviceUiUtils.setLanguage.
     */
    public int ribbonIndex;
    public boolean ribbonEnabled;

    // Shows the entry at the given index of a string array resource, if the label exists.
    public final void setLabelText(TextView label, int index, int arrayRes) {
        if (label != null) {
            // The index must lie inside the array, otherwise the lookup throws
            // ArrayIndexOutOfBoundsException.
            label.setText(getResources().getStringArray(arrayRes)[index]);
        }
    }

    // Applies the selected primary color as a tint to all views marked as selected in the dialog.
    private void applyTintToSelectedViews(View[] allViews, int color) {
        for (View view : allViews) {
            // Only the view whose selected flag preSelectSavedOption set gets tinted; the others
            // keep their layout background.
            if (!view.isSelected()) continue;
            Drawable background = view.getBackground();
            // API 29 and above take a BlendModeColorFilter, while older releases use a tint with
            // PorterDuff SRC_ATOP. Both paths draw the color only over the drawable's existing
            // pixels.
            if (Build.VERSION.SDK_INT >= 29) background.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            else {
                background.setTint(color);
                background.setTintMode(PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    // Wires click listeners on the option buttons and on the confirm button.
    private void setupDialogButtons(AlertDialog dialog, Button[] buttons, Button[] allViews, Button confirmButton, FontDialogState state) {
        for (int i = 0; i < buttons.length; i++) {
            // Each option listener receives its own position i, the shared state object and the
            // full indicator array, so option i and indicator i must describe the same choice.
            buttons[i].setOnClickListener(new MultiActionClickListener(i, 4, state, allViews));
        }
        confirmButton.setOnClickListener(new DialogDismissListener(dialog, 2));
    }

    // Applies the pre-selection highlight to the saved index before the dialog is shown.
    private void preSelectSavedOption(View[] allViews, int savedIndex) {
        for (int i = 0; i < allViews.length; i++) {
            // Exactly one indicator ends up selected when savedIndex is in range; an index outside
            // the array leaves none selected.
            allViews[i].setSelected(i == savedIndex);
        }
    }

    // Shows the dialog, then places its window at the bottom of the screen.
    private void showDialogWindow(AlertDialog dialog, Button confirmButton, int primaryColor) {
        // Touches outside the dialog are ignored, while setCancelable(true) at the end still lets
        // the back key dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the window's own background so that only what the inflated layout draws is
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 98% of the screen, with the integer division done first. For example, a
            // 1080 px screen gives 1080 / 100 = 10, and 10 times 98 gives 980 px.
            params.width = (DeviceUiUtils.getScreenWidth(requireContext()) / 100) * 98;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, this lifts the window off the bottom edge by 3% of the screen
            // height.
            params.verticalMargin = 0.03f;
            window.setAttributes(params);
        }
        dialog.setCancelable(true);
    }

    // Shows a choice dialog with the saved option selected, tinting the selection and the
    // "OK" button with the primary color when one is set.
    public final void showChoiceDialog(AlertDialog dialog, Button[] buttons, Button[] allViews, Button confirmButton, int savedIndex, FontDialogState state) {
        // Pre-select the saved option highlight.
        preSelectSavedOption(allViews, savedIndex);

        // Wire option button listeners and confirm button.
        setupDialogButtons(dialog, buttons, allViews, confirmButton, state);

        // The color is resolved again on each dialog open from the stored index and variant. A
        // result of 0 means no color, and the dialog then keeps its layout colors.
        int primaryColor = AppUtils.resolveColor(primaryColorIndex, primaryColorVariant, requireContext());
        // Tinting has to follow preSelectSavedOption because applyTintToSelectedViews only touches
        // views whose isSelected is already true.
        if (primaryColor != 0) {
            applyTintToSelectedViews(allViews, primaryColor);
            confirmButton.setTextColor(primaryColor);
        }

        showDialogWindow(dialog, confirmButton, primaryColor);
    }
    @Override
    public final void loadConfig() {
        themeIndex = CalculateConstants.themeMode;
        // XOR with 1 flips the bit: vibrator true gives 1 ^ 1 = 0, and false gives 0 ^ 1 = 1.
        // onPause reverses this with vibrateMode == 0.
        vibrateMode = (CalculateConstants.vibrator ? 1 : 0) ^ 1;
        int fontConfig = CalculateConstants.scale;
        // Maps scale to a dialog position: 2 to 0, 5 to 1, 7 to 2, 11 to 3 and 15 to 4. Any other
        // value, such as 9, falls back to 3 and is then saved back as 11 by onPause.
        fontIndex = fontConfig == 2 ? 0 : fontConfig == 5 ? 1 : fontConfig == 7 ? 2 : fontConfig == 11 ? 3 : fontConfig == 15 ? 4 : 3;
        // The assignments inside the argument list store the color index and variant in fields
        // before resolveColor uses them.
        int primaryColor = AppUtils.resolveColor(primaryColorIndex = CalculateConstants.themeType, primaryColorVariant = CalculateConstants.customColor, requireContext());
        if (primaryColor == 0) requireContext().getColor(R.color.calculate_number_blue);
        accentIndex = CalculateConstants.accentIndex;
        ribbonIndex = CalculateConstants.languageType;
        ribbonEnabled = CalculateConstants.repeatEnabled;
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with this fragment as lifecycle owner ties the callback to the fragment, so
        // it is removed when the fragment is destroyed.
        BackPressCallback callback = new BackPressCallback(13,this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
        // The fields are filled here, before onCreateView uses ribbonIndex and onResume reads the
        // label indices.
        loadConfig();
    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_setting_layout, container, false);

        View constraintBtn = view.findViewById(R.id.display_setting_constraint);
        // The insets listener goes on the activity's root decor view, and ViewCompat keeps one
        // listener per view. Each settings page that does this therefore replaces the previous
        // page's listener.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new HomeInsetsListener(constraintBtn, 3));

        // Called with the language index loaded in onCreate, before onResume sets any label text.
        DeviceUiUtils.setLanguage(requireContext(), ribbonIndex);
        ImageButton backBtn = view.findViewById(R.id.setting_display_back_btn);
        Button themeBtn = view.findViewById(R.id.setting_display_theme_btn);
        Button vibrateBtn = view.findViewById(R.id.setting_display_vibrate_btn);
        Button fontSizeBtn = view.findViewById(R.id.setting_display_font_btn);
        Button dtBtn = view.findViewById(R.id.setting_display_dt_btn);
        Button ribbonBtn = view.findViewById(R.id.setting_display_ribbon_btn);
        themeLabel = view.findViewById(R.id.setting_display_theme_model);
        vibrateLabel = view.findViewById(R.id.setting_display_vibrate_model);
        fontLabel = view.findViewById(R.id.setting_display_font_model);
        ribbonLabel = view.findViewById(R.id.setting_display_ribbon_model);
        countLabel = view.findViewById(R.id.setting_display_count_model);

        // All six rows route to onClick, which tells them apart by view id.
        backBtn.setOnClickListener(this);
        themeBtn.setOnClickListener(this);
        vibrateBtn.setOnClickListener(this);
        fontSizeBtn.setOnClickListener(this);
        ribbonBtn.setOnClickListener(this);
        dtBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.setting_display_back_btn) {
            Navigation.findNavController(view).popBackStack();
        } else if (view.getId() == R.id.setting_display_theme_btn) {
            // btnArray holds the tappable options and viewArray the matching selection indicators,
            // and both are filled in the same order.
            Button[] btnArray = new Button[3];
            Button[] viewArray = new Button[3];

            // Inflated with no parent because AlertDialog.Builder.setView attaches the view to the
            // dialog.
            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_options_theme_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).create();

            btnArray[0] = dialogView.findViewById(R.id.theme_dialog_option_one);
            btnArray[1] = dialogView.findViewById(R.id.theme_dialog_option_two);
            btnArray[2] = dialogView.findViewById(R.id.theme_dialog_option_three);

            viewArray[0] = dialogView.findViewById(R.id.theme_dialog_select_one);
            viewArray[1] = dialogView.findViewById(R.id.theme_dialog_select_two);
            viewArray[2] = dialogView.findViewById(R.id.theme_dialog_select_three);

            Button okBtn = dialogView.findViewById(R.id.theme_dialog_ok_btn);
            // Each dialog builds a new FontDialogState with its own integer, so the four dialogs
            // share one state class.
            showChoiceDialog(dialog, btnArray, viewArray, okBtn, themeIndex, new FontDialogState(this, dialog, 0));

        } else if (view.getId() == R.id.setting_display_vibrate_btn) {
            Button[] btnArray = new Button[2];
            Button[] viewArray = new Button[2];

            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_options_vibrator_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).create();

            btnArray[0] = dialogView.findViewById(R.id.check_vibrate_option_one);
            btnArray[1] = dialogView.findViewById(R.id.check_vibrate_option_two);

            viewArray[0] = dialogView.findViewById(R.id.select_vibrate_one);
            viewArray[1] = dialogView.findViewById(R.id.select_vibrate_two);

            Button okBtn = dialogView.findViewById(R.id.vibrate_ok_btn);
            // vibrateMode is the inverted flag, so position 0 is the entry preselected when
            // vibration is on.
            showChoiceDialog(dialog, btnArray, viewArray, okBtn, vibrateMode, new FontDialogState(this, dialog, 3));

        } else if (view.getId() == R.id.setting_display_font_btn) {
            Button[] btnArray = new Button[5];
            Button[] viewArray = new Button[5];

            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_options_font_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).create();

            btnArray[0] = dialogView.findViewById(R.id.font_option_one_btn);
            btnArray[1] = dialogView.findViewById(R.id.font_option_two_btn);
            btnArray[2] = dialogView.findViewById(R.id.font_option_three_btn);
            btnArray[3] = dialogView.findViewById(R.id.font_option_four_btn);
            btnArray[4] = dialogView.findViewById(R.id.font_option_five_btn);

            viewArray[0] = dialogView.findViewById(R.id.font_option_one);
            viewArray[1] = dialogView.findViewById(R.id.font_option_two);
            viewArray[2] = dialogView.findViewById(R.id.font_option_three);
            viewArray[3] = dialogView.findViewById(R.id.font_option_four);
            viewArray[4] = dialogView.findViewById(R.id.font_option_five);

            Button okBtn = dialogView.findViewById(R.id.font_ok_btn);
            // fontIndex is 0 to 4, which matches the five option slots.
            showChoiceDialog(dialog, btnArray, viewArray, okBtn, fontIndex, new FontDialogState(this, dialog, 2));

        } else if (view.getId() == R.id.setting_display_ribbon_btn) {
            Button[] btnArray = new Button[4];
            Button[] viewArray = new Button[4];

            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_options_ribbon_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).create();

            btnArray[0] = dialogView.findViewById(R.id.ribbon_option_one);
            btnArray[1] = dialogView.findViewById(R.id.ribbon_option_two);
            btnArray[2] = dialogView.findViewById(R.id.ribbon_option_three);
            btnArray[3] = dialogView.findViewById(R.id.ribbon_option_four);

            viewArray[0] = dialogView.findViewById(R.id.ribbon_select_one);
            viewArray[1] = dialogView.findViewById(R.id.ribbon_select_two);
            viewArray[2] = dialogView.findViewById(R.id.ribbon_select_three);
            viewArray[3] = dialogView.findViewById(R.id.ribbon_select_four);

            Button okBtn = dialogView.findViewById(R.id.ribbon_ok_btn);
            showChoiceDialog(dialog, btnArray, viewArray, okBtn, ribbonIndex, new FontDialogState(this, dialog, 1));

        } else if (view.getId() == R.id.setting_display_dt_btn) {
            // The host activity decides which navigation action applies, since the two hosts use
            // different action ids to reach the auto-history page.
            if (requireActivity() instanceof MainHomeActivity){
                Navigation.findNavController(view).navigate(R.id.action_nav_gesture_setting_frag_to_nav_auto_history_frag);
            }else {
                Navigation.findNavController(view).navigate(R.id.action_nav_setting_display_frag_to_setting_auto_history_frag);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String[] themeArray = getResources().getStringArray(R.array.theme_setting);
        // Each label indexes its string array with the stored field, so a stored value past the
        // end of the array throws here.
        themeLabel.setText(themeArray[themeIndex]);
        String[] vibrateArray = getResources().getStringArray(R.array.vibrate_setting);
        vibrateLabel.setText(vibrateArray[vibrateMode]);
        String[] fontArray = getResources().getStringArray(R.array.font_size);
        fontLabel.setText(fontArray[fontIndex]);
        String[] ribbonArray = getResources().getStringArray(R.array.ribbon_setting);
        ribbonLabel.setText(ribbonArray[ribbonIndex]);
        // Shows the value that the font-size page saves into CalculateConstants.fontSizeStandard.
        int countPerRow = CalculateConstants.fontSizeStandard;
        countLabel.setText(String.valueOf(countPerRow));

        int primaryColor = AppUtils.resolveColor(primaryColorIndex, primaryColorVariant, requireContext());
        if (primaryColor == 0) requireContext().getColor(R.color.calculate_number_blue);
    }
    @Override
    public final void onPause() {
        super.onPause();
        // The fields go back into the static CalculateConstants before SettingsStore.save runs, so
        // the save sees this page's values.
        CalculateConstants.themeMode = themeIndex;
        CalculateConstants.vibrator = vibrateMode == 0;
        // Inverse of the loadConfig mapping: index 0 gives 2 and index 3 gives 11. Anything
        // outside 0 to 4 also gives 11.
        CalculateConstants.scale = fontIndex == 0 ? 2 : fontIndex == 1 ? 5 : fontIndex == 2 ? 7 : fontIndex == 3 ? 11 : fontIndex == 4 ? 15 : 11;
        CalculateConstants.accentIndex = accentIndex;
        CalculateConstants.languageType = ribbonIndex;
        CalculateConstants.repeatEnabled = ribbonEnabled;
        SettingsStore.save(CalculateConstants.historyIndex, CalculateConstants.pager, requireContext());
        // Only a MainHomeActivity host is asked to refresh its layout; other hosts only get the
        // saved values.
        if (requireActivity() instanceof MainHomeActivity){
            ((MainHomeActivity)requireActivity()).refreshLayout();
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the label references lets the destroyed view hierarchy be collected while the
        // fragment stays on the back stack; onCreateView binds them again.
        themeLabel = null;
        vibrateLabel = null;
        fontLabel = null;
        ribbonLabel = null;
        countLabel = null;
    }
}
