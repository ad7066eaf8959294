/*
 * Handles the save and close buttons of CountdownEditDialog. Action 0 hides the keyboard and
 * dismisses the dialog. Any other action checks the inputs, copies them into the dialog's
 * countdownData, passes the data to pickerHelper, and then dismisses. The checks run in order: the
 * name first, then the cycle number when spinner index 1 is selected. A failed check shows a toast
 * and returns with the dialog still open. Fields set before that point stay written to
 * countdownData, and any top-tag DAO update has already been started.
 */
package ui.countdown;

import android.view.View;
import android.widget.Toast;

import app.callbacks.SystemBarsDialog;

import com.example.simplecalculate.ui.date.data.DateData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import io.reactivex.rxjava3.core.Completable;

import app.util.ButtonStateHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.date.DateDao;

import parser.ExpressionCallable;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

/**
 * @noinspection rawtypes
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final CountdownEditDialog fragment;
    public final SystemBarsDialog dialog;

    public DialogActionListener(CountdownEditDialog countdownEditDialog, SystemBarsDialog systemBarsDialog, int i) {
        this.action = i;
        this.fragment = countdownEditDialog;
        this.dialog = systemBarsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                close(this.fragment, this.dialog, view);
                return;
            default:
                save(this.fragment, this.dialog, view);
                return;
        }
    }

    private static void close(CountdownEditDialog owner, SystemBarsDialog dialog, View view) {
        DeviceUiUtils.hideKeyboard(owner.requireContext(), view);
        dialog.dismiss();
    }

    private static void save(CountdownEditDialog owner, SystemBarsDialog dialog, View view) {
        String name = owner.nameInput.getText().toString();
        // An empty name stops the save before any field of countdownData is changed.
        if (!(DeviceUiUtils.areAllNotEmpty(new String[]{name}))) {
            String str = "名称不能为空";
            Toast.makeText(owner.requireContext().getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            return;
        }
        owner.countdownData.setCountdownName(name);

        // The calendar set by DatePickedCallback is stored as a yyyy-MM-dd HH:mm:ss string.
        String targetDate = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", owner.calendar.getTime());
        owner.countdownData.setTargetDate(targetDate);

        owner.countdownData.setTopTag(owner.topTagSwitch.isChecked());
        // With the top tag on, a DAO call built from ExpressionCallable is started at this point,
        // before the cycle and memo fields are set. It runs on the io scheduler and is observed on
        // the main thread.
        if (owner.topTagSwitch.isChecked()) {
            DateData data = owner.countdownData;
            DateDao dao = (DateDao) owner.viewModel.repository.dao;
            ExpressionCallable obs = new ExpressionCallable(dao, data, 1);
            // The DAO update runs on the io scheduler and its result is observed on the main
            // thread.
            Completable completable = Completable.fromCallable(obs).subscribeOn(Schedulers.io()); //需要切换线程
            Scheduler runScheduler = AndroidSchedulers.mainThread();
            nd task = new nd(5,owner, data, false);
            try {
                completable.observeOn(runScheduler).subscribe(task);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw ButtonStateHelper.wrapError(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
        }
        // The cycle type is the spinner index itself, and type 0 always clears the minus tag.
        owner.countdownData.setCycleType(owner.cycleSpinner.getSelectedIndex());
        if (owner.countdownData.getCycleType() == 0) {
            owner.countdownData.setMinusTag(false);
        }

        // Index 1 needs a number that parses as an int. For example, "7" is stored, "abc" shows a
        // format toast, and an empty input shows a different toast; both failures return without
        // dismissing.
        if (owner.cycleSpinner.getSelectedIndex() == 1 && DeviceUiUtils.areAllNotEmpty(new String[]{owner.cycleNumberInput.getText().toString()})) {
            try {
                owner.countdownData.setCycleNumber(Integer.parseInt(owner.cycleNumberInput.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(owner.requireContext().getApplicationContext(), "天数格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (owner.cycleSpinner.getSelectedIndex() == 1) {
            String str3 = "天数不能为空";
            Toast.makeText(owner.requireContext().getApplicationContext(), str3, Toast.LENGTH_SHORT).show();
            return;
        }
        String memo = owner.memoInput.getText().toString();
        // An empty memo is stored as "".
        owner.countdownData.setMemoText(DeviceUiUtils.areAllNotEmpty(new String[]{memo}) ? memo : "");
        // If no callback is set, nothing is notified, but the keyboard is still hidden and the
        // dialog dismissed.
        DateDataCallback listener = owner.pickerHelper;
        if (listener != null) {
            listener.onDateSaved(owner.countdownData);
        }
        DeviceUiUtils.hideKeyboard(owner.requireContext(), view);
        dialog.dismiss();

    }
}
