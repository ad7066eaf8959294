/*
 * Builds a bottom-sheet dialog for entering one account record: an amount whose leading minus sign
 * drives a two-way sign spinner, a date button backed by a DateTimePicker, type and subtype
 * spinners, eight color buttons and a note field. onCreate resolves the theme color first.
 * onCreateDialog then reads the arguments, inflates and sizes the views, configures the picker and
 * wires the helper listeners. AmountTextWatcher, ColorChoiceClickListener, DateTimeClickListener
 * and AccountCallbacks read and write this fragment's public fields, so those fields are shared
 * state, and onDestroyView clears the view references once the view is gone.
 */
package com.example.simplecalculate.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.CalculateConstants;

import java.util.Arrays;
import java.util.Date;

import org.angmarch.views.NiceSpinner;

import app.callbacks.MultiListener;
import app.callbacks.SystemBarsDialog;
import app.dialog.ActionClickListener;
import app.background.DialogActionListener;
import app.history.SignToggleListener;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.StringUtils;
import app.transition.ColorPickCallback;
import app.transition.MultiCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.view.ActionHandler;
import picker.config.PickerConfig;
import picker.view.DateTimePicker;
import com.contrarywind.view.WheelView;
import ui.countdown.NavigationClickListener;

/*
AccountEditFragment：记账输入弹窗
 */
public class AccountEditFragment extends BottomSheetDialogFragment {
    // UI components
    public EditText amountInput;
    public Button dateButton;
    public NiceSpinner typeSpinner;
    public NiceSpinner subTypeSpinner;

    // Time picker/dialog
    public MultiListener timePicker;
    /**
     * Built in onCreateDialog. DateTimeClickListener shows it, and ButtonClickListener confirms or
     * dismisses it.
     */
    public DateTimePicker dialog;

    // Data model
    public final AccountRecord ledgerData = new AccountRecord();

    // State variables
    public Date date;
    /**
     * Index into the unit text array read in onCreateDialog; a value outside that array's range
     * throws there.
     */
    public int unitType;
    /**
     * Type position that is reselected whenever the type list is attached again, and the key
     * populateSubSpinner uses to choose the subtype list.
     */
    public int accountType;
    /**
     * True starts the dialog on sign index 1 with a leading "-" and the expense slot; false starts
     * it on index 0 with the income slot.
     */
    public boolean accountTag;
    public int themeColor;
    /**
     * Color slot applied when the amount turns negative. It defaults to 5 when the key is missing,
     * but stays 0 if the fragment has no arguments bundle at all.
     */
    public int expenseColorIndex;
    /**
     * Color slot applied when the amount does not start with "-". It defaults to 2 when the key is
     * missing, and stays 0 without an arguments bundle.
     */
    public int incomeColorIndex;
    public int selectedColorIndex;
    /**
     * Keys handed to AppUtils.resolveColor in onCreate.
     */
    public int colorPrefKey;
    public int defaultColorPrefKey;

    /**
     * Applies color slot newIndex. It records the index and that slot's stored value on
     * ledgerData, tints the four input views, then marks only the matching button as selected. For
     * indices outside 0..7 the colors fall back to slot 0, while colorIndex keeps the raw value.
     * For example, newIndex 9 stores colorIndex 9 and uses slot 0. It leaves button selection
     * untouched, because 9 is greater than buttons.length, which is 8.
     */
    public final void updateColorSelection(Button[] buttons, int[] colors, int[] iv_colorsAlt, int newIndex) {
        AccountRecord ledgerData = this.ledgerData;
        ledgerData.colorIndex = newIndex;
        boolean e_2 = newIndex >= 0 && newIndex <= 7;
        ledgerData.color = iv_colorsAlt[e_2 ? newIndex : 0];
        this.amountInput.setTextColor(colors[e_2 ? newIndex : 0]);
        this.dateButton.setTextColor(colors[e_2 ? newIndex : 0]);
        this.typeSpinner.setTextColor(colors[e_2 ? newIndex : 0]);
        this.subTypeSpinner.setTextColor(colors[e_2 ? newIndex : 0]);
        if (buttons == null || buttons.length == 0 || newIndex < 0 || newIndex > buttons.length) {
            return;
        }
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            buttons[i].setSelected(i == newIndex);
        }

    }

    /**
     * Chooses the subtype list from the type position. Positions 0, 1, 2 and 3 each attach their
     * own string array. Any other value keeps the current list and only resets the selection to
     * its first entry.
     */
    public final void populateSubSpinner(NiceSpinner spinner, int type) {
        if (type == 0) {
            spinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903043)));
            return;
        } else if (type == 1) {
            spinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903045)));
            return;
        } else if (type != 2) {
            if (type != 3) {
                spinner.setSelectedIndex(0);
                return;
            } else {
                spinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903047)));
            }
        } else {
            spinner.attachDataSource(Arrays.asList(getResources().getStringArray(2130903044)));
            return;
        }
    }

    /**
     * Resolves a color resource against the current context. It must only be called while the
     * fragment is attached, since requireContext throws otherwise.
     */
    public final int getThemeColor(int colorResId) {
        return requireContext().getColor(colorResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        Keys of the stored theme color
         */
        this.colorPrefKey = CalculateConstants.themeType;
        this.defaultColorPrefKey = CalculateConstants.customColor;

        /*
        Resolve the theme color
        If no color is set, use a fallback color
         */
        int resolvedColor = AppUtils.resolveColor(this.colorPrefKey, this.defaultColorPrefKey, requireContext());
        // A resolved value of 0 counts as unset. Any other value causes resolveColor to be called
        // again with the same keys, and that result is used.
        int themeColor = resolvedColor == 0 ? requireContext().getColor(2131099794) : AppUtils.resolveColor(this.colorPrefKey, this.defaultColorPrefKey, requireContext());
        this.themeColor = themeColor;
    }

    /**
     * Builds and wires the whole dialog, and the order of steps matters. The record defaults and
     * the color index are set before updateColorSelection runs. The text watcher is attached
     * before the initial setText, so the prefilled sign passes through it. The picker exists
     * before the date button gets a listener that opens it.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without a host activity the default dialog is returned, and none of the fields below are
        // initialised.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        SystemBarsDialog sysDialog = new SystemBarsDialog(2132082988, 4, this.requireContext());
        View inflatedView = LayoutInflater.from(requireContext()).inflate(2131558524,
                null);
        sysDialog.setContentView(inflatedView);

        BaseBundle arguments = getArguments();

        // Keys that are missing take the defaults shown here.
        if (arguments != null) {
            this.unitType = arguments.getInt("unitType", 0);
            this.accountType = arguments.getInt("accountType", 0);
            this.accountTag = arguments.getBoolean("accountTag", false);
            this.incomeColorIndex = arguments.getInt("incomeColorIndex", 2);
            this.expenseColorIndex = arguments.getInt("expenseColorIndex", 5);
        }

        sysDialog.setOnShowListener(new BottomSheetShowListener(this));
        // The record starts at the current time. The date button shows this Date, and the picker
        // opens on it.
        this.date = new Date();
        this.ledgerData.accountName = "default";
        this.ledgerData.typeTag = true;
        this.selectedColorIndex = accountTag ? this.expenseColorIndex : this.incomeColorIndex;
        // unitType must be a valid index into this array, otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        this.ledgerData.unit =
                getResources().getTextArray(2130903041)[this.unitType].toString();

        this.amountInput = (EditText) inflatedView.findViewById(2131362634);
        NiceSpinner accountSpinner = (NiceSpinner) inflatedView.findViewById(2131362635);
        dateButton = (Button) inflatedView.findViewById(2131362630);
        typeSpinner = (NiceSpinner) inflatedView.findViewById(2131362638);
        subTypeSpinner = (NiceSpinner) inflatedView.findViewById(2131362637);
        TextView noteInput = (EditText) inflatedView.findViewById(2131362633);

        // The order of this array defines each button's color slot: position i here matches
        // position i in iv_colors and iv_colorsAlt.
        Button[] colorButtons = new Button[]{
                (Button) inflatedView.findViewById(2131362622),
                (Button) inflatedView.findViewById(2131362629),
                (Button) inflatedView.findViewById(2131362625),
                (Button) inflatedView.findViewById(2131362626),
                (Button) inflatedView.findViewById(2131362628),
                (Button) inflatedView.findViewById(2131362627),
                (Button) inflatedView.findViewById(2131362623),
                (Button) inflatedView.findViewById(2131362624),
        };

        // Display colors, one per slot, used to tint the text of the input views.
        int[] iv_colors = new int[]{
                getThemeColor(2131100543),
                getThemeColor(2131100558),
                getThemeColor(2131100549),
                getThemeColor(2131100551),
                getThemeColor(2131100556),
                getThemeColor(2131100553),
                getThemeColor(2131100545),
                getThemeColor(2131100547)
        };

        // RGB values stored with the record for each color choice
        int[] iv_colorsAlt = new int[]{2719737, 15318784, 3325232, 15174656, 10902480, 15073280, 48340, 8092544};


        // Applies the starting slot before any listener is attached.
        this.updateColorSelection(colorButtons, iv_colors, iv_colorsAlt, this.selectedColorIndex);
        // The watcher is registered before the setText below, so that setText already runs
        // AmountTextWatcher.onTextChanged with start 0. The watcher then re-syncs the sign, the
        // type list and the color.
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this, accountSpinner, colorButtons, iv_colors, iv_colorsAlt));
        accountSpinner.setSelectedIndex(accountTag ? 1 : 0);
        // Index 1 prefills "-". With accountTag true the text becomes "-", and the watcher keeps
        // index 1 and the expense slot.
        this.amountInput.setText(accountSpinner.getSelectedIndex() == 1 ? "-" : "");
        // The type list follows the sign: one array for index 1 and another for index 0, the same
        // pair that AmountTextWatcher switches between.
        this.typeSpinner.attachDataSource(Arrays.asList(this.getResources().getStringArray(accountTag ? 2130903046 :
                2130903050)));
        this.typeSpinner.setSelectedIndex(this.accountType);
        // Subtypes are shown (0) only for sign index 1 with a type other than position 4; in every
        // other case they are GONE (8).
        this.subTypeSpinner.setVisibility(accountSpinner.getSelectedIndex() != 1 || this.typeSpinner.getSelectedIndex() == 4 ? 8 : 0);
        if (accountSpinner.getSelectedIndex() == 1) {
            this.populateSubSpinner(this.subTypeSpinner, this.accountType);
        }

        Context context = this.requireContext();
        AccountCallbacks dateCallback = new AccountCallbacks(this);
        // The group of assignments further down overrides shownFields, the colors, the text size,
        // the visible items, the line spacing and the gradient. Only those later values reach the
        // DateTimePicker.
        PickerConfig dialogBuilder = new PickerConfig();
        dialogBuilder.shownFields = new boolean[]{true, true, true, false, false, false};
        dialogBuilder.highlightColor = -16417281;
        dialogBuilder.accentColor = -16417281;
        dialogBuilder.textSize = 18;
        dialogBuilder.textColor = -14013910;
        dialogBuilder.lineSpacing = 1.6F;
        Typeface typeface = Typeface.MONOSPACE;
        dialogBuilder.dividerStyle = WheelView.DividerType.FILL;
        dialogBuilder.itemsVisible = 9;
        dialogBuilder.alphaGradient = false;
        dialogBuilder.context = context;
        // Confirmed dates go to AccountCallbacks.onDateSelected, which stores them in date and
        // rewrites the button text.
        dialogBuilder.dateListener = dateCallback;

        ActionHandler dialogAction = new ActionHandler(2, this);
        dialogBuilder.layoutRes = 2131558717;
        dialogBuilder.customLayoutHandler = dialogAction;

        dialogBuilder.changeCallback = new MultiCallback(17);
        dialogBuilder.shownFields = new boolean[]{true, true, true, true, true, false};
        dialogBuilder.cancelText = this.getString(2132017358);
        dialogBuilder.confirmText = this.getString(2132017479);
        // Highlight and accent both take the theme color resolved in onCreate.
        dialogBuilder.highlightColor = dialogBuilder.accentColor = this.themeColor;
        dialogBuilder.textColor = this.requireContext().getColor(2131099793);
        dialogBuilder.textSize = 17;
        dialogBuilder.isDialog = true;
        dialogBuilder.clickListener = new NavigationClickListener();
        dialogBuilder.itemsVisible = 5;
        dialogBuilder.lineSpacing = 4.5f;
        dialogBuilder.alphaGradient = true;
        this.dialog = new DateTimePicker(dialogBuilder);

        // Touches outside the picker do not dismiss it, so it closes only through its own actions.
        this.dialog.hostDialog.setCanceledOnTouchOutside(false);

        // Full width (-1, MATCH_PARENT), half the screen height, anchored to the bottom (gravity
        // 80, BOTTOM).
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, (int) (DeviceUiUtils.getScreenHeight(this.requireContext()) * 0.5), 80);
        frameLayoutParams.leftMargin = 0;
        frameLayoutParams.rightMargin = 0;
        this.dialog.contentContainer.setLayoutParams(frameLayoutParams);
        // Set background drawable
        this.dialog.contentContainer.setBackground(AppCompatResources.getDrawable(this.requireContext(),
                2131230915));
        Window window = this.dialog.hostDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(2132083889);
            window.setGravity(80);
            window.setDimAmount(0.3F);
        }

        // Uses the same locale-dependent pattern as AccountCallbacks.onDateSelected, so the
        // initial text and later picks look alike.
        String dateFormat = DeviceUiUtils.isChineseLocale(this.requireContext()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy-MM-dd HH:mm";
        this.dateButton.setText(StringUtils.formatDate(dateFormat, this.date));
        // Index 0 selects the AccountEditFragment branch of DateTimeClickListener, which opens
        // this.dialog on the current date.
        this.dateButton.setOnClickListener(new DateTimeClickListener(this, 0));

        this.typeSpinner.setOnSpinnerItemSelectedListener(new ColorPickCallback(4, this, accountSpinner));
        accountSpinner.setOnSpinnerItemSelectedListener(new SignToggleListener(this, colorButtons, iv_colors,
                iv_colorsAlt));
        // Each button receives the index that ColorChoiceClickListener maps to its own slot.
        // Button 0 passes 7 (slot 0), button 1 passes 0 (slot 1), and so on up to button 7, which
        // passes 6 (slot 7).
        colorButtons[0].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 7));
        colorButtons[1].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 0));
        colorButtons[2].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 1));
        colorButtons[3].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 2));
        colorButtons[4].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 3));
        colorButtons[5].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 4));
        colorButtons[6].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 5));
        colorButtons[7].setOnClickListener(new ColorChoiceClickListener(this, colorButtons, iv_colors,
                iv_colorsAlt, 6));

        Button cancelButton = (Button) inflatedView.findViewById(2131362621);
        Button confirmButton = (Button) inflatedView.findViewById(2131362631);
        confirmButton.setTextColor(this.themeColor);
        // The note field's editor action only shows a toast for action 3 and does not submit
        // anything.
        noteInput.setOnEditorActionListener(new AmountEditorActionListener(this));
        DeviceUiUtils.focusEditText(sysDialog, this.amountInput);

        cancelButton.setOnClickListener(new ActionClickListener(28, this, sysDialog));
        confirmButton.setOnClickListener(new DialogActionListener(this, noteInput, accountSpinner,
                sysDialog, 2));

        // The sheet content is sized to the full screen width and 85% of the screen height.
        ViewGroup.LayoutParams layoutParams = inflatedView.getLayoutParams();
        layoutParams.width = DeviceUiUtils.getScreenWidth(this.requireContext());
        layoutParams.height = (int) (DeviceUiUtils.getScreenHeight(this.requireContext()) * 0.85);
        inflatedView.setLayoutParams(layoutParams);
        // The drawable background is applied only on HarmonyOS or on API levels below 31.
        if (DeviceUiUtils.isHarmonyOs(this.requireContext()) || Build.VERSION.SDK_INT < 31) {
            inflatedView.setBackground(this.requireContext().getDrawable(2131230915));
        }
        sysDialog.setCanceledOnTouchOutside(false);
        Window window2 = sysDialog.getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(2132082992);
        }
        return sysDialog;
    }


    /**
     * Clears the view references. AmountTextWatcher, AccountCallbacks and updateColorSelection
     * dereference these fields, so they must not run after this point.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.dateButton = null;
        this.amountInput = null;
        this.typeSpinner = null;
        this.subTypeSpinner = null;
    }
}
