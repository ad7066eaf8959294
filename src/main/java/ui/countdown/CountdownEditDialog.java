/*
 * Builds a bottom-sheet dialog for creating or editing a countdown record. onCreate resolves the
 * theme color and creates the disposable container. onCreateDialog then inflates the form,
 * configures a separate wheel date picker, reads the group id and any existing DateData from the
 * arguments, and fills the form from that record. When no DateData arrives, a new record is
 * created in the given group, and in both cases its type is set to 1. Helper listeners built with
 * this instance receive date picks, switch changes, spinner selections and the confirm or cancel
 * clicks through the shared public fields.
 */
package ui.countdown;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModelProvider;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelStore;

import app.actions.ScriptDeleteAction;
import app.background.BundleCompat;
import app.background.SheetShowListener;
import app.callbacks.ClickHandler;
import app.callbacks.SystemBarsDialog;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.layout.ClassNames;
import app.transition.ColorPickCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.widget.CheckedChangeListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.date.data.DateData;

import java.util.Calendar;
import java.util.Date;

import org.angmarch.views.NiceSpinner;

import textcursor.CursorCompat;
import app.viewmodel.HistoryViewModel;
import pickerconfig.PickerConfig;
import pickerview.WheelPickerView;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.contrarywind.view.WheelView;
import app.viewmodel.ViewModelFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * 倒数日新增/编辑弹窗。
 *
 * 编辑模式会把已有记录的名称、目标日期、周期、备注和置顶状态回填到输入区域。
 */
public class CountdownEditDialog extends BottomSheetDialogFragment {

    // 销毁时清理视图、选择器和任务引用。
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dateButton = null;
        this.dialogWrapper = null;
        this.topTagSwitch = null;
        this.cycleSpinner = null;
        this.memoInput = null;
        this.cycleNumberInput = null;
        this.nameInput = null;
        this.disposable = null;
    }

    public            Button               dateButton;
    public            WheelPickerView      dialogWrapper;
    /**
     * colorKey and colorFallbackKey hold the theme type and custom color read in onCreate, and
     * they are always passed together to AppUtils.resolveColor.
     */
    public            int                  colorFallbackKey;
    public            HistoryViewModel     viewModel;
    public            EditText             memoInput;
    public            EditText             nameInput;
    public            EditText             cycleNumberInput;
    public            CompositeDisposable      disposable;
    /**
     * Holds the target date. It starts at the current time and, in edit mode, takes the record's
     * parsed target date.
     */
    public            Calendar             calendar;
    public            long                 groupId;
    public            DateDataCallback     pickerHelper;
    /**
     * After onCreateDialog has run with an activity present, this is either the record from the
     * arguments or a freshly created one.
     */
    public            DateData             countdownData;
    public            SwitchCompat         topTagSwitch;
    public            NiceSpinner          cycleSpinner;
    public            int                  colorKey;
    /**
     * Tints the confirm button, both text inputs and their cursors, the date button and the track
     * of the checked switch.
     */
    public            int                  themeColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int defaultResId = CalculateConstants.themeType;
        int fallbackResId = CalculateConstants.customColor;
        colorFallbackKey = fallbackResId;
        colorKey = defaultResId;
        int color = AppUtils.resolveColor(defaultResId, fallbackResId, requireContext());
        // A resolved value of 0 is treated as no color and replaced by a fixed color resource.
        // Otherwise the same lookup runs again to store the result.
        if (color == 0) {
            themeColor = requireContext().getColor(R.color.color_168abd);
        } else {
            themeColor = AppUtils.resolveColor(colorKey, colorFallbackKey, requireContext());
        }
        // Created in onCreate, so it already exists when onCreateDialog runs.
        disposable = new CompositeDisposable();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a hosting activity the default dialog is returned, and none of the form setup or
        // fields below are initialised.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        SystemBarsDialog dialog = new SystemBarsDialog(R.style.FlipTabAnimationDialog, 2, requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_account_or_category, null);
        dialog.setContentView(view);
        
        // 日期滚轮选择器的配置。
        TextView[] arrayOfTextView = new TextView[1];
        Context context = requireContext();
        // The same DatePickedCallback class serves as the wheel's date listener here and as the
        // cycle spinner listener further down.
        DatePickedCallback pickHandler = new DatePickedCallback(this);
        PickerConfig pickerBuilder = new PickerConfig();
        // Only the first three of the six wheel columns are visible.
        pickerBuilder.visibleColumns = new boolean[]{true, true, true, false, false, false};
        pickerBuilder.confirmTextColor = Color.parseColor("#057dff");
        pickerBuilder.cancelTextColor = Color.parseColor("#057dff");
        pickerBuilder.contentTextSize = 18;
        pickerBuilder.contentTextColor = Color.parseColor("#2a2a2a");
        pickerBuilder.lineSpacing = 1.6f;
        Typeface typeface = Typeface.MONOSPACE;
        pickerBuilder.lineStyle = WheelView.DividerType.FILL;
        pickerBuilder.visibleItemCount = 9;
        pickerBuilder.alphaGradient = false;
        pickerBuilder.context = context;
        pickerBuilder.dateSelectListener = pickHandler;
        // The one-element TextView array is shared by this layout listener and the change listener
        // created below, giving both the same mutable slot.
        ScriptDeleteAction actionListener = new ScriptDeleteAction(4, this, arrayOfTextView);
        pickerBuilder.layoutRes = R.layout.date_wheel_layout;
        pickerBuilder.layoutListener = actionListener;
        // Several options are assigned twice, and the later values are the ones built into the
        // picker. These are text size 16 in color_595959, 5 visible items, line spacing 4.5 and
        // the alpha gradient turned on.
        pickerBuilder.visibleColumns = new boolean[]{true, true, true, false, false, false};
        pickerBuilder.cancelText = getString(R.string.cancel);
        pickerBuilder.confirmText = getString(R.string.complete);
        pickerBuilder.contentTextColor = requireContext().getColor(R.color.color_595959);
        pickerBuilder.contentTextSize = 16;
        pickerBuilder.cyclic = true;
        // The no-argument NavigationClickListener has code 2, which does nothing on click.
        pickerBuilder.clickListener = new NavigationClickListener();
        pickerBuilder.changeListener = new ColorPickCallback(1, this, arrayOfTextView);
        pickerBuilder.visibleItemCount = 5;
        pickerBuilder.lineSpacing = 4.5f;
        pickerBuilder.alphaGradient = true;
        dialogWrapper = new WheelPickerView(pickerBuilder);

        Dialog pickerDialog = dialogWrapper.dialog;
        pickerDialog.setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT, and the height is half the screen height, so a 2400-pixel screen
        // gives 1200. Gravity 16 is Gravity.CENTER_VERTICAL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (int) ((double) DeviceUiUtils.getScreenHeight(requireContext()) * 0.5));
        layoutParams.gravity = 16;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        dialogWrapper.contentContainer.setLayoutParams(layoutParams);

        dialogWrapper.contentContainer.setBackground(requireContext().getDrawable(R.drawable.dialog_background_style));

        Window window = pickerDialog.getWindow();
        // getWindow may return null, so the window animation, bottom gravity and 50% dim are set
        // only when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.5f);
        }
        Bundle arguments = getArguments();
        // Without arguments, groupId stays 0 and countdownData stays null, which leads to the
        // new-record path below.
        if (arguments != null) {
            groupId = arguments.getLong("groupId");
            // From API 33 the typed lookup goes through BundleCompat. Older versions use the
            // untyped getParcelable with the key DateData.
            if (Build.VERSION.SDK_INT >= 33) {
                countdownData = (DateData) BundleCompat.getDateData(arguments);
            } else {
                countdownData = arguments.getParcelable("DateData");
            }
        }
        dialog.setOnShowListener(new SheetShowListener(this, 3));

        Button cancelButton = view.findViewById(R.id.button_cancel);
        Button confirmButton = view.findViewById(R.id.button_confirm);
        dateButton = view.findViewById(R.id.button_choose_date);
        nameInput = view.findViewById(R.id.dialog_edit_text_name);
        cycleNumberInput = view.findViewById(R.id.edittext_cycle_number);
        memoInput = view.findViewById(R.id.edittext_memo);
        cycleSpinner = view.findViewById(R.id.spinner_cycle_unit);
        topTagSwitch = view.findViewById(R.id.switch_set_top);
        // HistoryViewModel is fetched from this fragment's own ViewModelStore under the default
        // key prefix plus the class name. Repeated lookups therefore return the same instance
        // while the store lives.
        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(requireContext());
        ViewModelStore viewModelStore = getViewModelStore();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        CreationExtras defaultCreationExtras = CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, defaultCreationExtras);
        KClass<HistoryViewModel> viewModelClass = JvmClassMappingKt.getKotlinClass(HistoryViewModel.class);
        String modelName = ClassNames.getName(viewModelClass);

        // Without a class name the key cannot be formed, so creation stops with an exception.
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelName, viewModelClass);
        calendar = Calendar.getInstance();
        // For a new record only the group id is set. The form keeps its defaults, and the calendar
        // keeps the current time.
        if (countdownData == null) {
            countdownData = new DateData();
            countdownData.setGroupId(groupId);
        } else {
            topTagSwitch.setChecked(countdownData.isTopTag());
            int selectedTextColor = themeColor;
            SwitchCompat compat = topTagSwitch;
            // The track is tinted by hand only when the record is pinned. The casts expect the
            // track to be a StateListDrawable whose current state is a GradientDrawable.
            if (compat.isChecked()) {
                ((GradientDrawable) ((StateListDrawable) compat.getTrackDrawable()).getCurrent()).setColor(selectedTextColor);
            }
            if (!TextUtils.isEmpty(countdownData.getCountdownName())) {
                nameInput.setText(countdownData.getCountdownName());
            }
            // The stored target date is parsed with the pattern yyyy-MM-dd HH:mm:ss. If parsing
            // returns null, the calendar keeps the current time.
            Date parsedDate = StringUtils.parseDate(countdownData.getTargetDate(), "yyyy-MM-dd HH:mm:ss");
            if (parsedDate != null) {
                calendar.setTime(parsedDate);
            }

            dateButton.setText(AppUtils.formatDateWithWeekday(requireContext(), calendar));
            // The stored cycle type is used directly as the spinner index.
            cycleSpinner.setSelectedIndex(countdownData.getCycleType());
            cycleNumberInput.setText(String.valueOf(countdownData.getCycleNumber()));
            if (!TextUtils.isEmpty(countdownData.getMemoText())) {
                memoInput.setText(countdownData.getMemoText());
            }
        }
        // Type 1 is set on new and existing records alike.
        countdownData.setType(1);
        confirmButton.setTextColor(themeColor);
        nameInput.setTextColor(themeColor);
        EditText editText = nameInput;
        int cursorColor = themeColor;
        // Cursor tinting relies on getTextCursorDrawable, which exists from API 29, so older
        // devices keep the default cursor. CursorCompat.prepare runs on the same EditText before
        // the drawable is read.
        if (Build.VERSION.SDK_INT >= 29) {
            CursorCompat.prepare(editText);
            Drawable cursorDrawable = editText.getTextCursorDrawable();
            cursorDrawable.setTint(cursorColor);
            editText.setTextCursorDrawable(cursorDrawable);
        }

        cycleNumberInput.setTextColor(themeColor);
        EditText numberEditText = cycleNumberInput;
        int numberCursorColor = themeColor;
        if (Build.VERSION.SDK_INT >= 29) {
            CursorCompat.prepare(numberEditText);
            Drawable numberCursorDrawable = numberEditText.getTextCursorDrawable();
            numberCursorDrawable.setTint(numberCursorColor);
            numberEditText.setTextCursorDrawable(numberCursorDrawable);
        }
        dateButton.setTextColor(themeColor);
        topTagSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        // The date text is set here for both modes, so a new record shows the current date with
        // its weekday.
        dateButton.setText(AppUtils.formatDateWithWeekday(requireContext(), calendar));
        dateButton.setOnClickListener(new ClickHandler(2, this));
        cycleSpinner.setOnSpinnerItemSelectedListener(new DatePickedCallback(this));
        DeviceUiUtils.focusEditText(dialog, nameInput);

        // Both buttons use DialogActionListener holding this fragment and the dialog, with code 0
        // for cancel and 1 for confirm.
        cancelButton.setOnClickListener(new DialogActionListener(this, dialog, 0));
        confirmButton.setOnClickListener(new DialogActionListener(this, dialog, 1));
        // The root view is sized to the full screen width and 93% of the screen height, so a
        // 2400-pixel-tall screen gives 2232.
        ViewGroup.LayoutParams dialogLayoutParams = view.getLayoutParams();
        dialogLayoutParams.width = DeviceUiUtils.getScreenWidth(requireContext());
        dialogLayoutParams.height = (int) ((double) DeviceUiUtils.getScreenHeight(requireContext()) * 0.93);
        view.setLayoutParams(dialogLayoutParams);

        // The background drawable is applied when DeviceUiUtils.isHarmonyOs reports true or the
        // SDK is below S. Otherwise the view keeps its layout background.
        if (DeviceUiUtils.isHarmonyOs(requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            view.setBackground(requireContext().getDrawable(R.drawable.dialog_background_style));
        }
        // Touching outside does not close the sheet, so it closes only through the buttons or
        // other dialog handling.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.FlipTabAnimation);
        }
        return dialog;
    }
}
