/*
 * Calculates speed and pace from a distance typed on an on-screen keypad and a target time held in
 * seconds. loadConfig, called from onCreate, seeds what the view later reads: the buffer holding
 * 10, 3600 seconds, unit indexes 0, unitNames, the theme color and the distance presets. Each
 * keypad press edits inputBuffer and ends in resetDisplay, which normalizes the buffer, shows it
 * with grouping and calls updatePace to refresh the km/h and pace texts. A time picker dialog and
 * several buttons are wired to listener objects that receive this fragment. onDestroyView clears
 * view references while the input state survives.
 */
package com.example.simplecalculate.ui.fragment;

import com.contrarywind.view.WheelView;

import androidx.core.view.ViewCompat;

import ui.countdown.NavigationClickListener;

import app.ui.converter.CalcBaseFragment;
import app.ui.converter.SpeedCalClickListener;
import app.ui.converter.SpeedTimeCallback;
import app.ui.converter.SpeedUnit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import app.picker.PickerConfig;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.financial.MoreMenuListActivity;

import eightbitlab.com.blurview.BlurView;

import app.picker.PickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.storage.ExpressionCalc;
import widgets.BackPressCallback;
import app.script.InsetsMarginListener;
import app.transition.MultiCallback;
import app.layout.StringUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

public class SpeedCalFragment extends CalcBaseFragment {
    public int themeKeyPrimary;
    public int themeKeySecondary;
    /**
     * Picker and accent color, resolved in loadConfig before the view is built.
     */
    public int themeColor7;
    public Button timeButton;
    public PickerDialog pickerDialog;
    public ConstraintLayout rootLayout;
    public TextView paceText;
    public TextView speedText;
    public Button inputButton;
    public Button paceButton;
    public Button clearButton;
    public Button distanceButton;
    public ImageButton deleteButton;
    public Toolbar toolbar;
    /**
     * Created with the fragment and kept when the view is recreated, since onDestroyView clears
     * only view references.
     */
    public final ExpressionCalc calculator = new ExpressionCalc();
    /**
     * Raw digits of the distance, without separators. updatePace parses it as a double, so it must
     * not be empty when that runs.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final ArrayList<SpeedUnit> presets = new ArrayList<>();
    /**
     * Mode passed to updateEntryState; resetDisplay forces it back to 0.
     */
    public int entryState;

    /**
     * Target duration in seconds, boxed. updatePace and onResume unbox it, so it must be set
     * before either runs; loadConfig sets 3600.
     */
    public Long targetSeconds;
    public int distanceUnitIndex; // index into SpeedUnit.conversionFactors
    /**
     * Indexes both unitNames and SpeedUnit.conversionFactors for the pace line, so it must stay
     * below unitNames' length of 4.
     */
    public int paceUnitIndex;
    /**
     * Static, and replaced in loadConfig with four localized names. Until then it holds nulls,
     * which updatePace would fail on.
     */
    public static String[] unitNames = new String[4];

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    /*-----apply window insets to the status bar placeholder and the button panel----*/
        View statusBarPlace = view.findViewById(R.id.view_statusBarPlace);
        View buttonsLayout = view.findViewById(R.id.layout_buttonNums);
        // Insets are listened for on the activity's root decor view, and the listener adjusts the
        // keypad panel and the status bar placeholder.
        View decoder = requireActivity().getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(decoder, new InsetsMarginListener(buttonsLayout, statusBarPlace, 6));

         /*-----------blur config-------------*/

        BlurView bottomBlurView = view.findViewById(R.id.bottom_blurView);

        applyBlur(bottomBlurView, view);


        //widgets
        timeButton = view.findViewById(R.id.button_time);
        rootLayout = view.findViewById(R.id.constraintLayout);
        inputButton = view.findViewById(R.id.button_input);
        clearButton = view.findViewById(R.id.button_clear);
        paceButton = view.findViewById(R.id.button_pace);
        distanceButton = view.findViewById(R.id.button_distance);
        paceText = view.findViewById(R.id.textView_pace);
        speedText = view.findViewById(R.id.textView_bottom_speed);
        deleteButton = view.findViewById(R.id.imageButton2);
        Button enterButton = view.findViewById(R.id.btnEnter);
        Button btn0 = view.findViewById(R.id.btn0);
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        Button btn3 = view.findViewById(R.id.btn3);
        Button btn4 = view.findViewById(R.id.btn4);
        Button btn5 = view.findViewById(R.id.btn5);
        Button btn6 = view.findViewById(R.id.btn6);
        Button btn7 = view.findViewById(R.id.btn7);
        Button btn8 = view.findViewById(R.id.btn8);
        Button btn9 = view.findViewById(R.id.btn9);


        // All digit keys, enter and delete route to this fragment's onClick; delete also gets
        // onLongClick for clearing.
        enterButton.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);


        /*---------picker dialog config------------*/
        // time picker


        Context context = requireContext();

        // Several fields are assigned twice and only the later value counts. The dialog therefore
        // gets the last three columns, themeColor7, size 17, cyclic FILL wheels, five visible
        // rows, spacing 4.5 and a shown title.
        PickerConfig config = new PickerConfig();
        // picker defaults, partly overridden below
        config.columnEnabled = new boolean[]{true, true, true, false, false, false};
        config.primaryColor = -16417281;
        config.accentColor = -16417281;
        config.textSize = 18;
        config.centerTextColor = -14013910;
        config.lineSpacing = 1.6f;
        config.visibleItems = 9;
        config.showTitle = false;
        config.context = context;
        config.layoutRes = R.layout.layout_picker;
        config.primaryListener = new SpeedTimeCallback(this, 3);
        config.multiCallback = new MultiCallback(17);
        config.columnEnabled = new boolean[]{false, false, false, true, true, true};
        config.secondaryListener = new SpeedTimeCallback(this, 4);
        config.titleText = getString(R.string.select_speedPace);
        config.confirmText = getString(R.string.dialogConfirmText);
        // themeColor7 is already resolved here because loadConfig ran in onCreate.
        config.primaryColor = themeColor7;
        config.accentColor = themeColor7;
        config.textSize = 17;
        config.cyclic = true;
        config.dividerType = WheelView.DividerType.FILL;
        config.checkedListener = new NavigationClickListener();
        config.visibleItems = 5;
        config.lineSpacing = 4.5f;
        config.showTitle = true;

        pickerDialog = new PickerDialog(config);
        Dialog dialog = pickerDialog.dialog;
        // Touches outside the picker do not cancel it.
        dialog.setCanceledOnTouchOutside(false);


            // The picker view spans the full width and half the screen height, anchored at the
            // bottom; on a screen 2000 pixels tall that is 1000 pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DeviceUiUtils.getScreenHeight(requireContext()) * 0.5), Gravity.BOTTOM);

            layoutParams.leftMargin = 0; // left margin
            layoutParams.rightMargin = 0; // right margin
            pickerDialog.view.setLayoutParams(layoutParams);
            pickerDialog.view.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.bg_red_blue_gradient_corner_sheet_dlg)); // set DateTime picker background

            Window window = dialog.getWindow();
            // getWindow may return null, so animation, bottom gravity and the 30% dim are applied
            // only when a window exists.
            if (window != null) {
                window.setWindowAnimations(R.style.BottomSheetDialogAnim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }

        // The buttons share one listener class and are told apart by the integer passed with this
        // fragment.
        timeButton.setOnClickListener(new SpeedCalClickListener(this, 0));
        distanceButton.setOnClickListener(new SpeedCalClickListener( this, 3));
        paceButton.setOnClickListener(new SpeedCalClickListener(this, 4));
        clearButton.setOnClickListener(new SpeedCalClickListener( this, 5));


        //set nav button
        toolbar = view.findViewById(R.id.topAppBar);
        ((MoreMenuListActivity) requireActivity()).setSupportActionBar(toolbar);
        // The line above casts the host to MoreMenuListActivity to make this toolbar its action
        // bar, so hosting this fragment elsewhere throws ClassCastException.
        toolbar.setNavigationOnClickListener(new SpeedCalClickListener(this, 6));

    }

    /**
     * If the nav controller has nothing to pop, the whole activity finishes. Otherwise, after
     * popping, a new MoreMenuListActivity starts with the speed-calculate action id, as a string,
     * under "fragmentId".
     */
    public void onBackClick(View view){
        if(!Navigation.findNavController(view).popBackStack()){
            requireActivity().finish();
        }else {

            Intent intent = new Intent(requireContext(), MoreMenuListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fragmentId", String.valueOf(R.id.action_moreMenu_to_speedCalculate));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * The typed number is divided by the distance unit's factor, then speed = distance / seconds
     * and pace = seconds / distance, each 0 when its divisor is 0. Speed is m/s, so it is shown
     * multiplied by 3.6: 10000 over 3600 seconds is about 2.78 m/s, shown as 10 km/h.
     */
    public void updatePace() {
        int unit = distanceUnitIndex;
        double distance =
                Double.parseDouble(inputBuffer.toString()) / SpeedUnit.conversionFactors[unit];
        double speed = targetSeconds != 0 ?  distance / targetSeconds : 0; // in m/s
        double pace = distance != 0.0 ? targetSeconds / distance : 0; //in s/m
        speedText.setText(StringUtils.formatDecimal(speed / 1000.0 * 3600.0) + " km/h");
        // The prefix keeps the unit name up to and including its first space. A name with no space
        // gives an empty prefix, since indexOf returns -1. The pace is then divided by the pace
        // unit's factor and shown as a clock.
        paceText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext())? "每%s" : "Per %s", unitNames[paceUnitIndex].substring(0, unitNames[paceUnitIndex].indexOf(" ") + 1)) + formatSecondsToClock(pace / SpeedUnit.conversionFactors[paceUnitIndex]));
    }

    /**
     * Splits a seconds count into hours, minutes and seconds: 65 gives 00:01:05, and 330.5 gives
     * 00:05:30.50.
     */
    private String formatSecondsToClock(double input) {
        double seconds = input % 60;
        int hours = (int) (input / 3600);
        int minutes = (int) ((input % 3600) / 60);
        int secInt = (int) seconds;

        // The fraction is checked at millisecond precision by truncation, so 30.0004 counts as
        // whole and prints 30.
        if ((int) (seconds * 1000) - secInt * 1000 == 0) {
            return String.format("%02d:%02d:%s", hours, minutes, String.format("%02d", secInt));
        } else {
            // Locale.CHINA fixes a dot as the decimal separator. A width of 2 does not pad a
            // four-character value, so 5.5 seconds prints 5.50, not 05.50.
            return String.format("%02d:%02d:%s", hours, minutes, String.format(Locale.CHINA, "%02.2f", seconds));
        }
    }


    /**
     * State 0 shows the clear button and the input display; any other state hides both. If state 0
     * arrives while the input display is already visible, nothing changes. Turning the display
     * back on cuts the buffer to its last character, so 105 becomes 5.
     */
    public void updateEntryState(int state) {
        if(state == 0 && inputButton.getVisibility() == View.VISIBLE){
            return;
        }
        clearButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        if(state == 0 && inputButton.getVisibility() == View.GONE){
            inputButton.setVisibility(View.VISIBLE);
            if (inputBuffer.length() >= 1) {
                inputBuffer.delete(0, inputBuffer.length() - 1);
            }
            return;
        }
        inputButton.setVisibility(View.GONE);
    }

    /**
     * Every keypad edit ends here. An empty buffer becomes 0, and one leading zero is dropped
     * unless a dot follows it, so 07 becomes 7 while 0.5 stays. The result is shown with comma
     * grouping and speed and pace are recomputed.
     */
    public void resetDisplay() {
        entryState = 0;
        distanceButton.setText(getString(R.string.km));
        updateEntryState(entryState);

        if (inputBuffer.length() == 0) {
            inputBuffer.append(0);
        } else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
            inputBuffer.deleteCharAt(0);
        }

        String inputStr = inputBuffer.toString();
        String formatted = ExpressionCalc.groupDigitsLocale(getContext(), inputStr, ",");
        inputButton.setText(formatted);
        updatePace();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        ExpressionCalc engine = calculator;
        StringBuilder buffer = inputBuffer;

        // A digit is appended only while the buffer is shorter than 7 characters, but the display
        // refresh runs either way.
        if (id == R.id.btn0) {
            if (buffer.length() < 7) engine.appendToken("0", buffer);
            resetDisplay();
        } else if (id == R.id.btn1) {
            if (buffer.length() < 7) engine.appendToken("1", buffer);
            resetDisplay();
        } else if (id == R.id.btn2) {
            if (buffer.length() < 7) engine.appendToken("2", buffer);
            resetDisplay();
        } else if (id == R.id.btn3) {
            if (buffer.length() < 7) engine.appendToken("3", buffer);
            resetDisplay();
        } else if (id == R.id.btn4) {
            if (buffer.length() < 7) engine.appendToken("4", buffer);
            resetDisplay();
        } else if (id == R.id.btn5) {
            if (buffer.length()  < 7) engine.appendToken("5", buffer);
            resetDisplay();
        } else if (id == R.id.btn6) {
            if (buffer.length()  < 7) engine.appendToken("6", buffer);
            resetDisplay();
        } else if (id == R.id.btn7) {
            if (buffer.length()  < 7) engine.appendToken("7", buffer);
            resetDisplay();
        } else if (id == R.id.btn8) {
            if (buffer.length()  < 7) engine.appendToken("8", buffer);
            resetDisplay();
        } else if (id == R.id.btn9) {
            if (buffer.length()  < 7) engine.appendToken("9", buffer);
            resetDisplay();
        } else if (id == R.id.imageButton2) {
            // Removes the last character. An empty buffer is left alone, and resetDisplay turns it
            // into 0.
            if (buffer.length() != 0) {
                buffer.delete(buffer.length() - 1, buffer.length());
            }
            resetDisplay();
        }
    }


    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.imageButton2) {
            // Holding delete clears the whole buffer, which resetDisplay then shows as 0.
            inputBuffer.delete(0, inputBuffer.length());
            resetDisplay();
        }
        // Returning true consumes the long press for any view, so no click follows it.
        return true;
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        themeKeyPrimary = CalculateConstants.themeType;
        themeKeySecondary = CalculateConstants.customColor;
        int primary = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        // 0 from resolveColor means no theme color, so the default picker color is used.
        themeColor7 = primary == 0 ? requireContext().getColor(R.color.defaultTheme_timePicker_color) : AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        // The default target is one hour, which toCalendar turns into 01:00:00.
        this.targetSeconds = 60 * 60L;
        this.distanceUnitIndex = 0;
        this.paceUnitIndex = 0;

        // Appended, not assigned. The buffer starts empty and onCreate calls this once, so it
        // holds 10.
        inputBuffer.append("10");

        // This order fixes what paceUnitIndex selects: 0 km, 1 miles, 2 meters, 3 yards.
        unitNames = new String[]{getString(R.string.speedUnit_km), getString(R.string.speedUnit_miles), getString(R.string.speedUnit_meters),
                getString(R.string.speedUnit_yards)};

        // The second argument matches the unitNames position of each label's unit: 0 for km and
        // the race distances, 1 for miles, 2 for meters.
        presets.add(new SpeedUnit(10, 0, getString(R.string.km)));
        presets.add(new SpeedUnit(42.195, 0, getString(R.string.marathon)));
        presets.add(new SpeedUnit(21.0975, 0, getString(R.string.halfMarathon)));
        presets.add(new SpeedUnit(1.0, 0, "1km"));
        presets.add(new SpeedUnit(3.0, 0, "3km"));
        presets.add(new SpeedUnit(5.0, 0, "5km"));

        presets.add(new SpeedUnit(6, 0, "6km"));
        presets.add(new SpeedUnit(8, 0, "8km"));
        presets.add(new SpeedUnit(10, 0, "10km"));

        presets.add(new SpeedUnit(15, 0, "15km"));
        presets.add(new SpeedUnit(20, 0, "20km"));

        presets.add(new SpeedUnit(1, 1, "1Mi"));
        presets.add(new SpeedUnit(2, 1, "2Mi"));
        presets.add(new SpeedUnit(3, 1, "3Mi"));
        presets.add(new SpeedUnit(4, 1, "4Mi"));
        presets.add(new SpeedUnit(5, 1, "5Mi"));
        presets.add(new SpeedUnit(10, 1, "10Mi"));
        presets.add(new SpeedUnit(20, 1, "20Mi"));

        presets.add(new SpeedUnit(800, 2, "800m"));
        presets.add(new SpeedUnit(1500, 2, "1500m"));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so onViewCreated and onResume find the theme color, buffer
        // and unit names already set.
        loadConfig();


        BackPressCallback onBackPressCallback = new BackPressCallback(2, this);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_speedcalculate, container, false);
    }

    @Override
    public void onDestroyView() {
        // Only view references are cleared, and pickerDialog with them since its dialog and view
        // were built for the old view. Input state stays for the next view.
        super.onDestroyView();
        timeButton = null;
        rootLayout = null;
        inputButton = null;
        clearButton = null;
        paceButton = null;
        distanceButton = null;
        paceText = null;
        toolbar = null;
        speedText = null;
        pickerDialog = null;
        deleteButton = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        //init time
        Calendar calendar =  toCalendar((long) targetSeconds);
        Date date = calendar.getTime();

       timeButton.setText(StringUtils.formatDate( DeviceUiUtils.isChineseLocale(requireContext())? "HH小时mm分ss秒":"HH:mm:ss", date));

        updatePace();

        int color = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        // When no theme color resolves, the layout keeps its own colors and the tinting below is
        // skipped.
        if (color == 0) {
            return;
        }

        deleteButton.setBackgroundColor(color);
        paceText.setTextColor(color);
        speedText.setTextColor(color);

        // BlendModeColorFilter exists from API 29; older versions use the PorterDuff overload of
        // setColorFilter. SRC_OVER draws the color over the background.
        if (Build.VERSION.SDK_INT >= 29) {
            rootLayout.getBackground().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_OVER));
        } else {
            rootLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * Builds a Calendar for the current day with hour, minute and second taken from a seconds
     * count: 5025 gives 1, 23 and 45. Hours outside 0 to 23 become 0.
     */
    public static Calendar toCalendar(long input) {
        int hour = (int) (input / 3600);
        int minute = (int) ((input % 3600) / 60);
        int second = (int) input % 60;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour >= 0 && hour < 24 ? hour : 0);
        calendar.set(Calendar.MINUTE, (hour >= 0 && hour < 60) ? minute : 0);
        calendar.set(Calendar.SECOND, (second >= 0 && hour < 60) ? second : 0);
        return calendar;
    }

}
