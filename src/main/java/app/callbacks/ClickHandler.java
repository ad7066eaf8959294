/*
 * Turns one click into one of many small UI actions, chosen by the integer kind given at
 * construction, with target as the object the action works on. Most kinds close something: they
 * finish an activity, pop the navigation back stack or dismiss a dialog. Others do things such as
 * opening a confirm dialog or date picker, showing a dropdown, clearing a text field or toggling
 * password masking. The feature-request kind checks its form fields in a fixed order and stops
 * with a toast at the first failure. Only when every check passes does it post the collected
 * FeedbackInfo through RequestSender.
 */
package app.callbacks;

import app.util.ButtonStateHelper;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.dialog.ConfirmDialogBuilder;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.net.RequestSender;
import app.script.ResultConsumer;
import app.stats.MultiHandler;
import ui.countdown.CountdownEditDialog;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.FeedbackInfo;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.activity.UpdateHistoryActivity;
import com.example.simplecalculate.ui.date.view.DateCalFragment;
import com.example.simplecalculate.ui.feedback.FeedbackFragment;
import com.example.simplecalculate.ui.feedback.FuncRequestFragment;
import com.example.simplecalculate.ui.feedback.SuggestionFragment;
import com.example.simplecalculate.ui.financial.LoanDetailFragment;
import com.example.simplecalculate.ui.financial.LoanFragment;
import com.example.simplecalculate.ui.financial.TaxFragment;
import com.example.simplecalculate.ui.guide.GuideActivity;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.history.view.HomeHistoryFragment;
import com.example.simplecalculate.ui.location.LocationFragment;
import com.example.simplecalculate.ui.setting.SettingFontFragment;
import com.example.simplecalculate.ui.weight.view.WeightBmiFragment;
import com.example.simplecalculate.ui.weight.view.WeightFragment;
import com.google.gson.Gson;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.AutoCompleteTextView;

import java.util.regex.Pattern;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch. Kinds 0 to 22 each have their own case, and every other value,
     * negatives included, falls to default, which treats target as a WeightFragment.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its runtime type must match the cast in that branch (for
     * example ScriptDialogFragment for kind 0), or onClick throws ClassCastException. Kinds 3, 9
     * and 17 ignore it and work from the clicked view instead.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            // Asks for confirmation before acting. The title and message from resources are set
            // only when non-empty, so an empty string leaves the builder's own values.
            // ResultConsumer receives the outcome, and the dialog shown is built from the
            // configured builder.
            case 0:
                ScriptDialogFragment scriptDialogFragment = (ScriptDialogFragment) target;
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(scriptDialogFragment.requireContext());
                confirmDialogBuilder.zdyColor = scriptDialogFragment.requireContext().getColor(R.color.purple);
                String title = scriptDialogFragment.getString(R.string.remove_favorite_title);
                if (!TextUtils.isEmpty(title)) {
                    confirmDialogBuilder.title = title;
                }
                String message = scriptDialogFragment.getString(R.string.remove_favorite_msg);
                if (!TextUtils.isEmpty(message)) {
                    confirmDialogBuilder.message = message;
                }
                confirmDialogBuilder.callback = new ResultConsumer(scriptDialogFragment, 2);
                new ConfirmDialogBuilder(confirmDialogBuilder).show();
                return;
            case 1:
                ((SystemBarsDialog) target).dismiss();
                return;
            // The soft keyboard is hidden before the date dialog opens. The dialog gets the
            // countdown-scene title, starts at the dialog's current calendar and is anchored at
            // the clicked view.
            case 2:
                CountdownEditDialog countdownEditDialog = (CountdownEditDialog) target;
                Context context = countdownEditDialog.requireContext();
                DeviceUiUtils.hideKeyboard(context, view);
                countdownEditDialog.dialogWrapper.setTitle(countdownEditDialog.getString(R.string.shortcut_scene_countdown));
                countdownEditDialog.dialogWrapper.setDate(countdownEditDialog.calendar);
                countdownEditDialog.dialogWrapper.show(view);
                return;
            // Kinds 3, 9 and 17 go back through the NavController found from the clicked view, so
            // that view must sit inside a navigation host.
            case 3:
                Navigation.findNavController(view).popBackStack();
                return;
            // Kinds 4, 5, 10, 11, 14, 16 and the default finish the whole host activity of a
            // fragment target, not just the fragment.
            case 4:
                ((LoanFragment) target).requireActivity().finish();
                return;
            case 5:
                ((TaxFragment) target).requireActivity().finish();
                return;
            case 6:
                int guideFlag = GuideActivity.DEFAULT_FLAG;
                ((GuideActivity) target).finish();
                return;
            case 7:
                ((SystemBarsDialog) target).dismiss();
                return;
            // Target must be a NavDirections naming the destination and its arguments.
            case 8:
                Navigation.findNavController(view).navigate((NavDirections) target);
                return;
            case 9:
                Navigation.findNavController(view).popBackStack();
                return;
            case 10:
                ((HomeHistoryFragment) target).requireActivity().finish();
                return;
            case 11:
                ((LocationFragment) target).requireActivity().finish();
                return;
            case 12:
                int convertFlag = ConvertActivity.DEFAULT_FLAG;
                ((ConvertActivity) target).finish();
                return;
            case 13:
                int historyValue = UpdateHistoryActivity.DEFAULT_VALUE;
                ((UpdateHistoryActivity) target).finish();
                return;
            case 14:
                ((DateCalFragment) target).requireActivity().finish();
                return;
            case 15:
                FuncRequestFragment funcRequestFragment = (FuncRequestFragment) target;
                // The submission time is stamped before validation, so it is set even when a later
                // check stops the send.
                DeviceUiUtils.hideKeyboard(funcRequestFragment.requireContext(), view);
                funcRequestFragment.deviceInfoData.time = StringUtils.currentTime();
                String contact = funcRequestFragment.contactText.getText().toString();
                // Checks run in this order: contact present, contact format, feature description,
                // usage scenario. The first failure shows a short toast (duration 0) and returns
                // without sending.
                if (!DeviceUiUtils.areAllNotEmpty(contact)) {
                    Toast.makeText(funcRequestFragment.requireContext().getApplicationContext(), "联系方式不能为空", 0).show();
                    return;
                }
                if (!Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@\\w+(\\.\\w{2,3}){1,3}$").matcher(contact).matches()) {
                    Toast.makeText(funcRequestFragment.requireContext().getApplicationContext(), "邮箱信息填写有误", 0).show();
                    return;
                }
                // The contact is stored on the info object and in operatorLog only after it passes
                // both checks.
                funcRequestFragment.deviceInfoData.contact = contact;
                funcRequestFragment.operatorLog.put("contact", contact);
                if (StringUtils.isBlank(funcRequestFragment.contactInputOne.getText().toString())) {
                    Toast.makeText(funcRequestFragment.requireContext().getApplicationContext(), "功能描述不能为空", 0).show();
                    return;
                }
                if (StringUtils.isBlank(funcRequestFragment.contactInputTwo.getText().toString())) {
                    Toast.makeText(funcRequestFragment.requireContext().getApplicationContext(), "使用场景描述不能为空", 0).show();
                    return;
                }
                // Both inputs are joined into one labelled string, with the feature text first and
                // the scenario second.
                String description = ButtonStateHelper.concat("功能描述：", funcRequestFragment.contactInputOne.getText().toString(), "，使用场景：", funcRequestFragment.contactInputTwo.getText().toString());
                // Content is the sensitive-word-filtered text followed by device info from
                // FeedbackFragment.
                funcRequestFragment.deviceInfoData.content = FeedbackFragment.filterSensitiveWords(description) + FeedbackFragment.getDeviceInfo(funcRequestFragment.requireContext());
                // Filtered text differs from the input: count it as extra submissions
                if (!description.equals(FeedbackFragment.filterSensitiveWords(description))) {
                    funcRequestFragment.operatorCount += 3;
                }
                funcRequestFragment.deviceInfoData.extra = "";
                // Example: with operatorCount at 1 and a description the filter changes, the count
                // becomes 4, so the device vibrates for 100 ms, a toast is shown and nothing is
                // sent. With an unchanged description the count stays 1 and the request goes out.
                if (funcRequestFragment.operatorCount > 3) {
                    Vibrator vibrator = (Vibrator) funcRequestFragment.requireContext().getSystemService("vibrator");
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                    Toast.makeText(funcRequestFragment.requireContext().getApplicationContext(), "提交次数过多", 0).show();
                    return;
                }
                // The progress bar is made visible (0 is View.VISIBLE). The MultiHandler callback
                // with code 12 is attached to the request before send is called.
                funcRequestFragment.progressBar.setVisibility(0);
                Context fragmentContext = funcRequestFragment.requireContext();
                FeedbackInfo feedbackInfo = funcRequestFragment.deviceInfoData;
                // The request URL (key parameter7) and the second send argument (key parameter6)
                // both come from DeviceUiUtils.readEncryptedProperty.
                String url = DeviceUiUtils.readEncryptedProperty(fragmentContext, "parameter7");
                RequestSender request = new RequestSender(url);
                request.callback = new MultiHandler(12, funcRequestFragment, fragmentContext, false);
                new Gson().toJson(feedbackInfo);
                request.send(feedbackInfo, DeviceUiUtils.readEncryptedProperty(funcRequestFragment.requireContext(), "parameter6"));
                return;
            case 16:
                ((SuggestionFragment) target).requireActivity().finish();
                return;
            case 17:
                Navigation.findNavController(view).popBackStack();
                return;
            // Forwards the click to the calendar's month navigation toggle, so this view acts
            // exactly as that button does.
            case 18:
                ((MaterialCalendar) target).requireView().findViewById(com.google.android.material.R.id.month_navigation_fragment_toggle).performClick();
                return;
            // Clears the field's text, then refreshes the end icon so its drawable state matches
            // the now empty field. With no EditText, nothing happens.
            case 19:
                TextInputLayout toggleHelper = (TextInputLayout) target;
                EditText editText = toggleHelper.getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    toggleHelper.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 20:
                ((AutoCompleteTextView) target).showDropDown();
                return;
            // Toggles password masking: an existing PasswordTransformationMethod is removed to
            // show the text, and any other state, including none, gets one to hide it.
            case 21:
                TextInputLayout passwordToggle = (TextInputLayout) target;
                TextView textView = passwordToggle.getEditText();
                if (textView != null) {
                    // The cursor offset is saved before the transformation changes and restored
                    // afterwards. A negative value (no selection) is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordToggle.getEditText();
                    if (currentTextView != null && (currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.getEditText().setTransformationMethod(null);
                    } else {
                        passwordToggle.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.getEditText().setSelection(selectionEnd);
                    }
                    passwordToggle.refreshEndIconDrawableState();
                    return;
                }
                return;
            // The keyboard is hidden before the BMI input dialog is dismissed.
            case 22:
                WeightBmiFragment weightBmiFragment = (WeightBmiFragment) target;
                Context bmiContext = weightBmiFragment.requireContext();
                DeviceUiUtils.hideKeyboard(bmiContext, view);
                weightBmiFragment.inputDialog.dismiss();
                return;
            // Every kind without its own case lands here, and target must then be a
            // WeightFragment.
            default:
                ((WeightFragment) target).requireActivity().finish();
                return;
        }
    }
}
