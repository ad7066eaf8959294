/*
 * A single TextWatcher serves several screens, and kind sets both its behaviour and the type
 * target is cast to. Kind 0 is a DetailFragment amount field, 1 a MainActivity expression, 2 a
 * FeedbackFragment text box, 3 a HomeMenuFragment search box, and any other value a
 * MainHomeActivity display. Each callback switches on kind, so a watcher acts only in the
 * callbacks its kind handles. If the target's type does not match the kind, the first callback
 * that casts it throws ClassCastException.
 */
package com.example.simplecalculate.ui.account;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.MainActivity;
import com.example.simplecalculate.ui.feedback.FeedbackFragment;
import com.example.simplecalculate.ui.home.HomeMenuFragment;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import java.util.Arrays;
import java.util.List;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;
import app.menu.HomeMenuAdapter;
import app.menu.MenuFilter;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

public final class InputTextWatcher implements TextWatcher {


    /**
     * Chooses the branch in each callback; target must be an instance of the class that branch
     * casts to.
     */
    public final int kind;
    public final Object target;

    public InputTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            // For the search box, setupGridAdapter runs before each edit, ahead of the filtering
            // done in onTextChanged.
            case 3:
                ((HomeMenuFragment) this.target).setupGridAdapter();
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                final DetailFragment outer = (DetailFragment) this.target;
                // The category list is swapped only when the edit starts at index 0, because only
                // there can a leading "-" appear or disappear. Typing "-12" gives the expense list
                // and typeTag true; deleting the "-" leaves "12" and gives the income list.
                if (start == 0) {
                    List<String> items;
                    if (s.toString().startsWith("-")) {
                        outer.transaction.typeTag = true;
                        items = Arrays.asList(outer.getResources().getStringArray(R.array.transaction_types_expense));
                        outer.categorySpinner.attachDataSource(items);
                    } else {
                        outer.transaction.typeTag = false;
                        items = Arrays.asList(outer.getResources().getStringArray(R.array.transaction_types_income));
                        outer.categorySpinner.attachDataSource(items);
                    }
                }
                // This runs on every edit, not only at index 0, so the subtype options always
                // follow the category selected after any swap.
                int position = outer.categorySpinner.getSelectedIndex();
                outer.updateSubtypeOptions(position);
                return;
            case 1:
                return;
            case 2:
                final FeedbackFragment fragment = (FeedbackFragment) this.target;
                // The hint is hidden when the text is null or lacks the literal keyword; text that
                // contains it gets a vibration and the dialog below instead.
                if (s == null || !s.toString().contains("广告")) {
                    fragment.helpText.setVisibility(View.GONE);
                    return;
                } else {
                    Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);

                    if (vibrator != null) {
                        // A 50 ms vibration, skipped when the vibrator service is unavailable.
                        vibrator.vibrate(50);
                    }
                    AlertDialog2 tipsDialog;
                    // 弹出提示窗口
                    try {
                        Window tipsWindow;
                        // 加载自定义布局
                        View customView = LayoutInflater.from(fragment.requireContext()).inflate(
                                R.layout.dialog_select, null, false
                        );
                        TypedHolder builder = new TypedHolder(
                                fragment.requireContext(), R.style.RoundCornersDialog
                        );
                        ((DialogController) builder.payload).view = customView;  // 设置自定义布局
                        tipsDialog = builder.createDialog();
                        // 初始化UI控件
                        TextView dialogTitle = customView.findViewById(R.id.dialogTitle);
                        TextView dialogMessage = customView.findViewById(R.id.dialogMessage);
                        Button cancelButton = customView.findViewById(R.id.cancelButton);
                        Button confirmButton = customView.findViewById(R.id.confirmButton);
                        View dontShowAgainCheckBox = customView.findViewById(R.id.dontShowAgainCheckBox);
                        dontShowAgainCheckBox.setVisibility(View.GONE);
                        dialogTitle.setText("广告说明");
                        dialogTitle.setGravity(Gravity.LEFT);
                        dialogMessage.setText("广告是本应用唯一收入来源, 感谢您的对简易计算器的支持，祝您生活愉快！");
                        dialogMessage.setTypeface(null, Typeface.BOLD);
                        confirmButton.setText("我要去广告");
                        cancelButton.setVisibility(View.GONE);

                        cancelButton.setOnClickListener(new DialogButtonClickListener(tipsDialog, 11));
                        confirmButton.setOnClickListener(new ActionClickListener(3, fragment, tipsDialog));

                        // A resolved colour of 0 counts as no colour, so the confirm button then
                        // keeps its default text colour.
                        if (AppUtils.resolveColor(fragment.themeColorAttr, fragment.themeColorRes, fragment.requireContext()) != 0) {
                            confirmButton.setTextColor(AppUtils.resolveColor(fragment.themeColorAttr, fragment.themeColorRes, fragment.requireContext()));
                        }
                        tipsDialog.setCanceledOnTouchOutside(false);
                        tipsDialog.show();

                        tipsWindow = tipsDialog.getWindow();
                        if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                            tipsWindow.setBackgroundDrawableResource(R.drawable.dialog_choose_bg);
                        }
                        // The width is five sixths of the screen width, with the division done
                        // first: a 1000 px screen gives 1000/6 = 166, times 5 = 830.
                        tipsWindow.setLayout(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        tipsDialog.setCancelable(true);
                    }
                    catch (Exception exception) {
                        // A failure while building the dialog is printed and swallowed, and the
                        // watcher returns normally.
                        exception.printStackTrace();
                        return;
                    }
                    return;
                }
            case 3:
                String text = s.toString();
                HomeMenuFragment dataListFragment = (HomeMenuFragment) this.target;
                HomeMenuAdapter adapter = dataListFragment.adapter;
                // When the adapter is still null, filtering is skipped, but the three view states
                // below are still updated.
                if (adapter != null && text != null) {
                    new MenuFilter(adapter, 0).filter(text);
                }

                // Drag reordering is allowed only while the query is empty. The clear button shows
                // only when there is text, and the shortcut button only when there is none.
                dataListFragment.dragHelper.dragEnabled = s.toString().isEmpty();
                dataListFragment.clearText.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                dataListFragment.shortcutButton.setVisibility(s.toString().isEmpty() ? View.VISIBLE : View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Grows the expression view and the input field to 70 dp plus one eighth of the screen height
     * once the text passes two lines, and hides the history. At density 3 on a 2400 px screen that
     * is 210 + 300 = 510 px. pendingFlag records the expanded state, so the collapse back to 70 dp
     * happens only once the text is at most two lines again.
     */
    private void onExpressionChanged(Editable editable) {
        final MainActivity outer = (MainActivity) this.target;
        int lines = outer.expressionView.getLineCount();
        if (lines > 2) {
            int collapsedHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    70f,
                    outer.getResources().getDisplayMetrics()
            );
            int expandedExtra = outer.getResources().getDisplayMetrics().heightPixels / 8;
            int expandedHeight = collapsedHeight + expandedExtra;
            ViewGroup.LayoutParams exprParams = outer.expressionView.getLayoutParams();
            exprParams.height = expandedHeight;
            outer.expressionView.setLayoutParams(exprParams);
            outer.historyContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams editParams = outer.inputEdit.getLayoutParams();
            editParams.height = expandedHeight;
            outer.inputEdit.setLayoutParams(editParams);
            // Marks the expanded state so that the else branch knows there is a layout to restore.
            outer.pendingFlag = true;
            outer.inputEdit.scrollTo(0, expandedHeight);
            outer.expressionView.setGravity(Gravity.END | Gravity.BOTTOM);
        } else if (outer.pendingFlag) {
            int collapsedHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    70f,
                    outer.getResources().getDisplayMetrics()
            );
            ViewGroup.LayoutParams exprParams = outer.expressionView.getLayoutParams();
            exprParams.height = collapsedHeight;
            outer.expressionView.setLayoutParams(exprParams);
            outer.historyContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams editParams = outer.inputEdit.getLayoutParams();
            editParams.height = collapsedHeight;
            outer.inputEdit.setLayoutParams(editParams);
            outer.pendingFlag = false;
            outer.expressionView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // Scrolls so the last line stays visible. getLineTop(lineCount) is the bottom of the last
        // line, and the view height is subtracted from it, with the result clamped at 0. Four 60
        // px lines in a 200 px view give 240 - 200 = 40. Before the first layout pass getLayout()
        // is null and no scroll happens.
        if (outer.expressionView.getLayout() != null) {
            int offset = outer.expressionView.getLayout().getLineTop(
                    outer.expressionView.getLineCount()
            ) - outer.expressionView.getHeight();
            outer.expressionView.scrollTo(0, Math.max(offset, 0));
        }
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                String text = editable.toString();
                int dotIndex = text.indexOf(".");
                // Keeps at most two decimal places by deleting the third digit after the first
                // '.'. "12.345" has its dot at 2 and 6 - 2 - 1 = 3 digits after it, so delete(5,
                // 6) leaves "12.34". Changing the Editable here calls afterTextChanged again, so a
                // longer paste loses one extra digit per pass. Text whose dot is at index 0, such
                // as ".123", is not trimmed.
                if (dotIndex > 0 && text.length() - dotIndex - 1 > 2) {
                    editable.delete(dotIndex + 3, dotIndex + 4);
                }
                return;
            case 1:
                onExpressionChanged(editable);
                return;
            case 2:
            case 3:
                return;
            default:
                onTextReplaced(editable);
                return;
        }
    }

    private void onTextInserting(int start, int before, int count, CharSequence text) {
    }

    private void onTextCleared(int start, int before, int count, CharSequence text) {
    }

    private void onTextUpdated(int start, int before, int count, CharSequence text) {
    }

    private void onTextDeleted(int start, int before, int count, CharSequence text) {
    }

    private void onTextRemoved(int start, int before, int count, CharSequence text) {
    }

    private void onTextPasted(int start, int before, int count, CharSequence text) {
    }

    /**
     * Does the same expand and collapse as onExpressionChanged, but for MainHomeActivity.
     * calcDisplay and inputField are resized, bottomPanel is hidden, and animationsEnabled marks
     * the expanded state.
     */
    private void onTextReplaced(Editable editable) {
        final MainHomeActivity outer = (MainHomeActivity) this.target;
        int lines = outer.calcDisplay.getLineCount();
        if (lines > 2) {
            // Expand display (mode where more lines visible)
            int collapsedHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    70f,
                    outer.getResources().getDisplayMetrics()
            );
            int expandedExtra = outer.getResources().getDisplayMetrics().heightPixels / 8;
            int expandedHeight = collapsedHeight + expandedExtra;

            // Apply to calculation display
            ViewGroup.LayoutParams calcParams = outer.calcDisplay.getLayoutParams();
            calcParams.height = expandedHeight;
            outer.calcDisplay.setLayoutParams(calcParams);

            // Hide bottom panel when expanded
            outer.bottomPanel.setVisibility(View.GONE);

            // Also sync input field height
            ViewGroup.LayoutParams inputParams = outer.inputField.getLayoutParams();
            inputParams.height = expandedHeight;
            outer.inputField.setLayoutParams(inputParams);

            // Set only while expanded and cleared on collapse, so the collapse branch runs once
            // per expansion.
            outer.animationsEnabled = true;
            outer.inputField.scrollTo(0, expandedHeight);
            outer.calcDisplay.setGravity(Gravity.END | Gravity.BOTTOM);
        } else if (outer.animationsEnabled) {
            // Collapse back to the default height
            int collapsedHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    70f,
                    outer.getResources().getDisplayMetrics()
            );

            ViewGroup.LayoutParams calcParams = outer.calcDisplay.getLayoutParams();
            calcParams.height = collapsedHeight;
            outer.calcDisplay.setLayoutParams(calcParams);

            outer.bottomPanel.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams inputParams = outer.inputField.getLayoutParams();
            inputParams.height = collapsedHeight;
            outer.inputField.setLayoutParams(inputParams);

            outer.animationsEnabled = false;
            outer.calcDisplay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // Uses the same clamped scroll-to-last-line calculation as in onExpressionChanged.
        if (outer.calcDisplay.getLayout() != null) {
            int offset = outer.calcDisplay.getLayout().getLineTop(outer.calcDisplay.getLineCount())
                    - outer.calcDisplay.getHeight();
            outer.calcDisplay.scrollTo(0, Math.max(offset, 0));
        }
    }

    private void onEditingDone(Editable editable) {
    }

    private void onEditingStopped(Editable editable) {
    }
}
