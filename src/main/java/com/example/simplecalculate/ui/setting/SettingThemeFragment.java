/*
 * Edits theme settings. loadConfig copies the theme type, custom colour, style index and three
 * boolean options from CalculateConstants into fields. The three switches edit the booleans
 * through ThemeSwitchListener, applyTrackColor paints the tracks of checked switches, and a bottom
 * dialog offers style choices. onPause writes the fields back, calls SettingsStore.save and asks
 * MainHomeActivity to refresh. View references exist only between onCreateView and onDestroyView.
 */
package com.example.simplecalculate.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.MultiActionClickListener;
import com.example.simplecalculate.ui.activity.DialogDismissListener;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.theme.GuideThemeActivity;

import widgets.BackPressCallback;
import app.ui.converter.CalcBaseFragment;
import app.transition.ColorPickCallback;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.SettingsStore;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class SettingThemeFragment extends CalcBaseFragment {
    /**
     * themeKey4 and themeFallbackKey are copies of CalculateConstants.themeType and customColor,
     * always passed together to AppUtils.resolveColor.
     */
    public int themeKey4;
    public int themeFallbackKey;
    /**
     * Resolved theme colour; loadConfig and onResume replace a 0 result with the CadetBlue
     * resource colour.
     */
    public int themeColor9;
    public SwitchCompat autoSwitch,navBarSwitch,accentSwitch;
    /**
     * Indexes both the theme_styles string array and the style buttons of the picker dialog; an
     * out-of-range value makes onResume throw ArrayIndexOutOfBoundsException.
     */
    public int themeStyleIndex;
    /**
     * Working copies of the switch options: ThemeSwitchListener changes them, and they reach
     * CalculateConstants only when onPause runs.
     */
    public boolean autoColor,navBarTinted,accentTinted;

    /**
     * Only checked switches are recoloured, and unchecked tracks are left as they are. The track
     * must be a StateListDrawable whose current-state drawable is a GradientDrawable, otherwise
     * the casts throw.
     */
    public void applyTrackColor(int color) {
        for (SwitchCompat sw : new SwitchCompat[]{autoSwitch, navBarSwitch, accentSwitch}) {
            if (sw.isChecked()) {
                StateListDrawable trackSet= (StateListDrawable) sw.getTrackDrawable();
                GradientDrawable selected = (GradientDrawable) trackSet.getCurrent();
                selected.setColor(color);
            }
        }
    }
    @Override
    public void loadConfig(){
        themeKey4 = CalculateConstants.themeType;
        themeFallbackKey = CalculateConstants.customColor;
        themeColor9 = AppUtils.resolveColor(themeKey4, themeFallbackKey, requireContext());
        // A 0 from resolveColor is swapped for CadetBlue so the tracks are painted with a real
        // colour.
        if (themeColor9 == 0) {
            themeColor9 = requireContext().getColor(R.color.CadetBlue);
        }
        themeStyleIndex = CalculateConstants.themeMode;
        navBarTinted = CalculateConstants.navBarTinted;
        autoColor = CalculateConstants.autoColor;
        accentTinted = CalculateConstants.accentTinted;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_setting_theme,container,false);
        // Config is loaded before views are bound, because onViewCreated reads the boolean fields
        // right after this returns.
        loadConfig();
        View behavior=v.findViewById(R.id.theme_scroller);
        View Dv=requireActivity().getWindow().getDecorView().getRootView();
        // Sets the insets listener on the shared decor root view with the scroller and mode 7,
        // replacing whatever listener was set there before.
        ViewCompat.setOnApplyWindowInsetsListener(
                Dv,
                new HomeInsetsListener(behavior, 7)
        );
        ImageButton buttonBackHome=v.findViewById(R.id.back_theme_setting);
        Button buttonBackSetting=v.findViewById(R.id.back_setting_from_theme);
        Button styleSelect=v.findViewById(R.id.select_theme_style);
        Button checkGuides=v.findViewById(R.id.check_guide_theme);
        themeNameView=v.findViewById(R.id.match_color_option);
        autoSwitch=v.findViewById(R.id.to_match_color);
        navBarSwitch=v.findViewById(R.id.same_as_status);
        accentSwitch=v.findViewById(R.id.accent_color_as_status);
        buttonBackHome.setOnClickListener(this);
        buttonBackSetting.setOnClickListener(this);
        styleSelect.setOnClickListener(this);
        checkGuides.setOnClickListener(this);
        return v;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked states are restored before the listeners are attached, so restoring them does
        // not trigger ThemeSwitchListener.
        autoSwitch.setChecked(autoColor);
        navBarSwitch.setChecked(navBarTinted);
        accentSwitch.setChecked(accentTinted);
        autoSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this,0));
        navBarSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this,1));
        accentSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this,2));
        // Uses the raw resolveColor result, not themeColor9. When it is 0, the dividers, both
        // group titles and the navBar and accent switches are hidden, while autoSwitch stays
        // visible.
        int currentColor=AppUtils.resolveColor(themeKey4, themeFallbackKey, requireContext());
        TextView groupTitle=view.findViewById(R.id.match_color_of);
        View groupLine1=view.findViewById(R.id.divider_setTheme_1);
        View groupLine2=view.findViewById(R.id.divider_setTheme_2);
        TextView groupTitle2=view.findViewById(R.id.option_relevant_color);
        groupLine1.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
        groupLine2.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
        groupTitle.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
        groupTitle2.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
        navBarSwitch.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
        accentSwitch.setVisibility(currentColor==0?View.GONE:View.VISIBLE);
    }
    public TextView themeNameView;
    @Override
    public void onResume(){
        super.onResume();
        // Reloads from CalculateConstants, so values stored on the last pause or changed by other
        // screens are picked up.
        loadConfig();
        String[] themeNames = getResources().getStringArray(R.array.theme_styles);
        themeNameView.setText(themeNames[themeStyleIndex]);
        themeColor9=AppUtils.resolveColor(themeKey4, themeFallbackKey, requireContext());
        if (themeColor9 == 0) {
            themeColor9 = requireContext().getColor(R.color.CadetBlue);
        }
        if (themeColor9 == 0)return;
        // Tracks are recoloured on every resume, so a theme colour changed elsewhere shows on the
        // checked switches.
        applyTrackColor(themeColor9);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_theme_setting){
            Navigation.findNavController(v).popBackStack();
        } else if (v.getId()==R.id.back_setting_from_theme) {
            Navigation.findNavController(v).navigate(R.id.actionToSetting5);
        } else if (v.getId()==R.id.select_theme_style) {
            AlertDialog dialog;
            Button theme1,theme2,theme3,style1,style2,style3,cancel;
            LayoutInflater inflater=LayoutInflater.from(requireContext());
            View v1=inflater.inflate(R.layout.color_picker_view,null);
            AlertDialog.Builder builder=new AlertDialog.Builder(requireContext());
            dialog=builder.setView(v1).create();
            theme1=v1.findViewById(R.id.picker_style_3);
            theme2=v1.findViewById(R.id.picker_style_2);
            theme3=v1.findViewById(R.id.picker_style_1);
            style1=v1.findViewById(R.id.option_style_3);
            style2=v1.findViewById(R.id.option_style_2);
            style3=v1.findViewById(R.id.option_style_1);
            cancel=v1.findViewById(R.id.cancel_set_theme);
            // Order is reversed against the ids: views[0] is option_style_3, so themeStyleIndex 0
            // selects option_style_3 and 2 selects option_style_1. The theme buttons follow the
            // same reversed order.
            Button[] views={style1,style2,style3};
            int family= themeStyleIndex;
            int j=0;
            while (j<views.length){
                views[j].setSelected(j==family);
                j++;
            }
            Button[] theme={theme1,theme2,theme3};
            // One ColorPickCallback bound to this fragment and the dialog is shared by all three
            // theme buttons; each MultiActionClickListener gets its button index and the style
            // buttons.
            ColorPickCallback callback=new ColorPickCallback(10,this,dialog);
            int i=0;
            while (i<theme.length) {
                theme[i].setOnClickListener(new MultiActionClickListener(i,5
                        ,callback
                        , views));
                i++;
            }
            cancel.setOnClickListener(new DialogDismissListener(dialog,3));
            int tagColor= AppUtils.resolveColor(themeKey4, themeFallbackKey, requireContext());
            // Only the selected style button is tinted, and only when a colour resolves; with 0,
            // the buttons and cancel text keep their default look.
            if(tagColor!=0) {
                int index = 0;
                while (index < views.length) {
                    View current = views[index];
                    if (current.isSelected()) {
                        Drawable bg = current.getBackground();
                        // API 29 and newer use a BlendModeColorFilter; older versions set the tint
                        // and the SRC_ATOP tint mode on the drawable instead.
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            bg.setColorFilter(new BlendModeColorFilter(tagColor, BlendMode.SRC_ATOP));
                        } else {
                            bg.setTint(tagColor);
                            bg.setTintMode(PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    index++;
                }
                cancel.setTextColor(tagColor);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The window is made transparent and anchored to the bottom. Width truncates first, so
            // a 1080 px screen gives 10*98 = 980 px, and verticalMargin 0.03 is a fraction of the
            // container height.
            Window tagWindow=dialog.getWindow();
            if(tagWindow!=null){
                tagWindow.setBackgroundDrawableResource(android.R.color.transparent);
                tagWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params=tagWindow.getAttributes();
                params.width= DeviceUiUtils.getScreenWidth(requireContext())/100*98;
                params.height=WindowManager.LayoutParams.WRAP_CONTENT;
                params.verticalMargin=0.03F;
                tagWindow.setAttributes(params);
            }
            dialog.setCancelable(true);
        } else if (v.getId()==R.id.check_guide_theme) {//查看指南
            startActivity(new Intent(requireContext(), GuideThemeActivity.class));
            // Finishing the current activity after starting the guide means pressing back in the
            // guide does not return here.
            requireActivity().finish();//这里关闭当前的活动
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //覆盖完成手势和后退键
        BackPressCallback callback=new BackPressCallback(16,this);
        requireActivity().getOnBackPressedDispatcher().addCallback(
                this,
                callback
        );
    }

    @Override
    public void onPause(){
        super.onPause();
        // Edited fields are copied into CalculateConstants before save and the activity refresh
        // run.
        CalculateConstants.themeMode=themeStyleIndex;
        CalculateConstants.navBarTinted=navBarTinted;
        CalculateConstants.accentTinted=accentTinted;
        CalculateConstants.autoColor=autoColor;
        Context context=requireContext();
        SettingsStore.save(CalculateConstants.historyIndex
                ,CalculateConstants.pager,context);
        if(requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity)requireActivity()).refreshLayout();
        }
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Dropping view references lets the destroyed views be collected; applyTrackColor or
        // onResume running before the next onCreateView would throw NullPointerException.
        themeNameView=null;
        autoSwitch=null;
        navBarSwitch=null;
        accentSwitch=null;
    }
}
