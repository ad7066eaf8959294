/*
 * Turns a typed number of days into a date offset. Digit and backspace clicks edit the inputDate
 * buffer, and each accepted edit runs changeInputText. That method adds the count to the start
 * date or subtracts it from the end date, depending on which date button is selected. getDateText
 * then shows the gap as years, months and days plus a rounded total, and setDateText formats each
 * date. onCreateView must bind the views before loadConfig writes today's date into them and
 * resolves the theme colour that setupDialog and setBackspaceColor use.
 */
package com.example.simplecalculate.ui.date.view;

import app.ui.converter.CalcBaseFragment;

import androidx.core.view.ViewCompat;


import widgets.InsetsApplier;

import app.callbacks.MultiListener;

import app.transition.MultiCallback;

import app.storage.ExpressionCalc;

import app.layout.AppUtils;

import app.layout.DeviceUiUtils;

import app.picker.CalendarDialog;

import app.picker.CalendarConfig;

import com.contrarywind.view.WheelView;

import com.example.simplecalculate.R;

import com.example.simplecalculate.data.CalculateConstants;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import eightbitlab.com.blurview.BlurView;

import java.util.Calendar;
import java.util.WeakHashMap;

public class DateFragment extends CalcBaseFragment {
    /**
     * Digits of the day count, capped at 7 characters by onClick; changeInputText refills it with
     * "0" when it is empty and drops a leading zero.
     */
    public final StringBuilder inputDate = new StringBuilder();
    public LinearLayout container;
    public TextView infoText;
    public Button startDate;
    public Button endDate;
    public ImageButton backspace;
    public CalendarDialog dialog;
    /**
     * Both ends of the range start as one shared Calendar from loadConfig; changeInputText
     * replaces a field with a new Calendar instead of mutating it, so the two can diverge.
     */
    public Calendar startDateData;
    public Calendar endDateData;
    public Calendar calendar;
    public int themeColor3;
    public int colorMode;
    public int customColor;

    public final ExpressionCalc textUtil = new ExpressionCalc();

    public DateFragment() {
    }

    /**
     * A colour of 0 means none could be resolved, so the existing tint is kept; backspace and
     * container must already be bound from the layout.
     */
    public void setBackspaceColor(int color) {
        if (color == 0) {
            return;
        }
        backspace.setBackgroundColor(color);
        // BlendModeColorFilter exists only from API 29 (Q); older releases take the PorterDuff
        // overload, both drawing with SRC_OVER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            container.getBackground().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_OVER));
        } else {
            container.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * Calendar.MONTH counts from 0, so a MONTH value of 0 is shown as 1; no zero padding is added
     * in either locale format.
     */
    public String setDateText(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        if (DeviceUiUtils.isChineseLocale(requireContext())) {
            return calendar.get(Calendar.YEAR) + "年" + month + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
        return calendar.get(Calendar.YEAR) + "/" + month + "/" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Years, months and days come from subtracting calendar fields with borrowing, while the total
     * day count comes from the millisecond gap; swapping the arguments gives the same text.
     */
    public String getDateText(Calendar start, Calendar end) {
        long diffInMillis = end.getTimeInMillis() - start.getTimeInMillis();
        boolean isChinese = DeviceUiUtils.isChineseLocale(requireContext());

        int years, months, days;
        Calendar earlier = start;
        Calendar later = end;

        // A start after the end reverses the subtraction and swaps earlier and later, so the
        // borrow below works as for a forward range.
        if (diffInMillis < 0) { // 开始日期晚于结束日期
            diffInMillis = Math.abs(diffInMillis);
            earlier = end;
            later = start;
            years = start.get(Calendar.YEAR) - end.get(Calendar.YEAR);
            months = start.get(Calendar.MONTH) - end.get(Calendar.MONTH);
            // A negative month difference borrows a year: months 2 and 10 give -8, which becomes 4
            // months and one year fewer.
            if (months < 0) {
                years--;
                months += 12;
            }
            days = start.get(Calendar.DAY_OF_MONTH) - end.get(Calendar.DAY_OF_MONTH);
        } else {
            years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
            months = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
            if (months < 0) {
                years--;
                months += 12;
            }
            days = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
        }

        // 处理天数负数的情况（跨月）
        if (days < 0) {
            // Borrowing uses the earlier date's month length: day 25 of a 30-day month to day 5
            // gives -20 days, so months drops by one and days becomes 30 - 25 + 5 = 10; a month
            // count then below zero borrows a year.
            months--;
            if (months < 0) {
                years--;
                months += 12;
            }
            days = earlier.getActualMaximum(Calendar.DAY_OF_MONTH) - earlier.get(Calendar.DAY_OF_MONTH) +
                    later.get(Calendar.DAY_OF_MONTH);
        }

        if (isChinese) {
            // Adding half a day before the integer division rounds to the nearest day, so a
            // 23-hour gap still counts as (23 + 12) / 24 = 1 day.
            long totalDays = (diffInMillis + 12 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000);
            return years + "年 " + months + "月 " + days + "日\n(" + ExpressionCalc.groupDigitsLocale(getContext(), totalDays + "", ",") + "天)";
        } else {
            long totalDays = (diffInMillis + 12 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000);
            return years + " Y " + months + " M " + days + " D\n(" + ExpressionCalc.groupDigitsLocale(getContext(), totalDays + "", ",") + " days)";
        }

    }


    /**
     * The buffer is a day count anchored on the selected button, converted with fixed 86,400,000
     * ms days, so the time of day carries over unchanged.
     */
    public void changeInputText() {

        // Emptying the buffer turns it into "0", which makes the dependent date equal the anchor;
        // "07" becomes "7", but "0.5" keeps its zero.
        if (inputDate.length() == 0) {
            inputDate.append(0);
        } else if (inputDate.length() > 1 && inputDate.charAt(0) == '0' && inputDate.charAt(1) != '.') {
            inputDate.delete(0, 1);
        }

        if (startDate.isSelected()) {
            String selectedDate = inputDate.toString();
            long startMillis = startDateData.getTimeInMillis();
            // The long factor keeps the product from overflowing: 9,999,999 days, the most that 7
            // digits allow, is about 8.6e14 ms.
            long daysInMillis = 24 * 60 * 60 * 1000L * Integer.parseInt(selectedDate);
            long resultMillis = startMillis + daysInMillis;
            Calendar result = Calendar.getInstance();
            result.setTimeInMillis(resultMillis);
            endDateData = result;
            endDate.setText(setDateText(result));
        } else {
            String selectedDate = inputDate.toString();
            long endMillis = endDateData.getTimeInMillis();
            long daysInMillis = 24 * 60 * 60 * 1000L * Integer.parseInt(selectedDate);
            long resultMillis = endMillis - daysInMillis;
            Calendar result = Calendar.getInstance();
            result.setTimeInMillis(resultMillis);
            startDateData = result;
            startDate.setText(setDateText(result));
        }

        infoText.setText(getDateText(startDateData, endDateData));


    }



    /**
     * Fields assigned twice keep their later value, so the picker ends with 5 columns, density
     * 4.5, text size 17, themeColor3 text and highlight, and a header. The day and date callbacks
     * share the one-element mSelect array, so a write to its slot is seen by both.
     */
    private void setupDialog(Context context, TextView[] mSelect) {
        final var config =
                new CalendarConfig();
        config.dateCallback = new MultiCallback(17);
        config.columns = 9;
        config.context = context;
        config.listener = new MultiListener(12, this);
        config.textColor = config.highlightColor = 0xFF057DFF;
        config.backgroundColor = 0xFF2A2A2A;
        config.layoutRes = 2131558717;
        config.textSize = 18;
        config.showHeader = false;
        config.density = 1.6F;
        Typeface typeface = Typeface.MONOSPACE;
        config.dividerStyle = WheelView.DividerType.FILL;
        config.enabledFlags = new boolean[]{true, true, true, false, false, false};
        com.google.android.gms.internal.mlkit_vision_digital_ink.td dayCallback = new com.google.android.gms.internal.mlkit_vision_digital_ink.td(11, this, mSelect, false);
        config.dayCallback = dayCallback;
        config.enabledFlags = new boolean[]{true, true, true, false, false, false};
        config.title = getString(R.string.app_name05);
        config.confirmText = getString(2132017479);
        config.textColor = config.highlightColor = themeColor3;
        config.textSize = 17;
        config.dateCallback = new MultiListener(13, mSelect);
        config.showToday = true;
        config.columns = 5;
        config.density = 4.5F;
        config.backgroundColor = requireContext().getColor(2131099793);
        config.showHeader = true;
        dialog = new CalendarDialog(config);
        final var dialog1 =
                this.dialog.dialog;
        dialog1.setCanceledOnTouchOutside(false);
        final var root =
                this.dialog.root;
        // The sheet height is half the screen height, so a 2,400 px screen gives 1,200 px, with no
        // side margins.
        final var lp =
                new FrameLayout.LayoutParams(
                        -1,
                        (int) (DeviceUiUtils.getScreenHeight(requireContext()) * 0.5),
                        80
                );
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        root.setLayoutParams(lp);
        root.setBackground(requireContext().getDrawable(R.drawable.btn_calendar));
        final var win =
                dialog1.getWindow();
        // getWindow can return null, so the animation, gravity and 0.3 dim are applied only when a
        // window exists.
        if (win != null) {
            win.setWindowAnimations(R.style.bottom_sheet_dialog_animation);
            win.setGravity(80);
            win.setDimAmount(0.3F);
        }

    }


    /**
     * A digit is appended only while the buffer is shorter than 7 characters; a key press rejected
     * at that cap still recomputes with the unchanged value. Views not matched here return before
     * changeInputText.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_0) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("0",inputDate);
            }
        } else if (id == R.id.btn_1) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("1",inputDate);
            }
        } else if (id == R.id.btn_2) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("2",inputDate);
            }
        } else if (id == R.id.btn_3) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("3",inputDate);
            }
        } else if (id == R.id.btn_4) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("4",inputDate);
            }
        } else if (id == R.id.btn_5) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("5",inputDate);
            }
        } else if (id == R.id.btn_6) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("6",inputDate);
            }
        } else if (id == R.id.btn_7) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("7",inputDate);
            }
        } else if (id == R.id.btn_8) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("8",inputDate);
            }
        } else if (id == R.id.btn_9) {
            if (inputDate.length() < 7) {
                textUtil.appendToken("9",inputDate);
            }
        } else if (id == R.id.btn_dot) {
            if (inputDate.length() == 0) {
                textUtil.appendToken("0.",inputDate);
            } else if (inputDate.length() > 0 && inputDate.length() < 7) {
                textUtil.appendToken(".",inputDate);
            }
        } else if (id == R.id.btn_backspace) {
            // 按backspace键，删除最后一个字符
            if (inputDate.length() != 0) {
                inputDate.delete(inputDate.length() - 1, inputDate.length());
            }
        } else {
            return;
        }

        changeInputText();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_date, container, false);
        View insetView = view.findViewById(R.id.root_container);
        View content = requireActivity().getWindow().getDecorView().getRootView();
        // The insets listener goes on the activity's decor root, not on this fragment's view, and
        // root_container is handed to InsetsApplier.
        ViewCompat.setOnApplyWindowInsetsListener(content, new InsetsApplier(insetView, 26));

        BlurView blurView = view.findViewById(R.id.blurView);

        applyBlur(blurView, view);

        startDate = view.findViewById(R.id.startDate);
        endDate = view.findViewById(R.id.endDate);
        infoText = view.findViewById(R.id.infoText);
        this.container = view.findViewById(2131362536);

        // loadConfig writes into startDate, endDate and infoText, so it must follow their lookup;
        // setupDialog needs the themeColor3 that loadConfig sets.
        loadConfig();

        TextView[] mTempSelectKeyTextViews = new TextView[1];
        setupDialog(requireContext(), mTempSelectKeyTextViews);


        backspace = view.findViewById(R.id.btn_backspace);
        Button dot = view.findViewById(R.id.btn_dot);
        Button btn_0 = view.findViewById(R.id.btn_0);
        Button btn_1 = view.findViewById(R.id.btn_1);
        Button btn_2 = view.findViewById(R.id.btn_2);
        Button btn_3 = view.findViewById(R.id.btn_3);
        Button btn_4 = view.findViewById(R.id.btn_4);
        Button btn_5 = view.findViewById(R.id.btn_5);
        Button btn_6 = view.findViewById(R.id.btn_6);
        Button btn_7 = view.findViewById(R.id.btn_7);
        Button btn_8 = view.findViewById(R.id.btn_8);
        Button btn_9 = view.findViewById(R.id.btn_9);


        dot.setOnClickListener(this);
        btn_0.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        backspace.setOnClickListener(this);
        backspace.setOnLongClickListener(this);

        // With the decimal key disabled only whole days can be typed; the start button begins
        // selected, so typing first moves the end date.
        dot.setEnabled(false);
        dot.setTextColor(requireContext().getColor(R.color.a38a39a));
        startDate.setSelected(true);
        endDate.setOnClickListener(new DateTabClickListener(this,0));
        startDate.setOnClickListener(new DateTabClickListener(this, 1));
        setBackspaceColor(AppUtils.resolveColor(colorMode, customColor, requireContext()));
        return view;
    }



    @Override
    public void loadConfig() {
        // Theme values read here are kept in fields that onResume reuses; a resolved colour of 0
        // falls back to a colour resource.
        colorMode = CalculateConstants.themeType;
        customColor = CalculateConstants.customColor;
        themeColor3 = AppUtils.resolveColor(colorMode, customColor, requireContext());
        if (themeColor3 == 0) {
            themeColor3 = requireContext().getColor(2131099794);
        }

        Calendar today = Calendar.getInstance();
        startDateData = today;
        endDateData = today;

        String dateText = setDateText(today);
        String info;
        if (DeviceUiUtils.isChineseLocale(requireContext())) {
            info = "0 年 0月 0天";
        } else {
            info = "0 Y 0 M 0 D";
        }

        endDate.setText(dateText);
        startDate.setText(dateText);
        infoText.setText(info);

        Integer.toHexString(customColor);

    }


    /**
     * Methods that touch these views, such as setBackspaceColor and changeInputText, depend on
     * onCreateView binding them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放资源
        container = null;
        startDate = null;
        endDate = null;
        infoText = null;
        backspace = null;
    }

    @Override
    public void onResume() {
        // The tint is rebuilt from colorMode and customColor as read in loadConfig, not from fresh
        // CalculateConstants values.
        super.onResume();
        setBackspaceColor(AppUtils.resolveColor(colorMode, customColor, requireContext()));

    }

    /**
     * Returning true consumes the long press, so no click also fires to delete a character;
     * clearing and then recomputing sets the buffer to "0", making both dates equal.
     */
    @Override
    public boolean onLongClick( View v) {
        int id = v.getId();
        if (id == R.id.btn_backspace) {
            inputDate.delete(0, inputDate.length());
            changeInputText();
        }
        return true;
    }
}
