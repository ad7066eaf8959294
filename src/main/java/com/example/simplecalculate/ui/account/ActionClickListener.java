/*
 * Routes clicks for many unrelated screens through one listener. The constructor stores an integer
 * kind plus a target and a payload, and onClick switches on the kind, casting both objects to the
 * types that branch expects before acting on them. The branches dismiss dialogs, finish or launch
 * activities, validate and post the feedback form, reset theme colours into CalculateConstants,
 * toggle or rebuild the editable menu order, and open a menu entry from three different adapters.
 * Any kind outside 0 to 11 falls to the default branch, which evaluates an expression row. If a
 * kind is paired with the wrong object types, the cast throws ClassCastException at click time.
 */
package com.example.simplecalculate.ui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.FeedbackInfo;
import com.example.simplecalculate.ui.activity.AboutActivity;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.activity.MainActivity;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.example.simplecalculate.ui.feedback.FeedbackFragment;
import com.example.simplecalculate.ui.feedback.FuncRequestFragment;
import com.example.simplecalculate.ui.home.ColorSettingFragment;
import com.example.simplecalculate.ui.home.HomeMenuFragment;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.menu.data.MenuDataFactory;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;
import com.example.simplecalculate.ui.setting.MenuOrderItemClickListener;
import com.example.simplecalculate.ui.setting.MenuOrderViewHolder;
import com.veldevio.handwrite.LinkFragment;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.litepal.LitePal;

import app.actions.ScriptDeleteAction;
import app.menu2.ExpressionBuffer;
import app.view.ActionHandler;
import app.text.TextItemHolder;
import app.listadapters.CardListAdapter;
import app.listadapters.MixedItemAdapter;
import app.listadapters.StoreAdapter;
import app.menu.HomeMenuAdapter;
import app.menu.HomeMenuViewHolder;
import app.menu.MenuFragment;
import app.menu.SearchMenuAdapter;
import app.menu.SearchMenuViewHolder;
import app.net.RequestSender;
import app.layout.DeviceUiUtils;
import app.layout.MarketUtils;
import app.layout.StringUtils;

/**
 * Instances are immutable, and one class serves every kind, so whoever creates one must pair each
 * kind with exactly the target and payload types that its branch casts to.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object payload;
    public final Object target;
    /**
     * Selects the branch in onClick. Values 0 to 11 have their own case, and every other value
     * takes the StoreAdapter path.
     */
    public final int kind;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0: target is the password fragment and payload is its androidx dialog. The
                // keyboard is hidden against the clicked view before the dialog is dismissed and
                // the host activity finishes.
                PassWordFragment passWordFragment = (PassWordFragment) target;
                DeviceUiUtils.hideKeyboard(passWordFragment.requireContext(), v);
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) payload;
                dialog.dismiss();
                passWordFragment.requireActivity().finish();
                break;
            case 1:
                int i = AboutActivity.DEFAULT_FLAG;
                AboutActivity aboutActivity = (AboutActivity) target;
                aboutActivity.getPackageName();
                // Only for this exact package name does the click go to openMarket, with a market
                // id chosen by locale; any other package uses the generic store opener. The dialog
                // in payload is dismissed on both paths.
                if ("com.example.calculate".equals(aboutActivity.getPackageName())) {
                    DeviceUiUtils.openMarket(aboutActivity, aboutActivity.getPackageName(), DeviceUiUtils.isChineseLocale(aboutActivity.getApplicationContext()) ? "com.huawei.appmarket" : "");
                } else {
                    MarketUtils.openAppStore(aboutActivity);
                }
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            case 2:
                int i2 = MainActivity.ZERO_VALUE;
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.getClass();
                // Kind 2 opens a bundled help asset in WebActivity, choosing the Chinese page with
                // a section anchor or the English page by locale. Unlike the other dialog
                // branches, payload here must be the framework android.app.AlertDialog, not the
                // androidx one.
                Intent intent2 = new Intent(mainActivity, WebActivity.class);
                intent2.putExtra("title", mainActivity.getString(R.string.text_menu_clock));
                intent2.putExtra("url", DeviceUiUtils.isChineseLocale(mainActivity.getApplication()) ? "file:///android_asset/helpCN.html#3-分数运算" : "file:///android_asset/helpEn.html");
                mainActivity.startActivity(intent2);
                ((AlertDialog) payload).dismiss();
                break;
            // Kind 3 lets the fragment open its help page first, then closes the androidx dialog
            // held in payload.
            case 3:
                ((FeedbackFragment) target).openHelpPage();
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            case 4:
                // Kind 4 submits feedback: target is the feedback fragment and payload is the
                // suggestion EditText. Each failed check shows a toast and stops, but the time
                // stamp is written to deviceInfoData before any check, so it changes even on a
                // rejected attempt.
                FeedbackFragment feedbackFragment = (FeedbackFragment) target;
                DeviceUiUtils.hideKeyboard(feedbackFragment.requireContext(), v);
                feedbackFragment.deviceInfoData.time = StringUtils.currentTime();
                String contact = feedbackFragment.contactText.getText().toString();
                // The contact must be non-empty, and one fixed contact string is refused outright
                // before any format check.
                if (DeviceUiUtils.areAllNotEmpty(new String[]{contact})) {
                    if (contact.equals("feedback@mail.example")) {
                        Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), "必须用自己的邮箱", Toast.LENGTH_LONG).show();
                    } else {
                        // In a Chinese locale either a phone number or an email is accepted; in
                        // any other locale only an email is accepted.
                        if (DeviceUiUtils.isChineseLocale(feedbackFragment.requireContext())) {
                            if ((contact.length() < 11 ? true : !contact.matches("^((13[0-9])|(14[0|5679])|(15[0-3])|(15[5-9])|(16[6|7])|(17[2|35678])|(18[0-9])|(19[1|89]))\\d{8}$")) && !Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@\\w+(\\.\\w{2,3}){1,3}$").matcher(contact).matches()) {
                                Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), R.string.Incorrect_mobile_phone_number, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The accepted contact is stored both in the request object and in
                                // the operator log.
                                feedbackFragment.deviceInfoData.contact = contact;
                                feedbackFragment.operatorLog.put("contact", contact);
                            }
                        } else if (Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@\\w+(\\.\\w{2,3}){1,3}$").matcher(contact).matches()) {
                            feedbackFragment.deviceInfoData.contact = contact;
                            feedbackFragment.operatorLog.put("contact", contact);
                        } else {
                            Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), "Email address is incorrect", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The suggestion is read only after the contact has passed.
                        String suggestion = ((EditText) payload).getText().toString();
                        if (DeviceUiUtils.areAllNotEmpty(new String[]{suggestion})) {
                            // The stored content is the filtered suggestion with the device
                            // information appended.
                            feedbackFragment.deviceInfoData.content = FeedbackFragment.filterSensitiveWords(suggestion) + FeedbackFragment.getDeviceInfo(feedbackFragment.requireContext());
                            // When filtering changed the text, operatorCount rises by 3. This
                            // happens before the threshold check below, so the same click can
                            // already be blocked.
                            if (!suggestion.equals(FeedbackFragment.filterSensitiveWords(suggestion))) {
                                feedbackFragment.operatorCount += 3;
                            }
                            String jSONLog = "";
                            // The usage log is attached only when the list is non-empty and the
                            // consent box is checked; otherwise the log field is blanked.
                            if (feedbackFragment.countdownList.size() <= 0 || !feedbackFragment.agreeCheckBox.isChecked()) {
                                feedbackFragment.deviceInfoData.log = "";
                            } else {
                                // HTML escaping is off, so characters such as < and & keep their
                                // literal form in the JSON.
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                List list = feedbackFragment.countdownList;
                                // Keeps only the newest 20 entries: with 25 entries, subList(5,
                                // 25) sends indexes 5 to 24.
                                if (list.size() > 20) {
                                    list = list.subList(list.size() - 20, list.size());
                                }
                                String json = gson.toJson(list);
                                if (json != null) {
                                    jSONLog = json;
                                }
                                feedbackFragment.deviceInfoData.log = jSONLog;
                            }
                            // A count above 3 blocks sending with a 100 ms vibration (when the
                            // service exists) and a toast, then returns. A filtered suggestion
                            // starting from a count of 0 reaches exactly 3 and still goes through;
                            // starting from 1 it reaches 4 and is blocked.
                            if (feedbackFragment.operatorCount > 3) {
                                Vibrator vibrator = (Vibrator) feedbackFragment.requireContext().getSystemService("vibrator");
                                if (vibrator != null) {
                                    vibrator.vibrate(100L);
                                }
                                Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), R.string.Cancel_operation_every_two_minutes, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The progress bar is shown before sending. The sender's callback is a
                            // ScriptDeleteAction of kind 10 that holds the fragment and the
                            // context.
                            feedbackFragment.progressBar.setVisibility(View.VISIBLE);
                            Context requireContext = feedbackFragment.requireContext();
                            FeedbackInfo feedbackInfo = feedbackFragment.deviceInfoData;
                            // The sender is built from one encrypted property, and send takes a
                            // second one together with the feedback object.
                            String readEncryptedProperty = DeviceUiUtils.readEncryptedProperty(requireContext, "parameter7");
                            RequestSender postRequest = new RequestSender(readEncryptedProperty);
                            postRequest.callback = new ScriptDeleteAction(10, feedbackFragment, requireContext);
                            new Gson().toJson(feedbackInfo);
                            postRequest.send(feedbackInfo, DeviceUiUtils.readEncryptedProperty(feedbackFragment.requireContext(), "parameter6"));
                        } else {
                            Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), R.string.suggestion_is_empty, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(feedbackFragment.requireContext().getApplicationContext(), R.string.contactinfomation_is_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // Kind 5 opens the questionnaire in WebActivity, with its URL read from an
                // encrypted property, then dismisses the dialog.
                FuncRequestFragment funcRequestFragment = (FuncRequestFragment) target;
                funcRequestFragment.getClass();
                Intent intent3 = new Intent(funcRequestFragment.requireActivity(), WebActivity.class);
                intent3.putExtra("title", funcRequestFragment.getString(R.string.Suggestions_questionnaire));
                intent3.putExtra("url", DeviceUiUtils.readEncryptedProperty(funcRequestFragment.requireContext(), "parameter10"));
                funcRequestFragment.startActivity(intent3);
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            case 6:
                // Resets to the default colour (index 9). Custom colour goes off, preset mode on and
                // opacity to 0, while brightness and selection flag are copied from the fragment.
                // The fragment fields and CalculateConstants are both written before the activity
                // restarts.
                ColorSettingFragment colorSettingFragment = (ColorSettingFragment) target;
                colorSettingFragment.defaultColorSet = true;
                colorSettingFragment.colorPickerView.setInitialColorRes(R.color.color_450);
                colorSettingFragment.customColorEnabled = false;
                colorSettingFragment.presetMode = true;
                colorSettingFragment.opacity = 0;
                // selectedIndex must be set before the next line, which copies it into themeType.
                colorSettingFragment.selectedIndex = 9;
                CalculateConstants.themeType = colorSettingFragment.selectedIndex;
                CalculateConstants.customColor = colorSettingFragment.brightnessValue;
                CalculateConstants.themeGradientEnabled = false;
                CalculateConstants.themeColorSelected = colorSettingFragment.hasSelection;
                CalculateConstants.themePresetMode = true;
                CalculateConstants.themeOpacity = 0;
                colorSettingFragment.restartActivity();
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            case 7:
                // Kind 7 toggles one entry's visibility in the menu-order editor; payload is that
                // row's view holder.
                CardListAdapter cardListAdapter = (CardListAdapter) target;
                cardListAdapter.getClass();
                MenuOrderViewHolder menuOrderViewHolder = (MenuOrderViewHolder) payload;
                boolean isSelected = menuOrderViewHolder.menuButton.isSelected();
                menuOrderViewHolder.menuButton.setSelected(!isSelected);
                int bindingAdapterPosition = menuOrderViewHolder.getBindingAdapterPosition();
                // z is the new selected state. A newly selected row gets the minor text colour and
                // shows the icon; a deselected row gets the high colour and hides the icon.
                boolean z = !isSelected;
                menuOrderViewHolder.titleView.setTextColor(menuOrderViewHolder.itemView.getContext().getColor(z ? R.color.text_minor_medium_double : R.color.text_high_medium_double));
                menuOrderViewHolder.iconView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                // The model change reaches the fragment's mMenuItems through the adapter's
                // callbackB, which must be a MenuOrderItemClickListener. The row's binding
                // position must be a valid index into that list.
                MenuOrderItemClickListener menuOrderItemClickListener = (MenuOrderItemClickListener) cardListAdapter.callbackB;
                ((MenuData) menuOrderItemClickListener.fragment.mMenuItems.get(bindingAdapterPosition)).setVisibleEnable(z);
                cardListAdapter.notifyDataSetChanged();
                break;
            case 8:
                // Kind 8 restores the default order. A fresh list from MenuDataFactory is assigned
                // to both the fragment and its adapter so they share one list, then the view is
                // refreshed and the dialog closes.
                EditMenuOrderFragment editMenuOrderFragment = (EditMenuOrderFragment) target;
                ArrayList<MenuData> buildMenuList = MenuDataFactory.buildMenuList(editMenuOrderFragment.requireContext());
                editMenuOrderFragment.mMenuItems = buildMenuList;
                CardListAdapter cardListAdapter2 = editMenuOrderFragment.mAdapter;
                cardListAdapter2.items = buildMenuList;
                cardListAdapter2.notifyDataSetChanged();
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                break;
            case 9:
                // Kind 9 opens the home-menu entry at the clicked row, and a null entry does
                // nothing. Kinds 10 and 11 repeat this dispatch from other adapters.
                HomeMenuAdapter homeMenuAdapter = (HomeMenuAdapter) target;
                homeMenuAdapter.getClass();
                HomeMenuViewHolder homeMenuViewHolder = (HomeMenuViewHolder) payload;
                int bindingAdapterPosition2 = homeMenuViewHolder.getBindingAdapterPosition();
                MenuData menuData = (MenuData) homeMenuAdapter.filteredItems.get(bindingAdapterPosition2);
                if (menuData != null) {
                    new Gson().toJson(menuData);
                    HomeMenuFragment homeMenuFragment = (HomeMenuFragment) homeMenuAdapter.callback.target;
                    homeMenuFragment.hideKeyboard();
                    homeMenuFragment.searchInput.clearFocus();
                    // Unit-conversion codes move the ConvertActivity pager to the code's id
                    // without animation and return early. In any other activity they only reach
                    // the call after the switch.
                    switch (menuData.getFunCode()) {
                        case SPEED:
                        case TEMP:
                        case MEMORY:
                        case POWER:
                        case VOLUME:
                        case MONEY:
                        case TIME:
                        case WEIGHT:
                        case HEAT:
                        case ANGEL:
                        case RESISTANCE:
                        case PRESSURE:
                        case DENSITY:
                        case LENGTH:
                        case AREA:
                            if (!(homeMenuFragment.requireActivity() instanceof ConvertActivity)) {
                                break;
                            } else {
                                ConvertActivity convertActivity = (ConvertActivity) homeMenuFragment.requireActivity();
                                convertActivity.viewPager.setCurrentItem(menuData.getFunCode().getId(), false);
                                return;
                            }
                        // MAIN_CAL and LOGIC_CAL both open the home tab and then navigate; they
                        // differ only in the boolean flag passed to openHomeTab.
                        case MAIN_CAL:
                            HomeMenuFragment.openHomeTab(homeMenuFragment.requireActivity(), false);
                            HomeMenuFragment.navigateToDestination(homeMenuFragment, v);
                            break;
                        // HISTORY stops with a toast when the DataBaseCalculate table has no rows;
                        // otherwise it simply continues past the switch.
                        case HISTORY:
                            if (LitePal.findAll(DataBaseCalculate.class, new long[0]).size() <= 0) {
                                Toast.makeText(homeMenuFragment.requireContext().getApplicationContext(), homeMenuFragment.getString(R.string.There_is_no_recorded_historical_result), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                        // FRACTION_CAL toggles calculationMode. A value of 2 becomes 1 and shows a
                        // toast; any other value becomes 2 and sets fractionModeChanged. For
                        // example, mode 1 becomes 2, and a second click turns it back to 1. Either
                        // way the home tab opens.
                        case FRACTION_CAL:
                            Context requireContext2 = homeMenuFragment.requireContext();
                            if (CalculateConstants.calculationMode == 2) {
                                CalculateConstants.calculationMode = 1;
                                Toast.makeText(requireContext2.getApplicationContext(), R.string.Decimal_calculation_has_been_opened, Toast.LENGTH_SHORT).show();
                                HomeMenuFragment.openHomeTab(homeMenuFragment.requireActivity(), false);
                                HomeMenuFragment.navigateToDestination(homeMenuFragment, v);
                                break;
                            } else {
                                CalculateConstants.fractionModeChanged = true;
                                CalculateConstants.calculationMode = 2;
                                HomeMenuFragment.openHomeTab(homeMenuFragment.requireActivity(), false);
                                HomeMenuFragment.navigateToDestination(homeMenuFragment, v);
                                break;
                            }
                        case LOGIC_CAL:
                            HomeMenuFragment.openHomeTab(homeMenuFragment.requireActivity(), true);
                            HomeMenuFragment.navigateToDestination(homeMenuFragment, v);
                            break;
                    }
                    // Runs on every path through the switch that does not return: conversion codes
                    // outside ConvertActivity, the navigation codes, and HISTORY when records
                    // exist.
                    new nd(18, menuData, homeMenuFragment.requireContext()).F();
                    break;
                }
                break;
            case 10:
                // Kind 10: payload is the MenuData itself rather than a view holder, and the
                // fragment comes from the adapter's ActionHandler. When either the entry or the
                // handler is null, nothing happens. The dispatch below matches kind 9.
                MixedItemAdapter mixedItemAdapter = (MixedItemAdapter) target;
                MenuData menuData2 = (MenuData) payload;
                if (menuData2 != null) {
                    ActionHandler actionHandler = (ActionHandler) mixedItemAdapter.payload;
                    if (actionHandler != null) {
                        HomeMenuFragment homeMenuFragment2 = (HomeMenuFragment) actionHandler.target;
                        homeMenuFragment2.hideKeyboard();
                        homeMenuFragment2.searchInput.clearFocus();
                        switch (menuData2.getFunCode()) {
                            case SPEED:
                            case TEMP:
                            case MEMORY:
                            case POWER:
                            case VOLUME:
                            case MONEY:
                            case TIME:
                            case WEIGHT:
                            case HEAT:
                            case ANGEL:
                            case RESISTANCE:
                            case PRESSURE:
                            case DENSITY:
                            case LENGTH:
                            case AREA:
                                if (!(homeMenuFragment2.requireActivity() instanceof ConvertActivity)) {
                                    break;
                                } else {
                                    ConvertActivity convertActivity2 = (ConvertActivity) homeMenuFragment2.requireActivity();
                                    convertActivity2.viewPager.setCurrentItem(menuData2.getFunCode().getId(), false);
                                    return;
                                }
                            case MAIN_CAL:
                                HomeMenuFragment.openHomeTab(homeMenuFragment2.requireActivity(), false);
                                HomeMenuFragment.navigateToDestination(homeMenuFragment2, v);
                                break;
                            case HISTORY:
                                if (LitePal.findAll(DataBaseCalculate.class, new long[0]).size() <= 0) {
                                    Toast.makeText(homeMenuFragment2.requireContext().getApplicationContext(), homeMenuFragment2.getString(R.string.There_is_no_recorded_historical_result), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case FRACTION_CAL:
                                Context requireContext3 = homeMenuFragment2.requireContext();
                                if (CalculateConstants.calculationMode == 2) {
                                    CalculateConstants.calculationMode = 1;
                                    Toast.makeText(requireContext3.getApplicationContext(), R.string.Decimal_calculation_has_been_opened, Toast.LENGTH_SHORT).show();
                                    HomeMenuFragment.openHomeTab(homeMenuFragment2.requireActivity(), false);
                                    HomeMenuFragment.navigateToDestination(homeMenuFragment2, v);
                                    break;
                                } else {
                                    CalculateConstants.fractionModeChanged = true;
                                    CalculateConstants.calculationMode = 2;
                                    HomeMenuFragment.openHomeTab(homeMenuFragment2.requireActivity(), false);
                                    HomeMenuFragment.navigateToDestination(homeMenuFragment2, v);
                                    break;
                                }
                            case LOGIC_CAL:
                                HomeMenuFragment.openHomeTab(homeMenuFragment2.requireActivity(), true);
                                HomeMenuFragment.navigateToDestination(homeMenuFragment2, v);
                                break;
                        }
                        new nd(18, menuData2, homeMenuFragment2.requireContext()).F();
                    }
                } else {
                    mixedItemAdapter.getClass();
                }
                break;
            case 11:
                // Kind 11 repeats the dispatch for the menu fragment's search results, but
                // MAIN_CAL, FRACTION_CAL and LOGIC_CAL call MenuFragment.navigateToMain instead of
                // openHomeTab followed by navigateToDestination.
                SearchMenuAdapter searchMenuAdapter = (SearchMenuAdapter) target;
                searchMenuAdapter.getClass();
                SearchMenuViewHolder searchMenuViewHolder = (SearchMenuViewHolder) payload;
                int bindingAdapterPosition3 = searchMenuViewHolder.getBindingAdapterPosition();
                MenuData menuData3 = (MenuData) searchMenuAdapter.filteredItems.get(bindingAdapterPosition3);
                if (menuData3 != null) {
                    new Gson().toJson(menuData3);
                    MenuFragment menuFragment = (MenuFragment) searchMenuAdapter.callback.target;
                    menuFragment.hideKeyboard();
                    menuFragment.searchInput.clearFocus();
                    switch (menuData3.getFunCode()) {
                        case SPEED:
                        case TEMP:
                        case MEMORY:
                        case POWER:
                        case VOLUME:
                        case MONEY:
                        case TIME:
                        case WEIGHT:
                        case HEAT:
                        case ANGEL:
                        case RESISTANCE:
                        case PRESSURE:
                        case DENSITY:
                        case LENGTH:
                        case AREA:
                            if (!(menuFragment.requireActivity() instanceof ConvertActivity)) {
                                break;
                            } else {
                                ConvertActivity convertActivity3 = (ConvertActivity) menuFragment.requireActivity();
                                convertActivity3.viewPager.setCurrentItem(menuData3.getFunCode().getId(), false);
                                return;
                            }
                        case MAIN_CAL:
                            MenuFragment.navigateToMain(menuFragment.requireActivity(), false);
                            break;
                        case HISTORY:
                            if (LitePal.findAll(DataBaseCalculate.class, new long[0]).size() <= 0) {
                                Toast.makeText(menuFragment.requireContext().getApplicationContext(), menuFragment.getString(R.string.There_is_no_recorded_historical_result), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                        case FRACTION_CAL:
                            Context requireContext4 = menuFragment.requireContext();
                            if (CalculateConstants.calculationMode == 2) {
                                CalculateConstants.calculationMode = 1;
                                Toast.makeText(requireContext4.getApplicationContext(), R.string.Decimal_calculation_has_been_opened, Toast.LENGTH_SHORT).show();
                                MenuFragment.navigateToMain(menuFragment.requireActivity(), false);
                                break;
                            } else {
                                CalculateConstants.fractionModeChanged = true;
                                CalculateConstants.calculationMode = 2;
                                MenuFragment.navigateToMain(menuFragment.requireActivity(), false);
                                break;
                            }
                        case LOGIC_CAL:
                            MenuFragment.navigateToMain(menuFragment.requireActivity(), true);
                            break;
                    }
                    new nd(18, menuData3, menuFragment.requireContext()).F();
                    return;
                }
                return;
            default:
                // Default: target is a StoreAdapter whose secondary object must be an
                // ExpressionBuffer; when that object is null, the click is ignored.
                StoreAdapter storeAdapter = (StoreAdapter) target;
                ExpressionBuffer expressionBuffer = (ExpressionBuffer) storeAdapter.secondary;
                if (expressionBuffer != null) {
                    int bindingAdapterPosition4 = ((TextItemHolder) payload).getBindingAdapterPosition();
                    LinkFragment linkFragment = (LinkFragment) expressionBuffer.target;
                    TextView textView = linkFragment.resultText;
                    // Evaluates the expression at the clicked row's position and joins the first
                    // two returned strings into the result text, so the array needs at least two
                    // elements.
                    String[] evaluateExpression = linkFragment.evaluateExpression(linkFragment.expressionBuffer, bindingAdapterPosition4);
                    textView.setText(evaluateExpression[0] + evaluateExpression[1]);
                    break;
                }
                break;
        }
    }
}
