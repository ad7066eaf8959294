/*
 * Radio-group listener that copies the checked id into the two buttons' selected flags and reruns
 * the fragment's calculation.
 */
package widgets;

import android.widget.RadioGroup;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.financial.LoanFragment;

/**
 * Switches the loan between equal installments and equal principal. calculate reads the buttons'
 * selected state, so the checked button is marked selected before the results are worked out again.
 */
public final class LoanTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final LoanFragment fragment;

    public LoanTypeCheckListener(LoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each flag comes from the id, so exactly one button is selected for these two ids, and
        // neither for any other id.
        fragment.firstRadio.setSelected(checkedId == R.id.radioEqual);
        fragment.secondRadio.setSelected(checkedId == R.id.radioPrincipalEqual);
        fragment.calculate();
    }
}
