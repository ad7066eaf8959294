/*
 * Only a bag of view references: five label, value and divider triples, one per total, plus the
 * container. Any of the sixteen left unassigned is null, so the adapter must set all of them
 * before binding the header.
 */
package app.bill.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of ReportAdapter: the five category totals, each with a label, a value and a
 * divider, on a container that takes the theme gradient. Views are assigned after construction.
 */
public final class SummaryHolder extends RecyclerView.ViewHolder {
    public TextView profitLabel;
    public TextView profitValue;
    public TextView totalPaymentLabel;
    public TextView totalPaymentValue;
    public TextView finalPaymentLabel;
    public TextView finalPaymentValue;
    public TextView discountIncomeLabel;
    public TextView discountIncomeValue;
    public TextView buyingAmountLabel;
    public TextView buyingAmountValue;
    public View profitDivider;
    public View totalPaymentDivider;
    public View finalPaymentDivider;
    public View discountIncomeDivider;
    public View buyingAmountDivider;
    public View container;

    public SummaryHolder(View view) {
        super(view);
    }
}
