/*
 * Sends a view click to one of twelve handlers chosen by the mode integer. Each handler casts
 * owner, payload and extra to the exact types it needs. Several handlers start DAO work as an
 * RxJava Completable on the io scheduler and then dismiss an AlertDialog kept in payload or extra.
 * Others share a file through a chooser, open a dialog or hand a bitmap to a fragment. Two
 * handlers check height and weight inputs before saving a BMI record. Each mode must be built with
 * objects of the matching types, because a mismatch only shows up as a ClassCastException when the
 * click arrives.
 */
package app.script;

import app.ui.converter.CalcBaseFragment;
import app.view.ActionHandler;
import components.LocationResultCallback;
import listing.LocationItemListener;
import app.view.CheckedListener;
import app.view.RecordViewHolder;
import app.listadapters.CardListAdapter;
import app.location.data.DatabaseHolder;
import app.location.data.LocationPoint;
import app.dao.DaoCallable;
import app.dispatch.TaskHandler;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.layout.ViewUtils;
import ui.history.callbacks.FavoriteDeleteCallback;

import app.util.ButtonStateHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import chartactions.ChartCallback;

import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.Password;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.ui.account.ConfigFragment;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.date.view.HistoryDeleteSubscriber;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.example.simplecalculate.ui.location.LocationActivity;
import com.example.simplecalculate.ui.location.LocationListFragment;
import com.example.simplecalculate.ui.weight.view.WeightBmiFragment;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.google.gson.Gson;

import app.viewmodel.HistoryViewModel;

import app.date.DateDao;
import parser.ExpressionCallable;

import favorites.FavoriteHistoryDao;
import favorites.FavoriteDaoTask;

import androidx.appcompat.app.AlertDialog;

import app.bmi.BmiDao;
import app.bmi.BmiRecord;


import java.io.File;
import java.util.Date;

import io.reactivex.rxjava3.core.Completable;

import app.storage.EncryptedPrefs;

/** Click dispatch listener. */
public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * The object the chosen handler acts on, such as a fragment, an activity or an adapter; mode
     * fixes its type.
     */
    public final Object owner;
    /**
     * Input for the chosen case, such as a bitmap, record, point, EditText or dialog; which one
     * depends on mode.
     */
    public final Object payload;
    /**
     * Second input for the chosen case; in several modes it is the AlertDialog dismissed at the
     * end, in others a string, a record or an EditText.
     */
    public final Object extra;
    /**
     * Picks the branch in onClick: 0 to 10 each have their own case, and any other value falls to
     * the chart-page BMI handler.
     */
    public final int mode;

    /**
     * The three objects have no fixed meaning here; mode alone decides how onClick casts them.
     */
    public ClickDispatchListener(Object owner, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Puts the fragment in owner, the parcelable in payload and the dialog in extra.
     */
    public ClickDispatchListener(CalcBaseFragment fragment, Parcelable parcelable, int index, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.owner = fragment;
        this.payload = parcelable;
        this.extra = dialog;
    }

    /**
     * Fixes mode to 1, the share branch, so the uri string goes into extra and the dialog into
     * payload.
     */
    public ClickDispatchListener(Context context, String uri, AlertDialog dialog) {
        this.mode = 1;
        this.owner = context;
        this.extra = uri;
        this.payload = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                /** Runs the task for the bitmap on the fragment's executor. */
                PyScriptFragment f = (PyScriptFragment) owner;
                Bitmap b = (Bitmap) payload;
                String potStr = (String) extra;
                // The task gets its own mode 3 and runs on the fragment's executor, so onClick
                // returns before the task finishes.
                f.executor.execute(new MultiModeTask(f, b, potStr, 3));
                break;
            }
            case 1: {
                /**
                 * Shares the file behind the given file:// uri and dismisses the dialog.
                 */
                String uriStr = (String) extra;
                Context context = (Context) owner;
                // ViewUtils.onViewClick gets the context and the clicked view before the uri is
                // parsed.
                ViewUtils.onViewClick(context, v);
                try {
                    // Any exception from parsing, the file check or starting the chooser lands in
                    // the catch below, so the dialog is still dismissed afterwards.
                    Uri uri = Uri.parse(uriStr);
                    String scheme = uri.getScheme();

                    if ("file".equals(scheme)) {
                        // getPath() 返回的是文件系统上的绝对路径（如 /data/...）
                        File file = new File(uri.getPath());
                        // A missing file only shows a toast and no intent is started; the dialog
                        // is still closed.
                        if (!file.exists()) {
                            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
                        } else {
                            // 使用 FileProvider 获取 content:// URI
                            String authority = context.getPackageName() + ".fileProvider";
                            // For a package named p the authority is p.fileProvider; if
                            // getUriForFile throws, for example for a file outside the provider's
                            // paths, the catch shows the failure toast.
                            Uri contentUri = FileProvider.getUriForFile(context, authority, file);

                            // 创建分享 Intent
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is text/html for every shared file, whatever it holds.
                            shareIntent.setType("text/html");

                            // 关键：添加 content:// URI
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                            // 授予临时读取权限
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // The chooser lets the user pick the target app on each share.
                            context.startActivity(Intent.createChooser(shareIntent, "分享 绘图 文件"));
                        }
                    } else {
                        throw new IllegalArgumentException("Uri scheme is not file://");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast text is a fixed prefix plus the exception message, which may be
                    // null.
                    Toast.makeText(context, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                ((AlertDialog) payload).dismiss();
                break;
            }
            case 2: {
                /**
                 * Runs the favorite task for the item and dismisses the dialog.
                 */
                FavoriteHistoryFragment f = (FavoriteHistoryFragment) owner;
                // The DAO is taken from the fragment's view model repository, and the cast needs
                // that repository to hold a FavoriteHistoryDao.
                FavoriteHistoryDao dao = (FavoriteHistoryDao) f.viewModel.repository.dao;
                // FavoriteDaoTask gets the item and its own mode 0; it runs as the Completable
                // action on the io scheduler.
                FavoriteDaoTask action = new FavoriteDaoTask(dao, (FavoriteHistoryData) payload, 0);
                Completable completable = Completable.fromAction(action).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                // Because of the observeOn call below, FavoriteDeleteCallback is told of
                // completion or error on the main thread.
                FavoriteDeleteCallback callback = new FavoriteDeleteCallback(f);
                try {
                    // A NullPointerException is rethrown unchanged. Any other Throwable is passed
                    // to ButtonStateHelper.toNullPointerException, and its result is thrown.
                    completable.observeOn(scheduler).subscribe(callback);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
                ((AlertDialog) extra).dismiss();
                break;
            }
            case 3: {
                /** Dismisses the dialog and hands the record to the history fragment. */
                HistoryFragment f = (HistoryFragment) this.owner;
                // Here extra holds the record and payload the dialog, the reverse of cases 2, 4, 6
                // and 8.
                DataBaseCalculate record = (DataBaseCalculate) this.extra;
                AlertDialog dialog = (AlertDialog) this.payload;
                // getClass() throws a NullPointerException if the fragment is null, before the
                // dialog is dismissed.
                f.getClass();
                // The dialog is dismissed before showNoteDialog runs.
                dialog.dismiss();
                f.showNoteDialog(record);
                break;
            }
            case 4: {
                /**
                 * Passes the activity's current point to the convert fragment and refreshes the activity.
                 */
                LocationActivity activity = (LocationActivity) this.owner;
                LocationResultCallback callback = (LocationResultCallback) this.payload;
                // manualMode is cleared before the result is shown and the views are refreshed.
                activity.manualMode = false;
                LocationPoint point = activity.locationPoint;
                // showLocation receives the point first; refreshDisplay then gets whatever
                // buildLocationFromInput builds from the fragment's inputs after that call.
                callback.convertFragment.showLocation(point);
                callback.convertFragment.refreshDisplay(callback.convertFragment.buildLocationFromInput());
                // startLocating is called with 3 only after the display has been refreshed.
                activity.startLocating(3);
                ((AlertDialog) this.extra).dismiss();
                break;
            }
            case 5: {
                /**
                 * Shows the confirm dialog of the list fragment for the clicked point.
                 */
                LocationItemListener listener = (LocationItemListener) ((CardListAdapter) this.owner).callbackB;
                ((RecordViewHolder) this.extra).getBindingAdapterPosition();
                LocationPoint point2 = (LocationPoint) this.payload;
                // No dialog is dismissed here; this click only opens the confirm dialog.
                LocationListFragment.showConfirmDialog(listener.fragment, point2);
                break;
            }
            case 6: {
                /**
                 * Runs the location task for the point and dismisses the dialog.
                 */
                LocationListFragment f = (LocationListFragment) this.owner;
                DatabaseHolder dao = (DatabaseHolder) f.repository.target;
                LocationPoint point = (LocationPoint) this.payload;
                // DaoCallable mode 10 runs against the repository's DatabaseHolder on io. With no
                // observeOn, CheckedListener is notified on that io thread.
                Completable.fromCallable(new DaoCallable(10, dao, point)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new CheckedListener(f));
                ((AlertDialog) this.extra).dismiss();
                break;
            }
            case 7: {
                /**
                 * Config dialog the click callback.
                 */
                ConfigFragment f = (ConfigFragment) owner;
                EditText editText = (EditText) payload;
                // An empty entry stops here with a toast and leaves the dialog open.
                String pwdStr = editText.getText().toString();
                if (TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(f.requireContext().getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog diag = (AlertDialog) extra;
                    TypedHolder holder = f.holder;
                    // A null holder skips the check and takes the success path. Otherwise a failed
                    // verifyPassword picks one of two messages by lock status.
                    if (holder != null && !holder.verifyPassword(pwdStr)) {
                        // Lock status 0 shows a plain failure toast and keeps the dialog open for
                        // another try.
                        if (f.holder.getLockStatus() == 0) {
                            Toast.makeText(f.requireContext().getApplicationContext(), f.requireContext().getString(2132017865), Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other lock status puts the remaining lock minutes into the
                            // message, vibrates for 100 ms if a vibrator exists and closes the
                            // dialog.
                            Toast.makeText(f.requireContext().getApplicationContext(), String.format(f.requireContext().getString(2132017864), Long.valueOf(f.holder.getRemainingLockMinutes())), Toast.LENGTH_SHORT).show();
                            Vibrator vibrator = (Vibrator) f.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                vibrator.vibrate(100L);
                            }
                            diag.dismiss();
                        }
                    } else {
                        // The account view model's database target is cast, and getClass() throws
                        // a NullPointerException if it is null.
                        ViewModelStateHolder viewModelStateHolder = (ViewModelStateHolder) f.accountViewModel.database.target;
                        viewModelStateHolder.getClass();
                        // DaoCallable mode 2 runs on io, and TaskHandler mode 4 is told the
                        // outcome on the main thread.
                        Completable completable = Completable.fromCallable(new DaoCallable(2, viewModelStateHolder)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                        io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                        TaskHandler handler = new TaskHandler(4, f);
                        try {
                            completable.observeOn(scheduler).subscribe(handler);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                        }
                        diag.dismiss();
                    }
                    // The field is cleared after every non-empty attempt, accepted or not.
                    editText.setText("");
                    // After any non-empty attempt, the holder's Password payload is stored as JSON
                    // under the key password, whether or not the check passed.
                    if (f.holder != null && f.holder.payload != null) {
                        Gson gson = new Gson();
                        Password pwd = (Password) f.holder.payload;
                        String json = gson.toJson(pwd);  //转换成json字符串
                        EncryptedPrefs.getPasswordInstance(f.requireContext()).putString("password", json);
                    }
                }
                break;
            }
            case 8: {
                /**
                 * Runs the date task for the item and dismisses the dialog.
                 */
                CountdownDateFragment f = (CountdownDateFragment) owner;
                HistoryViewModel viewModel = f.viewModel;
                DateData item = (DateData) payload;
                DateDao dao = (DateDao) viewModel.repository.dao;
                // ExpressionCallable mode 0 runs against the countdown fragment's DateDao on io,
                // and HistoryDeleteSubscriber gets the result on the main thread.
                ExpressionCallable action = new ExpressionCallable(dao, item, 0);
                Completable completable = Completable.fromCallable(action).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                HistoryDeleteSubscriber subscriber = new HistoryDeleteSubscriber(f);
                try {
                    completable.observeOn(scheduler).subscribe(subscriber);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }

                ((AlertDialog) extra).dismiss();
                break;
            }
            case 9: {
                /**
                 * Hands the click with the bitmap and its name to the fragment.
                 */
                UiFragment f = (UiFragment) owner;
                Bitmap bitmap = (Bitmap) payload;
                String filename = (String) extra;
                // Saving is passed to UiFragment.saveImageOnClick together with the clicked view.
                UiFragment.saveImageOnClick(f, bitmap, filename, v);
                break;
            }
            case 10:{
                /**
                 * Saves a BMI record from the height and weight inputs.
                 */
                WeightBmiFragment f = (WeightBmiFragment) owner;
                EditText height = (EditText) extra;
                EditText weight = (EditText) payload;
                // The keyboard is hidden before validation, so it closes even when the input is
                // rejected.
                DeviceUiUtils.hideKeyboard(f.requireContext(), v);

                // Both fields must be non-empty; otherwise a toast appears and the input dialog
                // stays open.
                if (weight.getText().toString().isEmpty()
                        || height.getText().toString().isEmpty()) {
                    Toast.makeText(f.requireContext().getApplicationContext(), f.getString(2132017868), Toast.LENGTH_SHORT).show();
                } else {
                    // The record's user name comes from the fragment field colorScheme.
                    String s = f.colorScheme;
                    String s_h = height.getText().toString();
                    String s_w = weight.getText().toString();
                    long l = System.currentTimeMillis();
                    // timestamp and datetime come from two separate clock reads, so they can
                    // differ by a few milliseconds.
                    String s_d = StringUtils.formatDate(new Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                    double h;
                    double w;
                    try {
                        h = Double.parseDouble(s_h);
                        w = Double.parseDouble(s_w);
                    } catch (NumberFormatException e) {
                        Toast.makeText(f.requireContext().getApplicationContext(), f.getString(2132017868), Toast.LENGTH_SHORT).show();
                        // An entry such as "1,7" makes parseDouble throw, shows the same toast and
                        // leaves the switch without saving or closing the dialog.
                        break;
                    }
                    // The factor 10000 treats height as centimetres: h=170 and w=65 give 65 /
                    // 28900 * 10000 ≈ 22.49. A zero height or weight gives 0 instead of Infinity
                    // or NaN.
                    double bmi = (h != 0.0 && w != 0.0) ? w / (h * h) * 10000.0 : 0.0;
                    // The label comes from classifyBmi and then weightCategoryLabel, both static
                    // on WeightBmiFragment.
                    String cla = WeightBmiFragment.weightCategoryLabel(f.requireContext(), WeightBmiFragment.classifyBmi(bmi));
                    BmiRecord[] records = new BmiRecord[1];
                    BmiRecord record = new BmiRecord();
                    record.id = 0L;
                    record.userName = s;
                    record.timestamp = l;
                    record.datetime = s_d;
                    record.height = h;
                    record.weight = w;
                    record.bmi = bmi;
                    record.status = cla;
                    records[0] = record;
                    BmiDao dao = (BmiDao) f.dataStore.target;
                    // DaoCallable mode 11 gets the one-element array and runs on io. With no
                    // observeOn, ActionHandler mode 25 is notified on that io thread.
                    Completable.fromCallable(new DaoCallable(11, dao, records)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new ActionHandler(25, f));
                    // The input dialog closes as soon as the work is scheduled, before it
                    // finishes.
                    f.inputDialog.dismiss();
                }
                break;
            }
            // Every mode other than 0 to 10 ends up here; the steps match case 10 but use the
            // chart fragment's fields.
            default: {
                /**
                 * Saves a BMI record from the height and weight inputs of the chart page.
                 */
                WeightChartFragment f = (WeightChartFragment) owner;
                EditText height = (EditText) extra;
                EditText weight = (EditText) payload;
                DeviceUiUtils.hideKeyboard(f.requireContext(), v);

                if (weight.getText().toString().isEmpty()
                        || height.getText().toString().isEmpty()) {
                    Toast.makeText(f.requireContext().getApplicationContext(), f.getString(2132017868), Toast.LENGTH_SHORT).show();
                } else {
                    // Here the user name comes from the fragment's userName field.
                    String s = f.userName;
                    String s_h = height.getText().toString();
                    String s_w = weight.getText().toString();
                    long l = System.currentTimeMillis();
                    String s_d = StringUtils.formatDate(new Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                    double h;
                    double w;
                    try {
                        h = Double.parseDouble(s_h);
                        w = Double.parseDouble(s_w);
                    } catch (NumberFormatException e) {
                        Toast.makeText(f.requireContext().getApplicationContext(), f.getString(2132017868), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Same formula as case 10: h=180 and w=81 give 81 / 32400 * 10000 = 25.0.
                    double bmi = (h != 0.0 && w != 0.0) ? w / (h * h) * 10000.0 : 0.0;
                    String cla = WeightBmiFragment.weightCategoryLabel(f.requireContext(), WeightBmiFragment.classifyBmi(bmi));
                    BmiRecord[] records = new BmiRecord[1];
                    BmiRecord record = new BmiRecord();
                    record.id = 0L;
                    record.userName = s;
                    record.timestamp = l;
                    record.datetime = s_d;
                    record.height = h;
                    record.weight = w;
                    record.bmi = bmi;
                    record.status = cla;
                    records[0] = record;
                    // The DAO comes from the chart fragment's daoHolder rather than dataStore.
                    BmiDao dao = (BmiDao) f.daoHolder.target;
                    // ChartCallback mode 2 gets the result on the io thread, as there is no
                    // observeOn.
                    Completable.fromCallable(new DaoCallable(11, dao, records)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new ChartCallback(f, 2));
                    f.dialog.dismiss();
                }
                break;
            }
        }
    }
}
