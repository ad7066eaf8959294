/*
 * Carries one deferred action as a Runnable. The opcode decides how target and argument are cast
 * and what runs, so each caller must pair them as that case expects or the cast fails. Most cases
 * touch a fragment or activity only after checking that it is still added or that its view exists.
 * The actions cover script editor text, run results, the PIN screen, home navigation and history,
 * file cleanup, toasts and plain text. Cases 14 and 17 run a wrapped task and then let
 * SerialTaskExecutor start the next one.
 */
package app.tasks;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import androidx.core.content.res.ResourcesCompat;
import app.dialog.holder.TypedHolder;
import app.executor.SerialTaskExecutor;
import app.listadapters.MixedItemAdapter;
import app.script.CopyResultClickListener;
import app.layout.AppUtils;
import app.layout.FileUtils;
import app.layout.ViewUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.account.PassWordFragment;
import com.example.simplecalculate.ui.home.HomeDataCallback;
import com.example.simplecalculate.ui.home.HomePageListener;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.veldevio.pythoncal.data.PythonResult;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.HomeUiFragment;
import com.veldevio.pythoncal.run.view.ManagePagerFragment;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.veldevio.pythoncal.script.view.ScriptFullActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.io.IOException;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    /**
     * What the action consumes, depending on opcode: text, a Typeface, an exception, a result, a
     * view, a list, a NavController, a task or an executor.
     */
    public final Object argument;

    /**
     * The order is opcode, target, argument, unlike IntTaskRunnable, which takes its value first.
     */
    public TaskRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0: {
                ResourcesCompat.FontCallback inst = (ResourcesCompat.FontCallback) target;
                inst.onFontRetrieved((Typeface) argument);
                break;
            }

            case 1: {
                PyScriptFragment inst = (PyScriptFragment) target;
                String text = (String) argument;
                // The fragment may be detached, or its editor gone, by the time this runs; either
                // case skips everything.
                if (!inst.isAdded()) {
                    break;
                }
                if (inst.codeView == null) {
                    break;
                }
                inst.codeView.setText(text);
                inst.codeView.requestFocus();

                // copiedText stays empty when there is no primary clip, the clip has no items, or
                // its first item has no text.
                ClipboardManager clipboard = (ClipboardManager) inst.requireContext().getSystemService("clipboard");
                String copiedText = "";
                if (clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        CharSequence elem = clip.getItemAt(0).getText();
                        if (elem != null) {
                            copiedText = elem.toString();
                        }
                    }
                }
                // Read back after setText, so the comparison below uses what the editor now holds.
                CharSequence codeText = inst.codeView.getText();
                String currentCode = codeText.toString();
                // The dialog is offered only when the clip is non-empty, contains "def ", "import
                // " or "print(", differs from the editor text, and its plain text is not lastCode
                // (the clip last offered).
                if (TextUtils.isEmpty(copiedText)) {
                    break;
                }
                if (!copiedText.contains("def ")
                        && !copiedText.contains("import ")
                        && !copiedText.contains("print(")) {
                    break;
                }
                if (copiedText.equals(currentCode)) {
                    break;
                }
                // lastCode is compared with the plain-text form of the clip, not the raw string.
                if (PyScriptFragment.lastCode.equals(ViewUtils.toPlainText(copiedText))) {
                    break;
                }
                // Any exception while building or showing the dialog is printed and dropped, and
                // the editor text set above stays.
                try {
                    Context context = inst.requireContext();
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View dialogView = layoutInflater.inflate(R.layout.dialog_copy, (ViewGroup) null, false);
                    TypedHolder builder = new TypedHolder(inst.requireContext(), R.style.MyAlertDialogTheme);
                    ((DialogController) builder.payload).view = dialogView;
                    AlertDialog2 dialog = builder.createDialog();
                    TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
                    TextView summaryView = (TextView) dialogView.findViewById(R.id.dialog_summary);
                    Button positiveButton = (Button) dialogView.findViewById(R.id.dialog_action_positive);
                    Button negativeButton = (Button) dialogView.findViewById(R.id.dialog_action_negative);
                    negativeButton.setTextColor(inst.themeColor);
                    titleView.setText(R.string.copy_detected);
                    summaryView.setText(copiedText);
                    summaryView.setMovementMethod(new ScrollingMovementMethod());
                    summaryView.setMaxLines(5);
                    summaryView.setEllipsize(TextUtils.TruncateAt.END);
                    positiveButton.setText(inst.getString(R.string.confirm));
                    // Both listeners get the fragment, clip text and dialog. Only the last
                    // argument differs: 0 for the confirm button, 1 for the negative one.
                    positiveButton.setOnClickListener(new CopyResultClickListener(inst, copiedText, dialog, 0));
                    negativeButton.setOnClickListener(new CopyResultClickListener(inst, copiedText, dialog, 1));
                    dialog.show();
                    Window window = dialog.getWindow();
                    boolean sheetBackground = ViewUtils.needsSheetBackground(inst.requireContext());
                    // The bordered sheet background is applied when ViewUtils asks for it, and
                    // always below API 31.
                    if (sheetBackground || Build.VERSION.SDK_INT < 31) {
                        int backgroundRes = R.drawable.rect_solid_with_border_for_sheet;
                        window.setBackgroundDrawableResource(backgroundRes);
                    }

                    // Width is the smaller of five sixths of the screen and 320 dp. On a 1080 px
                    // screen, 1080 / 6 = 180 and 180 * 5 = 900, so 900 is used unless 320 dp
                    // converts to fewer pixels. Dividing first rounds down, so 1085 px also gives
                    // 900.
                    int screenWidth = inst.requireContext().getResources().getDisplayMetrics().widthPixels;
                    int sixth = screenWidth / 6;
                    int fiveSixths = sixth * 5;
                    float maxWidthDp = (float) 320;
                    int maxWidthPx = ViewUtils.dpToPx(inst.requireContext(), maxWidthDp);
                    window.setLayout(Math.min(fiveSixths, maxWidthPx), -2);
                    dialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 2: {
                PyScriptFragment inst = (PyScriptFragment) target;
                IOException exception = (IOException) argument;
                // Shows "解析失败：" (parse failed:) followed by the exception message, in a fixed
                // color resource.
                if (inst.isAdded() && inst.resultView != null) {
                    inst.resultView.setResText("解析失败：" + exception.getMessage());
                    inst.resultView.setTextColor(inst.requireContext().getColor(2131100553));
                }
                break;
            }

            case 3: {
                PyScriptFragment inst = (PyScriptFragment) target;
                if (inst.isAdded()) {
                    if (inst.resultView != null) {
                        PythonResult result = (PythonResult) argument;
                        // Shows the script's error text in the same color as case 2.
                        inst.resultView.setResText(result.error);
                        inst.resultView.setTextColor(inst.requireContext().getColor(2131100553));
                    }
                }
                break;
            }

            case 4: {
                PyScriptFragment inst = (PyScriptFragment) target;
                if (inst.isAdded()) {
                    if (inst.resultView != null) {
                        // Shows the collected output as is, without changing the text color.
                        StringBuffer buffer = (StringBuffer) argument;
                        inst.resultView.setResText(buffer.toString());
                    }
                }
                break;
            }

            case 5: {
                ScriptFullActivity inst = (ScriptFullActivity) target;
                // Unlike case 1 there is no attached check; only a missing editor skips the
                // update.
                if (inst.codeView != null) {
                    String text = (String) argument;
                    inst.codeView.setText(text);
                    inst.codeView.requestFocus();
                }
                break;
            }

            case 7: {
                View view = (View) argument;
                PassWordFragment inst = (PassWordFragment) target;
                try {
                    // Sleeps 200 ms on the thread running this. It then shows the tip string,
                    // starts the shake animation, clears the entered digits and refreshes the pin
                    // state with view. An interrupt during the sleep skips all of these.
                    Thread.sleep(200L);
                    TextView tipView = inst.tipText;
                    Context fragmentContext = inst.requireContext();
                    String tip = fragmentContext.getString(2132017865);
                    tipView.setText(tip);
                    TextView animatedView = inst.tipText;
                    Animation animation = inst.shakeAnimation;
                    animatedView.startAnimation(animation);
                    StringBuilder buffer = inst.inputBuffer;
                    int length = buffer.length();
                    buffer.delete(0, length);
                    inst.refreshPinState(view);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 8: {
                MainHomeActivity inst = (MainHomeActivity) target;
                // The listener is installed only when the nav host exists, the controller has a
                // destination, that destination is homeUiFragment and the host's primary fragment
                // is a HomeUiFragment. Any failed check leaves things unchanged.
                Fragment navHostFragment = inst.getSupportFragmentManager().findFragmentById(R.id.main);
                if (navHostFragment == null) {
                    break;
                }
                NavController controller = (NavController) argument;
                if (controller.getCurrentDestination() == null) {
                    break;
                }
                if (controller.getCurrentDestination().getId() != R.id.homeUiFragment) {
                    break;
                }
                Fragment page = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (!(page instanceof HomeUiFragment)) {
                    break;
                }
                HomeUiFragment home = (HomeUiFragment) page;
                home.setOnBarListener(new HomeDataCallback(inst));
                break;
            }

            case 9: {
                HomeDataCallback inst = (HomeDataCallback) target;
                List<DataBaseCalculate> historyData = (List<DataBaseCalculate>) argument;
                MainHomeActivity activity = inst.activity;
                // The five history lists on the activity are filled from historyData before any
                // view is touched.
                CalculateConstants.fillCalculateLists(
                        historyData,
                        activity.historyExpressions,
                        activity.historyValues,
                        activity.historyInputs,
                        activity.historyResults,
                        activity.historyLabels
                );
                // The list is rebuilt only when the bottom panel exists, has layout params with
                // positive height and is visible, and the display mode is 1 or is 2 with bitwise
                // mode on.
                if (activity.bottomPanel != null &&
                        activity.bottomPanel.getLayoutParams() != null &&
                        activity.bottomPanel.getLayoutParams().height > 0 &&
                        activity.bottomPanel.getVisibility() == View.VISIBLE) {
                    if (activity.displayModeIndex == 1
                            || (activity.bitwiseMode && activity.displayModeIndex == 2)) {
                        activity.historyRecycler.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        // Stacking from the end anchors the list at its last entry.
                        layoutManager.setStackFromEnd(true);
                        layoutManager.setOrientation(1);
                        activity.historyRecycler.setLayoutManager(layoutManager);
                        MixedItemAdapter adapter = new MixedItemAdapter(activity.historyExpressions);
                        int statusColor = AppUtils.resolveColor(activity.themeStartColor, activity.themeColor, activity);
                        // A resolved color of 0, or the fill theme being off, falls back to
                        // white_1. The adapter uses a status color derived from it only when the
                        // fill theme is on; otherwise it uses home_history_text.
                        if (statusColor == 0 || !activity.fillThemeEnable) {
                            statusColor = activity.getColor(R.color.white_1);
                        }
                        adapter.textColor = activity.fillThemeEnable ? AppUtils.getStatusColor(activity,statusColor) : activity.getColor(R.color.home_history_text);
                        activity.historyRecycler.setAdapter(adapter);
                        HomePageListener pageHandler = new HomePageListener(activity);
                        adapter.payload = pageHandler;
                    }
                }
                // These run on every history update, whether or not the list was rebuilt.
                activity.updateHistoryPanelHeight();
                activity.restoreHistoryEntry();
                break;
            }

            case 10: {
                nd inst = (nd) target;
                // The ManagePagerFragment is read from the target's a field. Once that fragment is
                // no longer added, no files are deleted.
                ManagePagerFragment fragment = (ManagePagerFragment) inst.a;
                if (!fragment.isAdded()) break;
                UiModel uiModel = (UiModel) argument;
                // The code file is deleted only for entries with source set; the image path is
                // deleted for every entry.
                if (uiModel.source) {
                    FileUtils.delete(uiModel.getCode());
                }
                FileUtils.delete(uiModel.imagePath);
                break;
            }

            case 11: {
                UiFragment inst = (UiFragment) target;
                View view = (View) argument;
                UiFragment.takeSnapshot(inst, view);
                break;
            }

            case 14: {
                Runnable task = (Runnable) argument;
                SerialTaskExecutor release = (SerialTaskExecutor) target;
                // finally makes the executor schedule its next task even when this one throws, so
                // one failure does not stall the queue; the exception still propagates afterwards.
                try {
                    task.run();
                } finally {
                    release.scheduleNext();
                }
                break;
            }

            case 15: {
                // The toast uses the application context rather than the activity.
                Toast.makeText(((FragmentActivity) target).getApplicationContext(), (String) argument, 0).show();
                break;
            }

            case 17: {
                Runnable command = (Runnable) target;
                // Same as case 14 with the roles swapped: target holds the command and argument
                // holds the executor.
                SerialTaskExecutor release = (SerialTaskExecutor) argument;
                try {
                    command.run();
                } finally {
                    release.scheduleNext();
                }
                break;
            }

            // Any opcode without its own case, such as 6, 12, 13 or 16, sets argument as the text
            // of a TextView target.
            default: {
                ((TextView) target).setText((String) argument);
                break;
            }
        }
    }
}
