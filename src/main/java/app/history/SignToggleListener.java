/*
 * Reacts to the income/expense spinner of AccountEditFragment. Selection 1 marks expense, picks
 * the expense color, makes the amount negative and shows the sub-type spinner. Selection 0 picks
 * the income color, drops a leading minus and hides that spinner. The type spinner's list is then
 * replaced with the array for the chosen side. The untyped fields are cast on every selection, so
 * owner must be an AccountEditFragment, buttons a Button[], and colorIds and styleIds int[].
 */
package app.history;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.account.AccountEditFragment;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public final class SignToggleListener implements OnSpinnerItemSelectedListener {
    public final BottomSheetDialogFragment owner;
    public final Object buttons;
    public final Serializable colorIds;
    public final Object styleIds;

    /**
     * Creates a sign toggle listener for income/expense
     *
     * @param owner     The fragment that owns this listener
     */
    public SignToggleListener(BottomSheetDialogFragment owner, Object buttons, Serializable colorIds, Object styleIds) {
        this.owner = owner;
        this.buttons = buttons;
        this.colorIds = colorIds;
        this.styleIds = styleIds;
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int select, long id) {
        // 设置收支标志
        AccountEditFragment fragment = (AccountEditFragment) owner;
        // Any selection other than 1 counts as income here.
        fragment.accountTag = (select == 1);

        // 自动颜色切换
        int colorIndex = select == 1 ? fragment.expenseColorIndex : fragment.incomeColorIndex;
        fragment.selectedColorIndex = colorIndex;
        fragment.updateColorSelection((Button[]) buttons, (int[]) colorIds, (int[]) styleIds, colorIndex);

        // 自动符号调整
        String string = fragment.amountInput.getText().toString();
        // The text and the sub-type spinner change only when the current sign disagrees with the
        // selection. For example, expense on "12.5" gives "-12.5" with the cursor moved to 5, and
        // income on "-12.5" gives "12.5".
        if (select == 0 && string.startsWith("-")) {
            fragment.amountInput.setText(string.substring(1));
            fragment.subTypeSpinner.setVisibility(View.GONE);
        } else if (select == 1 && !string.startsWith("-")) {
            fragment.amountInput.setText("-" + string);
            fragment.amountInput.setSelection(fragment.amountInput.getText().toString().length());
            fragment.subTypeSpinner.setVisibility(View.VISIBLE);
        }

        // 自动分类
        String[] strings;
        // Only selection 0 loads account_type; every other selection loads account_subte.
        if (select == 0) {
            strings = fragment.getResources().getStringArray(R.array.account_type);
        } else {
            strings = fragment.getResources().getStringArray(R.array.account_subte);//子类型

        }
        List<String> sub = Arrays.stream(strings).collect(Collectors.toList());
        fragment.typeSpinner.attachDataSource(sub);


    }
}
