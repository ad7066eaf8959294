/*
 * Calculation settings screen: three switches tied to flags in CalculateConstants, a bottom dialog
 * for picking one of two digit modes, and theme colouring of switch tracks and dialog buttons.
 * onCreate registers a back-press callback and calls loadConfig, which turns
 * CalculateConstants.deg into selectedIndex and resolves the theme colour. onResume pushes the
 * current flags and the digit label into the views and tints the switches; onPause writes
 * selectedIndex back to deg and calls SettingsStore.save. The view fields are set in onCreateView
 * and nulled in onDestroyView, so they are usable only between those two calls.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.Navigation;

import app.transition.ColorPickCallback;
import app.ui.converter.CalcBaseFragment;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.SettingsStore;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.MultiActionClickListener;
import com.example.simplecalculate.ui.activity.DialogDismissListener;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

import widgets.BackPressCallback;

/**
 * 计算设置
 */
public class SettingCalculateFragment extends CalcBaseFragment {

    /**
     * themeColor8 holds the resolved theme colour, where 0 means no colour could be resolved;
     * selectedIndex is 0 or 1.
     */
    public int themeColor8, selectedIndex,colorStyle,colorTheme;

    //显示整数位数 标签
    public TextView valueText;
    //开关
    public SwitchCompat switchFirst, switchSecond, switchThird;

    @Override
    public final void loadConfig() {
        // Only two digit modes exist. Index 0 stands for deg true, and onPause writes it back
        // the same way.
        selectedIndex = CalculateConstants.deg ? 0 : 1;

        colorStyle = CalculateConstants.themeType;
        colorTheme = CalculateConstants.customColor;
        // A result of 0 from resolveColor falls back to the accent colour from resources.
        themeColor8 = AppUtils.resolveColor(colorStyle, colorTheme, requireContext());
        if( themeColor8 == 0)
            themeColor8 = requireContext().getColor(R.color.colorAccent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_calculate, container, false);

        View rootV = requireActivity().getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(rootV, new HomeInsetsListener(rootView.findViewById(R.id.setting_root),2));

        ImageButton backButton = rootView.findViewById(R.id.buttonBack);
        Button numButton = rootView.findViewById(R.id.button_num);
        valueText = rootView.findViewById(R.id.string_view);

        switchFirst = rootView.findViewById(R.id.switch_first);
        switchSecond = rootView.findViewById(R.id.switch_second);
        switchThird = rootView.findViewById(R.id.switch_third);

        switchFirst.setOnCheckedChangeListener(new CalculateSwitchListener(this,0));
        switchSecond.setOnCheckedChangeListener(new CalculateSwitchListener(this,1));
        switchThird.setOnCheckedChangeListener(new CalculateSwitchListener(this,2));
        // The fragment itself is the click listener; onClick tells the two buttons apart by view
        // id.
        backButton.setOnClickListener(this);
        numButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理系统返回按钮
        BackPressCallback callback =  new BackPressCallback( 12,this);
        //注册返回拦截
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        loadConfig();
    }

    @Override
    public final void onResume() {
        super.onResume();
        String[] valueL = getResources().getStringArray(R.array.string_array_calc_digit);
        // selectedIndex indexes this string array directly, so the array must have at least two
        // entries.
        valueText.setText( valueL[selectedIndex]);
        //加载初始化
        switchFirst.setChecked(CalculateConstants.inverseEnable);
        switchSecond.setChecked(CalculateConstants.statistic);
        switchThird.setChecked(CalculateConstants.moreStatistic);
        // Recomputed on each resume from the colorStyle and colorTheme fields, with the same
        // accent fallback as loadConfig.
        themeColor8 = AppUtils.resolveColor(colorStyle, colorTheme, requireContext());
        if( themeColor8 == 0)
            themeColor8 = requireContext().getColor(R.color.colorAccent);
        // If even the accent colour is 0, the switches keep their existing track colour.
        if(themeColor8 == 0) return;
        applyColorToSwitches(themeColor8);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // deg is updated before the settings are saved, so the chosen digit mode is part of what
        // gets stored.
        CalculateConstants.deg = selectedIndex == 0;
        Context context = requireContext();
        SettingsStore.save(CalculateConstants.historyIndex,
                CalculateConstants.pager, context);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        valueText = null;
        switchFirst = null;
        switchSecond = null;
        switchThird = null;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.buttonBack) { //返回按钮 popBackStack()
            Navigation.findNavController(view).popBackStack();
        } else if (view.getId() == R.id.button_num) {
            Context context = requireContext();
            // The array is used only for its length, so both button arrays hold two entries.
            int[] id = new int[2];
            final Button[] buttonMode = new Button[id.length];
            final Button[] buttonL = new Button[id.length];
            View  dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_selector, null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .create();
            //找到控件
            buttonL[0] = dialogView.findViewById(2131362696);
            buttonL[1] = dialogView.findViewById(2131362698);
            buttonMode[0] = dialogView.findViewById(2131362697);
            buttonMode[1] = dialogView.findViewById(2131362699);
            final Button buttonNum = dialogView.findViewById(R.id.button_dialog_bottom);
            //状态选中
            for (int i = 0; i < id.length; i++) {
                // Exactly one of the two mode buttons is marked selected, the one matching the
                // current digit mode.
                buttonMode[i].setSelected(i == selectedIndex);
            }
            ColorPickCallback listener =
                    new ColorPickCallback(9,this,dialog);
            //操作部分    添加 点击事件
            for (int l = 0; l < id.length; l++)
                buttonL[l].setOnClickListener(new MultiActionClickListener(l,3,listener,buttonMode));
            buttonNum.setOnClickListener(new DialogDismissListener(dialog,1));
            //着色 view显示
            int themeColor8 = AppUtils.resolveColor(colorStyle,colorTheme,context);
            if (themeColor8 != 0) {
                for (Button button : buttonMode) {
                    // Only the selected mode button is tinted. API 29 and later use
                    // BlendModeColorFilter, while older versions use setTint with SRC_ATOP, which
                    // gives the same compositing.
                    if (button.isSelected()) {
                        Drawable background = button.getBackground();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            background.setColorFilter(new BlendModeColorFilter(themeColor8, BlendMode.SRC_ATOP));
                        } else {
                            background.setTint(themeColor8);
                            background.setTintMode(PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                buttonNum.setTextColor(themeColor8);
            }
            // Combined with setCancelable(true) below, the back key can cancel the dialog but a
            // touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.BOTTOM);

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                int screenWidth = DeviceUiUtils.getScreenWidth(context);
                // Integer division runs first, so the width rounds down to a multiple of 98; for
                // example, 1080 becomes 1080 / 100 = 10, then 10 * 98 = 980, and 1440 becomes 14 *
                // 98 = 1372.
                layoutParams.width = screenWidth / 100 * 98;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The margin is a fraction of the screen height, so with bottom gravity the dialog
                // sits 3% of the height above the bottom edge.
                layoutParams.verticalMargin = 0.03F;
                window.setAttributes(layoutParams);
            }
            dialog.setCancelable(true);
        }
    }
    //应用颜色
    public final void applyColorToSwitches(int color) {
        applyTrackColor(color, switchFirst);
        applyTrackColor(color, switchSecond);
        applyTrackColor(color, switchThird);
    }
    //轨道着色
    public static void applyTrackColor(int color, SwitchCompat switchView) {
        // Unchecked switches are left alone; for checked ones, only the drawable for the current
        // state is recoloured, so the track colour is reapplied on each resume.
        if (switchView.isChecked()) {
            // 1. 获取 StateListDrawable
            StateListDrawable stateListDrawable = (StateListDrawable) switchView.getTrackDrawable();
            //  2. 获取当前状态下的drawable
            GradientDrawable drawable = (GradientDrawable)stateListDrawable.getCurrent();
            //  3. 修改颜色
            drawable.setColor(color);
        }
    }
}
