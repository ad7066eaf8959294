/*
 * Handles the confirm buttons of several dialogs in one click listener, which picks its behaviour
 * by kind. Depending on the kind it saves a script's title and description, inserts a favorite
 * history entry, inserts a ledger record, sets a six-digit password, or opens a UI model. For kind
 * 0 to 3 the branch works directly on public fields of the host fragment or activity. Database
 * writes go through DaoCallable inside an RxJava Completable on the io scheduler. Each branch
 * closes its dialog only once its work has been started or its input has passed the checks.
 */
package app.background;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.ScriptSelectionListener;
import app.callbacks.SystemBarsDialog;
import app.dao.DaoCallable;
import favorites.FavoriteHistoryDao;
import app.alert.AlertDialog2;
import androidx.appcompat.app.AppCompatDialog;
import app.layout.AppUtils;
import io.reactivex.rxjava3.core.Completable;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.logging.Logger2;
import app.dialog.holder.TypedHolder;
import app.repository.HistoryRepository;
import guard.PasswordGuard;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.storage.EncryptedPrefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ButtonStateHelper;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.Password;
import com.example.simplecalculate.ui.account.AccountEditFragment;
import com.example.simplecalculate.ui.account.AccountViewModel;
import com.example.simplecalculate.ui.account.PassWordFragment;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.ManagePagerFragment;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;

import java.math.BigDecimal;

import org.angmarch.views.NiceSpinner;

import ui.history.callbacks.HistoryInsertCallback;

/**
 * The view, data and dialog fields carry different types for each kind, and each branch casts them
 * without checking. A listener built with the wrong types throws ClassCastException on the first
 * click.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * By kind: 0 is the description EditText, 1 a DataBaseCalculate (may be null), 2 the
     * income/expense NiceSpinner, 3 the confirmation EditText, 4 a UiModel, and any other kind a
     * PasswordGuard.
     */
    public final Object data;
    public final Fragment fragment;
    public final AppCompatDialog dialog;
    /**
     * By kind: 0 is the title EditText, 1 the favorite-name EditText, 2 the remark EditText, 3 the
     * first password EditText, 4 the view handed to openUi, and any other kind the password
     * EditText.
     */
    public final View view;

    /**
     * Values 0 to 4 pick their own branch, and any other value runs the password confirmation in
     * the default branch.
     */
    public final int kind;

    public DialogActionListener(Fragment fragment, View view, Object data, AppCompatDialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The parameter view is the clicked button, while this.view is the stored field, and each
        // branch uses them for different things.
        switch (this.kind) {
            case 0:
                ScriptEditDialog scriptEditDialog = (ScriptEditDialog) fragment;

                String titleText = ((EditText) this.view).getText().toString();
                String decText =((EditText) this.data).getText().toString();

                // Mutates the dialog's ScriptData in place, so the callback gets the same object
                // with its new title and description.
                scriptEditDialog.script.setTitle(titleText);
                scriptEditDialog.script.setDec(decText);

                ScriptSelectionListener listener = scriptEditDialog.callback;
                if (listener != null) {
                    // The callback gets the clicked button, not the title field. A null callback,
                    // for example after onDetach, only skips the notification.
                    listener.onScriptSelected(view, scriptEditDialog.script);
                }
                ((BottomSheetDialog) this.dialog).dismiss();
                return;

            case 1: {
                HistoryFragment fragment = (HistoryFragment) this.fragment;
                // The keyboard is hidden before anything is read, so it goes away even when the
                // insert is still running.
                DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);

                // 获取输入的内容
                String userInput = ((EditText) this.view).getText().toString();

                FavoriteHistoryData historyData = new FavoriteHistoryData();

                DataBaseCalculate data =
                        (DataBaseCalculate) this.data;
                // With no source record, the favorite gets only the typed name as its description,
                // and every other field keeps its default.
                if (data != null) {

                    historyData.setDateTime(data.getCalculateTime());
                    historyData.setDescribe(data.getNoteStr());
                    historyData.setExpression(data.getCalculateExpression());
                    historyData.setDisplayExpression(data.getCalculateDisplay());
                    historyData.setResult(data.getCalculateResult());

                    // 组成完整的表达式！
                    String allExpression = HistoryFragment.formatCalculate(data);
                    historyData.setExpressionResult(allExpression);
                }

                // 收藏夹没有命名, 就使用历史记录中的名字
                if (!StringUtils.isEmpty(userInput)) {
                    historyData.setDescribe(userInput);
                }

                // 写入数据库！
                HistoryRepository repository = fragment.viewModel.repository;
                FavoriteHistoryData[] favorites = {historyData};
                FavoriteHistoryDao favoriteDao = repository.dao;
                // The insert runs on an io thread when the Completable is subscribed, with the
                // entry passed as a one-element array.
                DaoCallable callable = new DaoCallable(2, favoriteDao, favorites);
                Completable completable = Completable.fromCallable(callable).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                HistoryInsertCallback insertCallback = new HistoryInsertCallback(fragment, 1);
                try {
                    // Completion is delivered on the main thread to HistoryInsertCallback. The
                    // dialog is dismissed right after subscribing, before the insert finishes.
                    completable.observeOn(mainThread).subscribe(insertCallback);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
                ((AlertDialog2) this.dialog).dismiss();
            }
            return;

            case 2: {
                AccountEditFragment fragment = (AccountEditFragment) this.fragment;
                DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);

                //交易日期
                fragment.ledgerData.timestamp = fragment.date.getTime();
                fragment.ledgerData.stringTime = StringUtils.formatDate(fragment.date.getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                // A blank remark is stored as "" rather than null.
                fragment.ledgerData.remark = DeviceUiUtils.areAllNotEmpty((((EditText) this.view).getText().toString()))
                        ? ((EditText) this.view).getText().toString() : "";

                // Index 1 sets typeTag true, which the code below treats as expense: expense
                // colour, the item_expense page, and bottom-bar page 1.
                fragment.ledgerData.typeTag = ((NiceSpinner)this.data).getSelectedIndex() == 1;

                // Index 0 gives 10 plus the type index, for example type 2 gives 12. Otherwise the
                // result is 100 + type×10 + (sub + 1), except that type index 4 adds sub
                // unchanged. Type 2 with sub 3 gives 124, and type 4 with sub 3 gives 143.
                int typeNumber = 0;
                if (((NiceSpinner)this.data).getSelectedIndex() == 0) {
                    typeNumber = 10 + fragment.typeSpinner.getSelectedIndex();
                } else {
                    typeNumber = 100 + (fragment.typeSpinner.getSelectedIndex() * 10)
                            + (fragment.typeSpinner.getSelectedIndex() != 4 ? fragment.subTypeSpinner.getSelectedIndex() + 1 : fragment.subTypeSpinner.getSelectedIndex());
                }
                fragment.ledgerData.typeDetail = String.valueOf(typeNumber);
                // The label shown for the record is looked up from the same number that is stored
                // in typeDetail.
                fragment.ledgerData.typeDescribe = AppUtils.getCycleLabel(fragment.requireContext(), typeNumber);

                //金额
                String price = fragment.amountInput.getText().toString().replace("-", "");
                if (!DeviceUiUtils.areAllNotEmpty(price)) {
                    Toast.makeText(fragment.requireContext().getApplicationContext(), "金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Commas are dropped and the value is stored in hundredths, so "1,234.56" becomes
                // 123456. longValue truncates any extra digits, so "0.129" becomes 12. Text that
                // is still not a decimal makes BigDecimal throw NumberFormatException.
                fragment.ledgerData.money = new BigDecimal(price.replaceAll("[,]", ""))
                        .multiply(new BigDecimal("100")).longValue();
                Logger2.logger("AccountActivity").debug("插入的账单数据:%s", new Gson().toJson(fragment.ledgerData));

                // The fragment's activity has to be an AccountsActivity.
                AccountsActivity activity = (AccountsActivity) fragment.getActivity();
                AccountViewModel viewModel = activity.viewModel;
                AccountRecord[] records = {fragment.ledgerData};
                ViewModelStateHolder accountDao = (ViewModelStateHolder) viewModel.database.target;
                // The insert runs on io, and there is no observeOn, so the subscriber is called on
                // that background thread.
                DaoCallable callable = new DaoCallable(4, accountDao, records);
                Completable.fromCallable(callable).subscribeOn(Schedulers.io())
                        .subscribe(new nd(10, viewModel, records, false));

                //设置分类颜色
                if (fragment.ledgerData.typeTag) {
                    ((ConfigData) activity.viewModel.getConfigLiveData().getValue())
                            .setAccountExpenseColorIndex(fragment.ledgerData.colorIndex);
                } else {
                    ((ConfigData) activity.viewModel.getConfigLiveData().getValue())
                            .setAccountIncomeColorIndex(fragment.ledgerData.colorIndex);
                }

                // 收支类型与当前页面不同时切换页面
                boolean expense = fragment.ledgerData.typeTag;
                // When the new record's type differs from the page being shown, the tag, the
                // navigation destination and the bottom-bar page are all switched, so the new
                // record is visible.
                if (((ConfigData) activity.viewModel
                        .getConfigLiveData().getValue()).isAccountTag() != expense) {

                    activity.viewModel.setAccountTag(expense);
                    activity.navController.navigate(fragment.ledgerData.typeTag
                            ? R.id.item_expense : R.id.item_income);
                    activity.bottomNavigationBar.setCurrentPage(fragment.ledgerData.typeTag ? 1 : 0);
                }
                ((SystemBarsDialog) this.dialog).dismiss();
            }

            return;
            case 3: {
                PassWordFragment fragment = (PassWordFragment) this.fragment;

                String editText1Value = ((EditText) this.view).getText().toString();
                String editText2Value = ((EditText) this.data).getText().toString();

                // Both fields must be exactly six characters and identical, so "123456" twice
                // passes. A shorter or mismatched pair falls into the else branch.
                if (editText1Value.length() == ((EditText) this.data).length() &&
                        editText1Value.length() == 6 &&
                        editText1Value.equals(editText2Value)) {

                    Password password = new Password(editText1Value);
                    fragment.passwordRecord = password;
                    // The holder wraps the same Password instance, and its payload is what gets
                    // serialised below.
                    fragment.lockout = new TypedHolder(5, password);

                    // 保存密码
                    EncryptedPrefs.getPasswordInstance(fragment.requireContext())
                            .putString("password", new Gson().toJson((Password) fragment.lockout.payload));
                    ((AlertDialog2) this.dialog).dismiss();
                } else {
                    // On failure a hint is shown and both fields are cleared, leaving the dialog
                    // open for another attempt.
                    Toast.makeText(fragment.requireContext().getApplicationContext(),
                            fragment.requireContext().getString(R.string.enter_6_number), Toast.LENGTH_SHORT).show();
                    ((EditText) this.view).setText("");
                    ((EditText) this.data).setText("");
                }
                return;
            }
            case 4:{
                ((ManagePagerFragment) this.fragment).openUi(this.view,(UiModel) this.data);
                ((androidx.appcompat.app.AlertDialog) this.dialog).dismiss();
                return;
            }
            default:{
                // The dialog is not dismissed here: confirmPassword receives it together with the
                // clicked view.
                PasswordGuard passwordState = (PasswordGuard) this.data;
                UiFragment.confirmPassword((UiFragment) this.fragment,(EditText) this.view, passwordState, (AlertDialog2)  this.dialog,view);
            }
        }
    }

    /**
     * Typed shortcut that always builds the favorite-history listener (kind 1).
     */
    public DialogActionListener(HistoryFragment fragment, DataBaseCalculate data, EditText view, AlertDialog2 dialog) {
        this.kind = 1;
        this.fragment = fragment;
        this.data = data;
        this.view = view;
        this.dialog = dialog;
    }

}
