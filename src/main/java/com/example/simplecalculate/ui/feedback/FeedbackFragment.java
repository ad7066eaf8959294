/*
 * Builds the feedback form: three type tabs, a text field, an agreement check box, a submit button
 * and contact links, with theme colors and device details kept in a FeedbackInfo. onCreateView
 * wires the views to FeedbackClickListener and other listeners. onResume applies the theme color
 * and loads the operator log, a string map stored as JSON in the operator_log SharedPreferences,
 * and onPause writes that map back. Tab clicks set selectedTab and call updateTabSelection, which
 * restyles the tabs and records the choice as feedbackType. The static helpers build a device
 * summary, mask listed words, and read or write the operator log for other fragments as well.
 */
package com.example.simplecalculate.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.converter.CalcBaseFragment;

import app.dispatch.TaskHandler;

import app.drawable.StateDrawableHelper;

import app.layout.AppUtils;
import app.layout.DeviceIdProviderSelector;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import app.ui.adapter.LongClickListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.FeedbackInfo;
import com.example.simplecalculate.ui.account.ActionClickListener;
import com.example.simplecalculate.ui.account.InputTextWatcher;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class FeedbackFragment extends CalcBaseFragment {

    /**
     * Filled with device details in onCreateView; its feedbackType follows the selected tab.
     */
    public FeedbackInfo deviceInfoData;
    /**
     * Maps string keys to string values: contact, plus the count under StringUtils.countKey().
     * Loaded in onResume and saved in onPause, so it is null before the first onResume and after
     * onDestroyView.
     */
    public Map operatorLog;
    /**
     * Parsed from the count entry of operatorLog in onResume; 0 when that entry is missing.
     */
    public int operatorCount;

    public ProgressBar progressBar;
    public Button submitButton;
    public TextView contactText;
    public CheckBox agreeCheckBox;
    public Button tabButtonOne;
    public Button tabButtonTwo;
    public Button tabButtonThree;
    /**
     * Indexed by selectedTab: 0 is tabButtonOne, 1 is tabButtonTwo, 2 is tabButtonThree.
     */
    public Button[] tabButtons;
    public TextView helpText;
    public TextView contactLinkText;
    /**
     * Taken from the msg extra in loadConfig and used as the input hint when it is non-empty.
     */
    public String presetMessage;
    /**
     * Both theme values are copied from CalculateConstants in loadConfig and passed to
     * AppUtils.resolveColor; a result of 0 makes the code fall back to default colors or styling.
     */
    public int themeColorAttr;
    public int themeColorRes;
    /**
     * Set to 0, 1 or 2 by FeedbackClickListener before updateTabSelection runs; it defaults to 0,
     * which matches tab one starting selected.
     */
    public int selectedTab;
    /**
     * Replaced in onResume with every DataBaseCalculate row returned by LitePal.
     */
    public List countdownList = new ArrayList();

    /**
     * Reads the theme settings and the optional data bundle from the activity intent; a missing
     * bundle, or one without a non-empty msg, leaves presetMessage null.
     */
    @Override
    public final void loadConfig() {
        this.themeColorAttr = CalculateConstants.themeType;
        this.themeColorRes = CalculateConstants.customColor;
        Intent intent = requireActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            String name = bundle.getString("name");
            String msg = bundle.getString("msg");
            if (DeviceUiUtils.areAllNotEmpty(new String[]{msg})) {
                this.presetMessage = msg;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // loadConfig runs here rather than in onCreate, so presetMessage is ready before the hint
        // is set below.
        loadConfig();
        Toolbar toolbar = view.findViewById(R.id.feed_tool);
        ((FeedbackActivity) requireActivity()).setSupportActionBar(toolbar);
        this.deviceInfoData = new FeedbackInfo();
        this.submitButton = view.findViewById(R.id.submit_btn);
        EditText inputText = view.findViewById(R.id.feed_input);
        this.agreeCheckBox = view.findViewById(R.id.check_box1);
        this.tabButtonOne = view.findViewById(R.id.et_level1);
        this.tabButtonTwo = view.findViewById(R.id.et_level2);
        this.tabButtonThree = view.findViewById(R.id.et_level3);
        this.helpText = view.findViewById(R.id.feedback_help_text);
        this.contactLinkText = view.findViewById(R.id.connect_text_email);

        this.tabButtons = new Button[]{this.tabButtonOne, this.tabButtonTwo, this.tabButtonThree};

        if (DeviceUiUtils.areAllNotEmpty(new String[]{this.presetMessage})) {
           inputText.setHint(this.presetMessage);
        }

        // Tab one starts selected and colored, using the same color rule as updateTabSelection:
        // the theme color, or R.color.blue when it resolves to 0.
        this.tabButtonOne.setSelected(true);
        int themeColor = AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext());
        int color = themeColor != 0 ? AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext()) : requireContext().getColor(R.color.blue);
        this.tabButtonOne.setTextColor(color);

        // Ids 0 to 2 select tabs, 3 opens the help page, 4 finishes the activity, and 5 reaches
        // the email branch of FeedbackClickListener.
        this.tabButtonOne.setOnClickListener(new FeedbackClickListener(this, 0));
        this.tabButtonTwo.setOnClickListener(new FeedbackClickListener(this, 1));
        this.tabButtonThree.setOnClickListener(new FeedbackClickListener(this, 2));

        inputText.addTextChangedListener(new InputTextWatcher(2, this));

        this.helpText.setOnClickListener(new FeedbackClickListener(this, 3));

        this.contactText = view.findViewById(R.id.connect_text_phone);
        this.progressBar = view.findViewById(R.id.progress1);

        // Device fields are filled again each time the view is created, into the fresh
        // FeedbackInfo from above.
        FeedbackInfo deviceData = this.deviceInfoData;
        deviceData.androidId = Settings.Secure.getString(requireContext().getContentResolver(), "android_id");
        deviceData.deviceModel = DeviceUiUtils.getDeviceModel();
        deviceData.sdkVersion = Build.VERSION.SDK_INT;
        String decryptedParam5 = DeviceUiUtils.readEncryptedProperty(requireContext(), "parameter5");
        deviceData.parameter5 = decryptedParam5;

        DeviceIdProviderSelector.initProvider(requireContext(), new TaskHandler(10, this));

        this.submitButton.setOnClickListener(new ActionClickListener(4, this, inputText));

        toolbar.setNavigationOnClickListener(new FeedbackClickListener(this, 4));

        this.contactLinkText.setOnClickListener(new FeedbackClickListener(this, 5));

        this.contactLinkText.setOnLongClickListener(new LongClickListener(this, 1));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the fragment does not keep the old hierarchy;
        // deviceInfoData stays and is replaced on the next onCreateView.
        super.onDestroyView();
        this.progressBar = null;
        this.operatorLog = null;
        this.contactText = null;
        this.submitButton = null;
        this.agreeCheckBox = null;
        this.tabButtonOne = null;
        this.tabButtonTwo = null;
        this.tabButtonThree = null;
        this.tabButtons = null;
        this.helpText = null;
        this.contactLinkText = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the map loaded in onResume; an empty map is not written, so the stored entry
        // stays as it was.
        saveOperatorLog(requireContext(), this.operatorLog);
        DeviceUiUtils.hideKeyboard(requireContext(), requireActivity().getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no theme color, the submit button, the check box and the tab strokes keep their
        // layout styling.
        int themeColor = AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext());
        if (themeColor != 0) {
            Drawable background = this.submitButton.getBackground();
            background.setColorFilter(themeColor, PorterDuff.Mode.SRC_OVER);
            // The checked state gets the theme color, and every other state, matched by the empty
            // state set, gets one fixed color.
            int[][] states = {{android.R.attr.state_checked}, new int[0]};
            int[] colors = {themeColor, -5263183};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            this.agreeCheckBox.setButtonTintList(colorStateList);
            int bw = Build.VERSION.SDK_INT;
            // On API 29 and above, StateDrawableHelper supplies a drawable from each tab's
            // StateListDrawable and all three get a 4 px stroke. Below 29, only the selected tab's
            // current drawable is stroked, and updateTabSelection repeats that on each tab change.
            if (bw >= 29) {
                GradientDrawable gradientDrawable1 = (GradientDrawable) StateDrawableHelper.getStateDrawable((StateListDrawable) this.tabButtonThree.getBackground());
                gradientDrawable1.setStroke(4, themeColor);
                GradientDrawable gradientDrawable2 = (GradientDrawable) StateDrawableHelper.getStateDrawable((StateListDrawable) this.tabButtonTwo.getBackground());
                gradientDrawable2.setStroke(4, themeColor);
                GradientDrawable gradientDrawable3 = (GradientDrawable) StateDrawableHelper.getStateDrawable((StateListDrawable) this.tabButtonOne.getBackground());
                gradientDrawable3.setStroke(4, themeColor);
            } else {
                updateButtonStroke(themeColor);
            }
        }
        List allData = LitePal.findAll(DataBaseCalculate.class);
        this.countdownList = allData;
        this.operatorLog = loadOperatorLog(requireContext());
        this.operatorLog.toString();
        String count = (String) this.operatorLog.get(StringUtils.countKey());
        // Integer.parseInt throws NumberFormatException if the stored count is not a whole number;
        // a missing entry gives 0.
        this.operatorCount = count != null ? Integer.parseInt(count) : 0;
        // contact is null when nothing has been stored, and setText(null) leaves the field empty.
        this.contactText.setText((CharSequence) this.operatorLog.get("contact"));
    }

    /**
     * Needs the views, so it only works between onCreateView and onDestroyView. With selectedTab
     * 1, tabButtonTwo becomes selected in the theme color (or blue) and the other two tabs turn
     * gray1.
     */
    public final void updateTabSelection() {
        int selectedColor = AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext());
        if (selectedColor == 0) {
            selectedColor = requireContext().getColor(R.color.blue);
        }
        int defaultColor = requireContext().getColor(R.color.gray1);
        for (int i = 0; i < 3; i++) {
            this.tabButtons[i].setSelected(i == this.selectedTab);
            this.tabButtons[i].setTextColor(this.tabButtons[i].isSelected() ? selectedColor : defaultColor);
        }
        this.deviceInfoData.feedbackType = this.selectedTab;
        int bw = Build.VERSION.SDK_INT;
        // Below API 29 the stroke sits on the StateListDrawable's current drawable, which changes
        // with the selection, so the newly selected tab must be stroked again.
        if (bw < 29) {
            int themeColor1 = AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext());
            if (themeColor1 != 0) {
                int themeColor2 = AppUtils.resolveColor(this.themeColorAttr, this.themeColorRes, requireContext());
                updateButtonStroke(themeColor2);
            }
        }
    }

    /**
     * getCurrent returns the drawable for the button's present state, so only selected buttons are
     * touched; the casts require StateListDrawable backgrounds whose current item is a
     * GradientDrawable.
     */
    public final void updateButtonStroke(int color) {
        if (this.tabButtonThree.isSelected()) {
            GradientDrawable gradientDrawable = (GradientDrawable) ((StateListDrawable) this.tabButtonThree.getBackground()).getCurrent();
            gradientDrawable.setStroke(4, color);
        }
        if (this.tabButtonTwo.isSelected()) {
            GradientDrawable gradientDrawable = (GradientDrawable) ((StateListDrawable) this.tabButtonTwo.getBackground()).getCurrent();
            gradientDrawable.setStroke(4, color);
        }
        if (this.tabButtonOne.isSelected()) {
            GradientDrawable gradientDrawable = (GradientDrawable) ((StateListDrawable) this.tabButtonOne.getBackground()).getCurrent();
            gradientDrawable.setStroke(4, color);
        }
    }

    /**
     * Opens WebActivity titled with R.string.sugg_connect, loading the URL read from the encrypted
     * property parameter10.
     */
    public final void openHelpPage() {
        Intent intent = new Intent(requireActivity(), WebActivity.class);
        intent.putExtra("title", getString(R.string.sugg_connect));
        String url = DeviceUiUtils.readEncryptedProperty(requireContext(), "parameter10");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Returns three labelled lines: screen resolution, app version, and a time under 安装时间. Height
     * comes before width, so a 2400 by 1080 screen gives 2400*1080.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder infoString = new StringBuilder();
        String screenDimension = DeviceUiUtils.getScreenHeight(context) + "*" + context.getResources().getDisplayMetrics().widthPixels;
        String appVersion = DeviceUiUtils.getAppVersionName(context);
        // The string read under countdown_list is parsed as JSON for a list of CountdownData only
        // when it is non-empty.
        String jsonStr = nd.x(context).v("countdown_list");
        // Falls back to the current time when no countdown is stored
        String lastUpdateTime = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date());
        if (DeviceUiUtils.areAllNotEmpty(new String[]{jsonStr})) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CountdownData>>() {}.getType();
            List<CountdownData> countdownList = gson.fromJson(jsonStr, type);
            // Only the first entry's target date is used; an empty list keeps the current-time
            // fallback.
            if (countdownList.size() >= 1) {
                CountdownData data = countdownList.get(0);
                lastUpdateTime = data.getTargetDate();
            }
        }
        infoString.append("\n屏幕分辨率信息：").append(screenDimension).append("\n")
                .append("版本信息：").append(appVersion).append("\n")
                .append("安装时间：").append(lastUpdateTime).append("\n\n");
        return infoString.toString();
    }

    /**
     * Each replace works on the result of the one before, so order matters: 妈的 becomes ** as a
     * whole because its rule runs before the single 妈 rule. Matching is case sensitive, which is
     * why tmd and TMD are listed separately, and text must not be null.
     */
    public static String filterSensitiveWords(String text) {
        return text.replace("玩意", "**")
                .replace("垃圾", "**")
                .replace("智障", "**")
                .replace("儿子", "**")
                .replace("孙子", "**")
                .replace("主席", "**")
                .replace("有病", "**")
                .replace("妈的", "**")
                .replace("脑残", "**")
                .replace("你妈", "**")
                .replace("妈蛋", "**")
                .replace("死人", "*")
                .replace("废物", "**")
                .replace("微信", "**")
                .replace("淘宝", "**")
                .replace("京东", "**")
                .replace("尼玛", "**")
                .replace("破", "*")
                .replace("烂", "*")
                .replace("爸", "*")
                .replace("妈", "*")
                .replace("爷", "*")
                .replace("妹", "*")
                .replace("骚", "*")
                .replace("操", "*")
                .replace("傻", "*")
                .replace("杀", "*")
                .replace("烧", "*")
                .replace("抢", "*")
                .replace("尿", "*")
                .replace("屎", "*")
                .replace("舔", "*")
                .replace("抠", "*")
                .replace("扣", "*")
                .replace("耻", "*")
                .replace("揍", "*")
                .replace("鸟", "*")
                .replace("逼", "*")
                .replace("妈B", "**")
                .replace("B样", "**")
                .replace("傻叉", "**")
                .replace("TMD", "**")
                .replace("NMD", "**")
                .replace("NND", "**")
                .replace("tmd", "**")
                .replace("QQ", "**")
                .replace("nnd", "**")
                .replace("www",  "***")
                .replace(".com",  "***")
                .replace("fuck",  "***")
                .replace("vagina",  "**")
                ;
    }

    public static Map loadOperatorLog(Context context) {
        String mapString;
        // Starts empty with capacity 32 and is returned as-is when nothing is stored, so callers
        // find no count entry and fall back to 0.
        Map map = new HashMap(32);
        mapString = context.getSharedPreferences("operator_log", 0).getString("map", "");
        if (DeviceUiUtils.areAllNotEmpty(new String[]{mapString})) {
            Gson gson = new Gson();
            // Gson yields a map of String values; a stored map that already holds the current
            // count key is returned unchanged.
            map = (Map) gson.fromJson(mapString, new TypeToken<Map<String, String>>() {}.getType());
            // Without the current count key only the contact is kept and the count restarts at 0
            if (!map.containsKey(StringUtils.countKey())) {
                String savedContact = (String) map.get("contact");
                map.clear();
                // An absent contact is stored as an empty string, so later reads of contact get a
                // non-null value.
                map.put("contact", savedContact != null ? savedContact : "");
                map.put(StringUtils.countKey(), "0");
            }
        }
        return map;
    }

    public static void saveOperatorLog(Context context, Map map) {
        // An empty map is skipped. Otherwise apply writes asynchronously and replaces the whole
        // JSON string under the key map.
        if (map.size() > 0) {
            Gson gson = new Gson();
            String mapString = gson.toJson(map);
            SharedPreferences.Editor editor = context.getSharedPreferences("operator_log", 0).edit();
            editor.putString("map", mapString);
            editor.apply();
        }
    }
}
