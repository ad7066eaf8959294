/*
 * Shows the feature request form, with two detail fields, a contact field and a button about
 * removing ads. Each detail field has an AdKeywordWatcher that calls showAdNotice when the text
 * mentions 广告, and the notice offers a single action button. Device details are gathered once in
 * loadConfig, called from onCreate. The operator log is loaded in onResume and saved in onPause
 * through FeedbackFragment's static helpers, so it shares one stored entry with the feedback
 * screen.
 */
package com.example.simplecalculate.ui.feedback;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.converter.CalcBaseFragment;

import app.view.ActionHandler;

import app.layout.AppUtils;
import app.layout.DeviceIdProviderSelector;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import app.callbacks.ClickHandler;

import app.dialog.DialogButtonClickListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.FeedbackInfo;
import com.example.simplecalculate.ui.account.ActionClickListener;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;

import java.util.Map;

public class FuncRequestFragment extends CalcBaseFragment {
    /**
     * Built once per fragment instance in loadConfig, unlike FeedbackFragment, which builds a new
     * one for each view.
     */
    public FeedbackInfo deviceInfoData;
    public Map operatorLog;
    public int operatorCount;

    public ProgressBar progressBar;
    public Button studyAdButton;
    public EditText contactText, contactInputTwo, contactInputOne;
    /**
     * Any exception while building or showing the dialog is printed and swallowed, so a failure
     * leaves no dialog instead of propagating into the text watcher.
     */
    public final void showAdNotice() {
        try {
            View view2 = LayoutInflater.from(this.requireContext()).inflate(R.layout.dialog_casual_ad, null, false);
            TypedHolder builder = new TypedHolder(this.requireContext(), R.style.MyAlertDialogStyle);
            ((DialogController) builder.payload).view = view2;
            AlertDialog2 m = builder.createDialog();
            TextView tvTitle = view2.findViewById(R.id.dialog_title);
            TextView tvBody = view2.findViewById(R.id.sure_message);
            Button btn1 = view2.findViewById(R.id.btn_one);
            Button btn2 = view2.findViewById(R.id.btn_two);
            View view3 = view2.findViewById(R.id.btn_two_line);
            // Only btn2 stays visible; btn1 and the separator are hidden, though btn1 still gets a
            // listener.
            view3.setVisibility(View.GONE);
            tvTitle.setText("广告说明");
            // 3 is the value of Gravity.LEFT.
            tvTitle.setGravity(3);
            tvBody.setText("广告是本应用唯一收入来源, 感谢您的对简易计算器的支持，祝您生活愉快！");
            tvBody.setTypeface(null, Typeface.BOLD);
            btn2.setText("我要去广告");
            btn1.setVisibility(View.GONE);
            btn1.setOnClickListener(new DialogButtonClickListener(m, 12));
            btn2.setOnClickListener(new ActionClickListener(5, this, m));
            // Here themeColorRes holds CalculateConstants.themeType, so themeKey is still passed
            // first, as in FeedbackFragment.
            if (AppUtils.resolveColor(this.themeColorRes, this.themeColorAttr, this.requireContext()) != 0) {
                btn2.setTextColor(AppUtils.resolveColor(this.themeColorRes, this.themeColorAttr, this.requireContext()));
            }
            // Touches outside do not close the dialog, while setCancelable(true) still lets the
            // back key cancel it.
            m.setCanceledOnTouchOutside(false);
            m.show();
            // The window is read after show; the repeat_rectangle background is applied on
            // HarmonyOS or below API 31.
            Window window = m.getWindow();
            if (DeviceUiUtils.isHarmonyOs(this.requireContext())) {
                window.setBackgroundDrawableResource(R.drawable.repeat_rectangle);
            }
            else if (Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.repeat_rectangle);
            }
            int screenWidth = DeviceUiUtils.getScreenWidth(this.requireContext());
            // Width is five sixths of the screen with integer division done first: 1080 gives
            // 1080/6*5 = 900, and 1000 gives 166*5 = 830. The height -2 is WRAP_CONTENT.
            window.setLayout(screenWidth / 6 * 5, -2);
            m.setCancelable(true);
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }

    public int themeColorRes;
    public int themeColorAttr;
    @Override
    public final void loadConfig() {
        super.loadConfig();
        this.deviceInfoData = new FeedbackInfo();
        this.deviceInfoData.androidId = Settings.Secure.getString(requireContext().getContentResolver(), "android_id");
        this.deviceInfoData.deviceModel = DeviceUiUtils.getDeviceModel();
        this.deviceInfoData.sdkVersion = Build.VERSION.SDK_INT;
        String decryptedParam5 = DeviceUiUtils.readEncryptedProperty(requireContext(), "parameter5");
        this.deviceInfoData.parameter5 = decryptedParam5;
        DeviceIdProviderSelector.initProvider(this.requireContext(), new ActionHandler(7, this));
        this.themeColorRes = CalculateConstants.themeType;
        this.themeColorAttr = CalculateConstants.customColor;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v1 = inflater.inflate(R.layout.fragment_func_request, container, false);
        this.contactInputOne = v1.findViewById(R.id.details_one);
        this.contactInputTwo = v1.findViewById(R.id.details_two);
        this.studyAdButton = v1.findViewById(R.id.study_ad);
        this.contactText = v1.findViewById(R.id.request_contact);
        this.progressBar = v1.findViewById(R.id.progress2);
        // Both detail inputs get the same keyword reaction; types 0 and 1 only tell the two
        // watchers apart.
        this.studyAdButton.setOnClickListener(new ClickHandler(15, this));
        this.contactInputOne.addTextChangedListener(new AdKeywordWatcher(this, 0));
        this.contactInputTwo.addTextChangedListener(new AdKeywordWatcher(this, 1));
        int colorKeyVal;
        colorKeyVal = AppUtils.resolveColor(this.themeKey, this.themeVariant, this.requireContext());
        if (colorKeyVal != 0) {
            Drawable bgButton = this.studyAdButton.getBackground();
            bgButton.setColorFilter(colorKeyVal, PorterDuff.Mode.SRC_OVER);
        }
        return v1;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.studyAdButton = null;
        this.contactText = null;
        this.progressBar = null;
        this.contactInputTwo = null;
        this.contactInputOne = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves what onResume loaded; an empty map leaves the stored entry unchanged.
        FeedbackFragment.saveOperatorLog(requireContext(), this.operatorLog);
        DeviceUiUtils.hideKeyboard(requireContext(), requireActivity().getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follows the same sequence as FeedbackFragment.onResume; parseInt throws on a non-numeric
        // count.
        this.operatorLog = FeedbackFragment.loadOperatorLog(requireContext());
        this.operatorLog.toString();
        String count = (String) this.operatorLog.get(StringUtils.countKey());
        this.operatorCount = count != null ? Integer.parseInt(count) : 0;
        this.contactText.setText((CharSequence) this.operatorLog.get("contact"));
    }


}
