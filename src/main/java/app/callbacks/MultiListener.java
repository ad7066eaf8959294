/*
 * Serves as a single listener object for many callback interfaces: RxJava consumers and Single
 * sources, paging data submission, fragment results, menu clicks, date pickers, rich content
 * commits and a wheel picker. Only accept, e and onMenuItemClick branch on kind. The other
 * callbacks ignore kind and cast target straight to the type they expect, so the constructor
 * arguments must match whichever interface the instance is registered under. Most branches write
 * directly into fragment fields and views. onDateChanged instead posts its update through a view's
 * message queue.
 */
package app.callbacks;

import androidx.core.view.ContentInfoCompat;

import androidx.core.view.ViewCompat;

import app.dispatch.TaskHandler;

import app.layout.DeviceUiUtils;

import app.layout.StringUtils;

import app.listadapters.CardListAdapter;

import app.transition.MultiCallback;

import app.ui.converter.UnitPickerDialog;

import app.wheel2.DispatchHandler;
import com.contrarywind.listener.OnItemSelectedListener;

import handwriting.ExpressionFilter;

import link.InitTask;

import app.handwrite.PrivacyDialogHelper;

import ui.countdown.SetTextRunnable;

import app.bmi.BmiRecord;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.date.view.DateCalFragment;
import com.example.simplecalculate.ui.date.view.DateFragment;
import com.example.simplecalculate.ui.date.view.DateCalDialogListener;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.location.LocationFragment;
import com.example.simplecalculate.ui.theme.ThemeActivity;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;
import com.veldevio.handwrite.LinkFragment;
import com.veldevio.pythoncal.run.view.ManagePagerFragment;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.downloading.ModelDownloader;
import app.ink.InkModel;
import app.ink.ResultCollector;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import androidx.paging.PagingData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import kotlin.jvm.functions.Function2;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;
import export.ExcelExportTask;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class MultiListener implements
        io.reactivex.rxjava3.functions.Consumer,
        app.binding.MonthItemCallback,
        FragmentResultListener,
        androidx.core.os.CancellationSignal.OnCancelListener,
        OnMenuItemClickListener,
        app.listener.DateConsumer,
        app.listener.DateSelectListener,
        androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener,
        SingleOnSubscribe,
        OnItemSelectedListener {
    /**
     * Chooses the branch in accept, e and onMenuItemClick; the other methods ignore it.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its expected type depends on which method is called and,
     * where a method branches, on kind.
     */
    public final Object target;

    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
   @Override
    public void onDateSelected(Date date) {
        DateFragment fragment = (DateFragment) this.target;
        // A new Calendar is made on each call, so Calendars stored by earlier selections are never
        // changed by this one.
        fragment.calendar = Calendar.getInstance();
        fragment.calendar.setTime(date);
        String formattedDate = fragment.setDateText(fragment.calendar);

        // When both date fields are selected, both data fields end up referring to the same
        // Calendar object.
        if (fragment.endDate.isSelected()) {
            fragment.endDateData = fragment.calendar;
            fragment.endDate.setText(formattedDate);
        }

        if (fragment.startDate.isSelected()) {
            fragment.startDateData = fragment.calendar;
            fragment.startDate.setText(formattedDate);
        }

        // Recomputes the summary from both stored dates after either may have changed.
        fragment.infoText.setText(fragment.getDateText(fragment.startDateData, fragment.endDateData));
    }
    @Override
    public void accept(Object listener) {
        // Every branch expects a PagingData; any other value fails this cast before the switch.
        PagingData data = (PagingData) listener;
        switch (this.kind) {
            case 0: {
                HistoryListFragment fragment = (HistoryListFragment) this.target;
                // Submitting with the fragment's lifecycle ties page collection to that lifecycle,
                // so it stops when the fragment's lifecycle is destroyed.
                fragment.adapter.submitData(fragment.getLifecycle(), data);
                break;
            }

            case 1: {
                ScriptHistoryFragment fragment = (ScriptHistoryFragment) this.target;
                fragment.adapter.submitData(fragment.getLifecycle(), data);
                break;
            }

            case 8: {
                FavoriteHistoryFragment fragment = (FavoriteHistoryFragment) this.target;
                fragment.adapter.submitData(fragment.getLifecycle(), data);
                break;
            }

            // Any kind other than 0, 1 and 8 lands here.
            default: {
                ManagePagerFragment fragment = (ManagePagerFragment) this.target;
                fragment.getClass();

                // Only this branch guards the submission; an exception is logged and does not
                // propagate out of accept.
                try {
                    fragment.adapter.submitData(fragment.getLifecycle(), data);
                } catch (Exception ex) {
                    Log.e("initQueryUiData",
                            "查询Ui数据 错误Error processing paging data", ex);
                }
                break;
            }
        }
    }
    @Override
    public void onCancel() {
        ((SpecialEffectsController.Operation) this.target).cancel((android.view.ViewGroup) ((SpecialEffectsController.Operation) this.target).getFragment().requireView().getParent());
    }
    @Override
    public void bindMonthItem(View itemView, int position) {
        WeightChartFragment fragment = (WeightChartFragment) this.target;
        fragment.getClass();

        TextView infoText = (TextView) itemView.findViewById(R.id.text_view_data);
        // Every bound row gets the bordered background, whether or not a record exists for it.
        infoText.setBackground(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.dialog_border));

        // Rows map to records in reverse within a page: with currentPage 2 and pageSize 10,
        // position 0 reads record 19 and position 9 reads record 10.
        int recordIndex = fragment.currentPage * fragment.pageSize - position - 1;
        String info;

        // Indexes outside the record list, such as 19 when only 15 records exist, show the
        // standard BMI text instead.
        if (recordIndex >= 0 && recordIndex < fragment.records.size()) {
            BmiRecord entry = fragment.records.get(recordIndex);
            // Builds three lines: the date, then weight and height, then the BMI value and status.
            info = StringUtils.formatDate(entry.timestamp, "yyyy/MM/dd")
                    + " \n信息:" + CardListAdapter.formatNumber(entry.weight) + "kg "
                    + CardListAdapter.formatNumber(entry.height) + "cm \nBMI:"
                    + CardListAdapter.formatNumber(entry.bmi) + " " + entry.status;
        } else {
            info = fragment.getString(R.string.standard_bmi);
        }

        infoText.setText(info);
    }
    @Override
    public void onDateChanged(Date date) {
        String formattedDate = StringUtils.formatDate("yyyy年MM月dd日", date);
        // target must be an array holding at least one TextView.
        TextView[] views = (TextView[]) this.target;

        // The text is set later on the UI thread through the first view's message queue, not
        // during this call.
        views[0].post(new SetTextRunnable(views, formattedDate, 1));
    }
    public void e(Object o) {
        switch (this.kind) {
            case 22: {
                Boolean success = (Boolean) o;
                LinkFragment fragment = (LinkFragment) this.target;

                // A failure is ignored once the fragment is detached or has no context, since
                // requireActivity would throw then.
                if (!success && fragment.isAdded() && fragment.getContext() != null) {
                    fragment.requireActivity().runOnUiThread(new InitTask(fragment, 2));
                }
                break;
            }

            case 23: {
                // Candidates keep the recogniser's order, and that order carries through to the
                // final expression list.
                List<RecognitionCandidate> result = ((ResultCollector) o).candidates;
                DispatchHandler handler = (DispatchHandler) this.target;

                if (!result.isEmpty()) {
                    LinkFragment fragment = (LinkFragment) handler.target;
                    // Old expressions are cleared only when new candidates exist; an empty result
                    // leaves the list and the views untouched.
                    fragment.expressions.clear();

                    ArrayList<String> expressions = fragment.expressions;
                    ArrayList<String> rawList = new ArrayList<>();
                    for (RecognitionCandidate candidate : result) {
                        Log.i("StrokeManager", "表达式识别内容集：" + candidate.getText());
                        rawList.add(candidate.getText());
                    }

                    Log.i("StrokeManager", "表达式识别内容大小：" + rawList.size());

                    ArrayList<String> cleanedList = new ArrayList<>();
                    if (!rawList.isEmpty()) {
                        for (String s : rawList) {
                            // Maps common handwriting misreads to digits and operators. Spaces are
                            // removed, I, l and | become 1, x becomes ×, t becomes + and / or :
                            // becomes ÷, so "l2 x 3" becomes "12×3". No replacement output is a
                            // later replacement's input, so the order of the chain does not change
                            // the result.
                            String cleaned = s.replace(" ", "")
                                    .replace("I", "1").replace("i", "1").replace("l", "1").replace("|", "1")
                                    .replace("o", "0").replace("O", "0")
                                    .replace("z", "2").replace("Z", "2")
                                    .replace("?", "3").replace("}", "3")
                                    .replace("s", "5").replace("S", "5")
                                    .replace("G", "6").replace("g", "9")
                                    .replace("x", "×").replace("X", "×")
                                    .replace("t", "+").replace("T", "+")
                                    .replace("/", "÷").replace(":", "÷");
                            cleanedList.add(cleaned);
                        }
                    }

                    ArrayList<String> finalExpressions;
                    if (!cleanedList.isEmpty()) {
                        // Candidates passing filter 0 are split by filters 1 and 2; those passing
                        // filter 1 come first, then those passing filter 2, and the LinkedHashSet
                        // keeps only the first occurrence of any repeated string.
                        List<String> filtered = (List<String>) cleanedList.stream()
                                .filter(new ExpressionFilter(0))
                                .collect(Collectors.toList());
                        List<String> positive = (List<String>) filtered.stream()
                                .filter(new ExpressionFilter(1))
                                .collect(Collectors.toList());
                        List<String> negative = (List<String>) filtered.stream()
                                .filter(new ExpressionFilter(2))
                                .collect(Collectors.toList());
                        positive.addAll(negative);
                        LinkedHashSet<String> unique = new LinkedHashSet<>(positive);
                        finalExpressions = new ArrayList<>(unique);
                    } else {
                        finalExpressions = new ArrayList<>();
                    }

                    expressions.addAll(finalExpressions);

                    if (fragment.expressionAdapter != null && !expressions.isEmpty()) {
                        // The evaluation reads fragment.expressionBuffer, and its first string
                        // goes to the hint; listEnable decides whether the result view shows both
                        // strings joined or only the second.
                        String[] evaluated = fragment.evaluateExpression(fragment.expressionBuffer, 0);
                        fragment.hintText.setText(evaluated[0]);

                        if (fragment.listEnable) {
                            fragment.resultText.setText(evaluated[0] + evaluated[1]);
                        } else {
                            fragment.resultText.setText(evaluated[1]);
                        }

                        fragment.expressionAdapter.notifyDataSetChanged();
                    } else {
                        // Reached when the adapter is not set yet or cleaning and filtering left
                        // no expression.
                        fragment.resultText.setText("错误");
                    }
                }
                break;
            }

            default: {
                // Acts only when the incoming Boolean is false; true does nothing.
                if (!((Boolean) o)) {
                    InkModel model = PrivacyDialogHelper.model;
                    ModelDownloader manager = (ModelDownloader) this.target;

                    // Fails with NullPointerException before any download if the shared model has
                    // not been set.
                    java.util.Objects.requireNonNull(model, "RemoteModel cannot be null");

                    // The stand-in reports the outcome at once: success to kind 23, failure to
                    // kind 24.
                    if (manager.download(model)) {
                        new MultiCallback(23).e(null);
                    } else {
                        new MultiCallback(24).p(new Exception("Model download failed"));
                    }

                }
                break;
            }
        }
    }

    @Override
    public void onItemSelected(int index) {
        ((UnitPickerDialog) this.target).selectedPosition = index;
    }
    @Override
    public boolean onCommitContent(InputContentInfoCompat holder, int flags, Bundle opts) {
        Bundle outBundle;

        // On API 25 and above, when the lowest bit of flags is set, read permission for the
        // content URI is requested first; if that throws, the content is refused by returning
        // false.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags & 1) != 0) {
                try {
                    holder.requestPermission();
                } catch (Exception ex) {
                    return false;
                }

                // The platform content info is added to a copy of opts, so the caller's Bundle is
                // left unchanged; a null opts starts from an empty Bundle.
                Parcelable description = (Parcelable) holder.unwrap();
                outBundle = opts == null ? new Bundle() : new Bundle(opts);
                outBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", description);
            } else {
                outBundle = opts;
            }
        } else {
            // Below API 25 the extras pass through as given, possibly null.
            outBundle = opts;
        }

        // The content URI becomes the clip's single item, labelled with the holder's description.
        ClipData clipData = new ClipData(
                holder.getDescription(),
                new ClipData.Item(holder.getContentUri())
        );

        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        // Source value 2 is the input method; the builder itself picks the API 31 form.

        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(outBundle);

        ContentInfoCompat payload = builder.build();
        View view = (View) this.target;

        // Returns true only when the view consumed the whole payload.
        return ViewCompat.performReceiveContent(view, payload) == null;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        // target must be a Callable; it runs inside subscribe, on whichever thread subscribes.
        Callable callable = (Callable) this.target;
        try{
            Object value = callable.call();
            // A disposed emitter receives no signal, although the Callable has already run.
            if (!emitter.isDisposed()) {
                        if (value == null) {
                            // A null result becomes an error, since a Single cannot succeed with
                            // null.
                            emitter.onError(new NullPointerException("onSuccess called with a null value."));
                        } else {
                            emitter.onSuccess(value);
                        }
            }
        } catch (Exception ex) {
            // Any exception from the Callable is delivered as the Single's error instead of being
            // thrown.
            emitter.onError(ex);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        ((Function2) this.target).invoke(requestKey, result);
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Object fragment = this.target;
        switch (this.kind) {
            case 9: {
                LocationFragment locationFragment = (LocationFragment) fragment;
                // Only menu_save exports; every other item does nothing but is still reported as
                // handled by returning true.
                if (menuItem.getItemId() == R.id.menu_save) {
                    String dbPath = locationFragment.requireContext()
                            .getDatabasePath("coordinate_database.db")
                            .getPath();

                    ExcelExportTask task = new ExcelExportTask(locationFragment.requireContext(), 1);
                    task.dbPath = dbPath;

                    // Exports at most 10000 rows of the coordinate table, with columns renamed to
                    // point, address, longitude, latitude and altitude.
                    String sql = "SELECT name as 'point',location_name as 'address',lng_str AS 'longitude',lat_str AS 'latitude',elevation_str AS 'altitude' FROM coordinate LIMIT 10000";
                    task.sql = sql;

                    task.sheetName = "Sheet1";
                    // The file name carries a 14-digit local timestamp down to the second.
                    task.fileName = "location_" + StringUtils.formatDate("yyyyMMddHHmmss", new Date()) + ".xls";

                    // Export results are delivered to a TaskHandler of kind 2 bound to this
                    // fragment.
                    task.export(new TaskHandler(2, locationFragment));
                }
                return true;
            }

            case 11: {
                DateCalFragment dateCalFragment = (DateCalFragment) fragment;
                if (menuItem.getItemId() == R.id.date_interval_add) {
                    Object[] emptyArgs = new Object[0];
                    app.logging.Logger2.instance.info("菜单点击事件1", emptyArgs);

                    // The toolbar's screen position anchors the dialog's vertical placement.
                    int[] location = new int[2];
                    dateCalFragment.toolbar.getLocationOnScreen(location);
                    int yPosition = location[1];

                    try {
                        LayoutInflater inflater = LayoutInflater.from(dateCalFragment.requireContext());
                        View dialogView = inflater.inflate(R.layout.dialog_date_count, null, false);

                        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(
                                dateCalFragment.requireContext(),
                                R.style.CustomDialogThem
                        );
                        builder.setView(dialogView);

                        androidx.appcompat.app.AlertDialog dialog = builder.create();

                        View addButton = dialogView.findViewById(R.id.date_add_button1);
                        View saveButton = dialogView.findViewById(R.id.date_save_button2);
                        View hiddenButton3 = dialogView.findViewById(R.id.date_add_button3);
                        View hiddenButton4 = dialogView.findViewById(R.id.date_add_button4);
                        View hiddenButton5 = dialogView.findViewById(R.id.date_add_button5);

                        // Only the add and save buttons stay visible; the other three are hidden
                        // and get no listener.
                        hiddenButton3.setVisibility(View.GONE);
                        hiddenButton4.setVisibility(View.GONE);
                        hiddenButton5.setVisibility(View.GONE);

                        // Both listeners receive the dialog so they can act on it when clicked.
                        addButton.setOnClickListener(new DateCalDialogListener(dateCalFragment, dialog, 0));
                        saveButton.setOnClickListener(new DateCalDialogListener(dateCalFragment, dialog, 1));

                        dialog.show();

                        Window window = dialog.getWindow();
                        // The border drawable is applied only in night mode or below API 31.
                        if (app.layout.ViewUtils.isNightMode(dateCalFragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                            window.setBackgroundDrawableResource(R.drawable.dialog_border);
                        }

                        int screenWidth = DeviceUiUtils.getScreenWidth(dateCalFragment.requireActivity());
                        // Width is half the screen, capped at 320dp: on a 1080-pixel screen at
                        // density 3, 320dp is 960px, so the width is min(540, 960) = 540.
                        int dialogWidth = Math.min(
                                screenWidth / 2,
                                DeviceUiUtils.dpToPx(dateCalFragment.requireContext(), 320)
                        );
                        // -2 is WRAP_CONTENT, so the height follows the content.
                        window.setLayout(dialogWidth, -2);

                        WindowManager.LayoutParams params = window.getAttributes();
                        // Continuing the example, x = (1080 - 540) / 2 - 48 = 222, and y is the
                        // toolbar's top plus 48 pixels, with gravity TOP.
                        params.x = (screenWidth - dialogWidth) / 2 -
                                DeviceUiUtils.dpToPx(dateCalFragment.requireContext(), 16);
                        params.y = yPosition + DeviceUiUtils.dpToPx(dateCalFragment.requireContext(), 16.0f);
                        params.gravity = Gravity.TOP;

                        window.setAttributes(params);
                        dialog.setCancelable(true);

                    } catch (Exception e) {
                        // Any failure while building or placing the dialog is printed and
                        // swallowed, and the click is still reported as handled.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            default: {
                int themeResId = ThemeActivity.INDEX_NONE;
                ThemeActivity activity = (ThemeActivity) fragment;

                // Choosing the custom theme item sets the picker's initial colour and updates the
                // custom and dynamic colour flags and the theme mode; other items leave the
                // activity unchanged.
                if (menuItem.getItemId() == R.id.menu_theme_custom) {
                    activity.customSelected = true;
                    activity.colorPicker.setInitialColorRes(2131099720);
                    activity.hasCustomColor = false;
                    activity.useDynamicColor = true;
                    activity.themeMode = 0;
                }
                return true;
            }
        }
    }

}
