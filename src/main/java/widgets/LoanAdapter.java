/*
 * RecyclerView adapter that inflates one item_loan_detail row per schedule record and fills five
 * text views. Amounts pass through LoanFragment.formatAmount with the row's context.
 */
package widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.financial.LoanFragment;

import java.util.List;

/**
 * The repayment schedule: one row per month with its payment, principal, interest and the
 * balance left after it.
 */
public class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.Row> {
    /**
     * The caller sets this list directly and must then notify the adapter itself.
     */
    public List<LatLngRecord> items;

    public static class Row extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        final TextView month, payment, principal, interest, balance;

        Row(View view) {
            super(view);
            month = view.findViewById(R.id.loan_row_month);
            payment = view.findViewById(R.id.loan_row_payment);
            principal = view.findViewById(R.id.loan_row_principal);
            interest = view.findViewById(R.id.loan_row_interest);
            balance = view.findViewById(R.id.loan_row_balance);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // RecyclerView binds only positions below getItemCount, so items is non-null here.
        LatLngRecord record = items.get(position);
        // Months are stored from 0 and shown from 1.
        row.month.setText(String.valueOf(record.month + 1));
        // Each amount is formatted with the row view's context, so it follows that context's
        // resources.
        row.payment.setText(LoanFragment.formatAmount(record.payment, row.itemView.getContext()));
        row.principal.setText(LoanFragment.formatAmount(record.principal, row.itemView.getContext()));
        row.interest.setText(LoanFragment.formatAmount(record.interest, row.itemView.getContext()));
        row.balance.setText(LoanFragment.formatAmount(record.balance, row.itemView.getContext()));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty schedule instead of failing.
        return items == null ? 0 : items.size();
    }
}
