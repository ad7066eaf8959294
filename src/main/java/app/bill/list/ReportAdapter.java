/*
 * Feeds a RecyclerView with one summary row followed by one expandable row per entry of report,
 * using one of two layout sets picked by mode. getItemCount and getItemViewType make position 0
 * the summary (type 0) and positions 1..n the entries, so onCreateViewHolder builds the matching
 * holder and onBindViewHolder reads report.entries at position - 1. Summary rows show up to five
 * amount lines, each hidden unless its value is positive. Entry rows show a formatted label, an
 * amount and a nested vertical list backed by a fresh StoreAdapter. The shared fields gradientId,
 * report, expandedFlags and callback are all read during binding.
 */
package app.bill.list;

import app.ui.adapter.RecordModel;
import app.ui.adapter.LabelRecord;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.storage.ExpressionCalc;
import app.listadapters.StoreAdapter;
import app.dialog.ActionClickListener;
import app.util.ButtonStateHelper;
import com.example.simplecalculate.ui.account.AccountState;
import com.example.simplecalculate.ui.account.AccountViewModelHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

public final class ReportAdapter extends RecyclerView.Adapter {
    // Chooses which of the two layout sets and holder types this adapter uses
    public final int mode;

    /**
     * Colour passed to DeviceUiUtils.createLightColors; elements 1 and 2 of its result become the
     * top and bottom of the summary background gradient, and zero leaves the layout's own
     * background in place.
     */
    public int gradientId;
    /**
     * Source of both the five summary amounts and the entries list; in mode 0 it is cast to
     * ReportData, so there it must be that subtype or null.
     */
    public RecordModel report;
    /**
     * Expanded state per month, indexed by the number after the first '-' in an entry label minus
     * one; a label whose text after the dash is 12 reads index 11, so the array needs at least
     * twelve non-null elements for such labels, or binding throws.
     */
    public Boolean[] expandedFlags;
    /**
     * Handed to every nested StoreAdapter as its secondary; it is cast to AccountViewModelHolder
     * in mode 0 and to AccountState otherwise, so a value of the wrong type fails with
     * ClassCastException on bind, while null passes the cast.
     */
    public Object callback;
    public Object listener;

    /**
     * Any value other than 0 selects the default branch in every switch, and mode cannot change
     * after construction.
     */
    public ReportAdapter(int i) {
        this.mode = i;
    }

    /**
     * One extra row for the summary header: with three entries the list has four rows, and a null
     * report or null entries still yields the header alone. Both branches compute the same count;
     * mode 0 only casts first.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                RecordModel reportData = (ReportData) report;
                if (reportData == null || reportData.entries == null) {
                    return 1;
                }
                return reportData.entries.size() + 1;
            }
            default: {
                RecordModel record = report;
                if (record == null || record.entries == null) {
                    return 1;
                }
                return record.entries.size() + 1;
            }
        }
    }

    /**
     * Position 0 is type 0 (summary) and every other position is type 1 (entry) in both modes;
     * onCreateViewHolder relies on this mapping.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 0:
                return position == 0 ? 0 : 1;
            default:
                return position == 0 ? 0 : 1;
        }
    }

    /**
     * Dispatches first on mode, then on whether the holder is the summary holder; any other holder
     * is treated as an entry row and cast to that mode's nested holder type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                if (holder instanceof SummaryHolder) {
                    new Gson().toJson((ReportData) report);
                    SummaryHolder summary = (SummaryHolder) holder;
                    View background = summary.container;
                    int color = gradientId;
                    // Zero skips the gradient, so a recycled header keeps whatever background it
                    // already had.
                    if (color != 0) {
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        // createLightColors is called twice with the same colour, taking element 1
                        // for the top and element 2 for the bottom.
                        int[] gradientColors = {DeviceUiUtils.createLightColors(color)[1],
                                DeviceUiUtils.createLightColors(gradientId)[2]};
                        GradientDrawable bg = new GradientDrawable(orientation, gradientColors);
                        background.setBackground(bg);
                    }
                    Context context = summary.itemView.getContext();
                    TextView tvProfit = summary.profitLabel;
                    TextView tvTotalPayment = summary.totalPaymentLabel;
                    TextView tvFinalPayment = summary.finalPaymentLabel;
                    TextView tvDiscountIncome = summary.discountIncomeLabel;
                    TextView tvBuyingAmount = summary.buyingAmountLabel;

                    // Outside a Chinese locale the five labels lose their compound drawables; in a
                    // Chinese locale they keep the ones from the layout.
                    if (!DeviceUiUtils.isChineseLocale(context)) {
                        tvProfit.setCompoundDrawables(null, null, null, null);
                        tvTotalPayment.setCompoundDrawables(null, null, null, null);
                        tvFinalPayment.setCompoundDrawables(null, null, null, null);
                        tvDiscountIncome.setCompoundDrawables(null, null, null, null);
                        tvBuyingAmount.setCompoundDrawables(null, null, null, null);
                    }
                    // The five rows are updated only when at least one of the five fields is
                    // non-zero; a null report or all zeros returns and leaves the rows as the
                    // layout or an earlier bind left them.
                    ReportData reportData = (ReportData) report;
                    if (reportData != null && (reportData.createdAt != 0 || reportData.updatedAt != 0
                            || reportData.startTime != 0 || reportData.endTime != 0
                            || reportData.duration != 0)) {
                        // createdAt drives the first row; each row is visible (0) only for a
                        // strictly positive value and gone (8) otherwise. With createdAt = -5 the
                        // value text is still set, but label, value and divider are all hidden.
                        boolean hasProfit = reportData.createdAt > 0;
                        // The third argument is true in this mode and false in the default mode;
                        // the text is formatted before the visibility check, so it is set even for
                        // hidden rows.
                        String profitAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                ((ReportData) report).createdAt, true);
                        TextView tvProfitAmount = summary.profitValue;
                        tvProfitAmount.setText(profitAmount);
                        boolean vProfit = hasProfit;
                        tvProfit.setVisibility(vProfit ? 0 : 8);
                        tvProfitAmount.setVisibility(vProfit ? 0 : 8);
                        summary.profitDivider.setVisibility(hasProfit ? 0 : 8);
                        // The next four blocks repeat the same pattern for updatedAt, startTime,
                        // endTime and duration, each with its own label, value and divider.
                        boolean hasTotalPayment = ((ReportData) report).updatedAt > 0;
                        String totalPaymentAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                ((ReportData) report).updatedAt, true);
                        TextView tvTotalPaymentAmount = summary.totalPaymentValue;
                        tvTotalPaymentAmount.setText(totalPaymentAmount);
                        boolean vTotal = hasTotalPayment;
                        tvTotalPayment.setVisibility(vTotal ? 0 : 8);
                        tvTotalPaymentAmount.setVisibility(vTotal ? 0 : 8);
                        summary.totalPaymentDivider.setVisibility(hasTotalPayment ? 0 : 8);
                        boolean hasFinalPayment = ((ReportData) report).startTime > 0;
                        String finalPaymentAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                ((ReportData) report).startTime, true);
                        TextView tvFinalPaymentAmount = summary.finalPaymentValue;
                        tvFinalPaymentAmount.setText(finalPaymentAmount);
                        boolean vBefore = hasFinalPayment;
                        tvFinalPayment.setVisibility(vBefore ? 0 : 8);
                        tvFinalPaymentAmount.setVisibility(vBefore ? 0 : 8);
                        summary.finalPaymentDivider.setVisibility(hasFinalPayment ? 0 : 8);
                        boolean hasDiscountIncome = ((ReportData) report).endTime > 0;
                        String discountIncomeAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                ((ReportData) report).endTime, true);
                        TextView tvDiscountIncomeAmount = summary.discountIncomeValue;
                        tvDiscountIncomeAmount.setText(discountIncomeAmount);
                        boolean vDiscount = hasDiscountIncome;
                        tvDiscountIncome.setVisibility(vDiscount ? 0 : 8);
                        tvDiscountIncomeAmount.setVisibility(vDiscount ? 0 : 8);
                        summary.discountIncomeDivider.setVisibility(hasDiscountIncome ? 0 : 8);
                        boolean hasBuyingAmount = ((ReportData) report).duration > 0;
                        String buyingAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                ((ReportData) report).duration, true);
                        TextView tvBuyingAmountAmount = summary.buyingAmountValue;
                        tvBuyingAmountAmount.setText(buyingAmount);
                        boolean vBuying = hasBuyingAmount;
                        tvBuyingAmount.setVisibility(vBuying ? 0 : 8);
                        tvBuyingAmountAmount.setVisibility(vBuying ? 0 : 8);
                        summary.buyingAmountDivider.setVisibility(hasBuyingAmount ? 0 : 8);
                        return;
                    }
                    return;
                }
                // Entry rows: position p reads entries[p - 1], so the header at position 0 never
                // indexes entries; each element must be a LabelRecord.
                NestedListViewHolder nestedHolder = (NestedListViewHolder) holder;
                LabelRecord labelRecord = (LabelRecord) ((ReportData) report).entries.get(position - 1);
                String yearMonth = labelRecord.label;
                // The label is shown through formatYearMonth, and the same raw label later
                // supplies the month index.
                nestedHolder.titleView.setText(AppUtils.formatYearMonth(holder.itemView.getContext(), yearMonth));
                // The row's amount comes from the record's timestamp field.
                String totalAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                        labelRecord.timestamp, true);
                nestedHolder.amountView.setText(totalAmount);
                RecyclerView nestedRecyclerView = nestedHolder.nestedList;
                // Only labels with a '-' after at least one character set visibility and arrow;
                // for other labels the nested list and icon keep their state from a recycled
                // holder. The text after the first '-' must parse as an integer, otherwise
                // parseInt throws NumberFormatException.
                if (yearMonth.indexOf("-") > 0) {
                    int monthIndex = Integer.parseInt(yearMonth.substring(yearMonth.indexOf("-") + 1)) - 1;
                    // Unboxing a null element here throws NullPointerException, and an index
                    // beyond the array throws ArrayIndexOutOfBoundsException.
                    boolean isExpanded = expandedFlags[monthIndex].booleanValue();
                    nestedRecyclerView.setVisibility(isExpanded ? 0 : 8);
                    // One of two drawables is chosen by the expanded flag, the first one for the
                    // collapsed state.
                    Drawable arrowIcon = !isExpanded
                            ? nestedHolder.itemView.getContext().getDrawable(2131231051)
                            : nestedHolder.itemView.getContext().getDrawable(2131231053);
                    nestedHolder.iconView.setImageDrawable(arrowIcon);
                }
                Context ctx = holder.itemView.getContext();
                // A new vertical layout manager (orientation 1) and a new StoreAdapter are built
                // on every bind, so the nested list never reuses the adapter of a recycled row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                layoutManager.setOrientation(1);
                nestedRecyclerView.setLayoutManager(layoutManager);
                List innerList = labelRecord.items;
                // Mode 1 here pairs with mode 2 in the default branch; the inner adapter gets the
                // record's items list reference and callback as its secondary.
                StoreAdapter innerAdapter = new StoreAdapter(1);
                innerAdapter.data = innerList;
                nestedRecyclerView.setAdapter(innerAdapter);
                innerAdapter.secondary = (AccountViewModelHolder) callback;
                return;
            }
            default: {
                // Same header steps as mode 0, but with SummaryHolder views.
                if (holder instanceof SummaryHolder) {
                    SummaryHolder summary = (SummaryHolder) holder;
                    View background = summary.container;
                    int color = gradientId;
                    if (color != 0) {
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        int[] gradientColors = {DeviceUiUtils.createLightColors(color)[1],
                                DeviceUiUtils.createLightColors(gradientId)[2]};
                        GradientDrawable bg = new GradientDrawable(orientation, gradientColors);
                        background.setBackground(bg);
                    }
                    Context context = summary.itemView.getContext();
                    TextView tvProfit = summary.profitLabel;
                    TextView tvTotalPayment = summary.totalPaymentLabel;
                    TextView tvFinalPayment = summary.finalPaymentLabel;
                    TextView tvDiscountIncome = summary.discountIncomeLabel;
                    TextView tvBuyingAmount = summary.buyingAmountLabel;

                    if (!DeviceUiUtils.isChineseLocale(context)) {
                        tvProfit.setCompoundDrawables(null, null, null, null);
                        tvTotalPayment.setCompoundDrawables(null, null, null, null);
                        tvFinalPayment.setCompoundDrawables(null, null, null, null);
                        tvDiscountIncome.setCompoundDrawables(null, null, null, null);
                        tvBuyingAmount.setCompoundDrawables(null, null, null, null);
                    }
                    // No cast is made here, so any RecordModel works; the same all-zero check
                    // skips the update.
                    RecordModel reportData = report;
                    if (reportData != null && (reportData.createdAt != 0 || reportData.updatedAt != 0
                            || reportData.startTime != 0 || reportData.endTime != 0
                            || reportData.duration != 0)) {
                        boolean hasProfit = reportData.createdAt > 0;
                        // Formatted with false as the third argument, against true in mode 0; the
                        // visibility rule is the same strictly-positive test.
                        String profitAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                report.createdAt, false);
                        TextView tvProfitAmount = summary.profitValue;
                        tvProfitAmount.setText(profitAmount);
                        boolean vProfit = hasProfit;
                        tvProfit.setVisibility(vProfit ? 0 : 8);
                        tvProfitAmount.setVisibility(vProfit ? 0 : 8);
                        summary.profitDivider.setVisibility(hasProfit ? 0 : 8);
                        boolean hasTotalPayment = report.updatedAt > 0;
                        String totalPaymentAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                report.updatedAt, false);
                        TextView tvTotalPaymentAmount = summary.totalPaymentValue;
                        tvTotalPaymentAmount.setText(totalPaymentAmount);
                        boolean vTotal = hasTotalPayment;
                        tvTotalPayment.setVisibility(vTotal ? 0 : 8);
                        tvTotalPaymentAmount.setVisibility(vTotal ? 0 : 8);
                        summary.totalPaymentDivider.setVisibility(hasTotalPayment ? 0 : 8);
                        boolean hasFinalPayment = report.startTime > 0;
                        String finalPaymentAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                report.startTime, false);
                        TextView tvFinalPaymentAmount = summary.finalPaymentValue;
                        tvFinalPaymentAmount.setText(finalPaymentAmount);
                        boolean vBefore = hasFinalPayment;
                        tvFinalPayment.setVisibility(vBefore ? 0 : 8);
                        tvFinalPaymentAmount.setVisibility(vBefore ? 0 : 8);
                        summary.finalPaymentDivider.setVisibility(hasFinalPayment ? 0 : 8);
                        boolean hasDiscountIncome = report.endTime > 0;
                        String discountIncomeAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                report.endTime, false);
                        TextView tvDiscountIncomeAmount = summary.discountIncomeValue;
                        tvDiscountIncomeAmount.setText(discountIncomeAmount);
                        boolean vDiscount = hasDiscountIncome;
                        tvDiscountIncome.setVisibility(vDiscount ? 0 : 8);
                        tvDiscountIncomeAmount.setVisibility(vDiscount ? 0 : 8);
                        summary.discountIncomeDivider.setVisibility(hasDiscountIncome ? 0 : 8);
                        boolean hasBuyingAmount = report.duration > 0;
                        String buyingAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                                report.duration, false);
                        TextView tvBuyingAmountAmount = summary.buyingAmountValue;
                        tvBuyingAmountAmount.setText(buyingAmount);
                        boolean vBuying = hasBuyingAmount;
                        tvBuyingAmount.setVisibility(vBuying ? 0 : 8);
                        tvBuyingAmountAmount.setVisibility(vBuying ? 0 : 8);
                        summary.buyingAmountDivider.setVisibility(hasBuyingAmount ? 0 : 8);
                        return;
                    }
                    return;
                }
                // This branch uses the NestedListViewHolder from app.ui.adapter, whose amount and
                // list views are named subtitleView and recyclerView.
                app.ui.adapter.NestedListViewHolder nestedHolder = (app.ui.adapter.NestedListViewHolder) holder;
                LabelRecord labelRecord = (LabelRecord) report.entries.get(position - 1);
                String yearMonth = labelRecord.label;
                nestedHolder.titleView.setText(AppUtils.formatYearMonth(holder.itemView.getContext(), yearMonth));
                String totalAmount = ExpressionCalc.formatSignedAmount(holder.itemView.getContext(),
                        labelRecord.timestamp, false);
                nestedHolder.subtitleView.setText(totalAmount);
                RecyclerView nestedRecyclerView = nestedHolder.recyclerView;
                // Same month-index rules as mode 0: a '-' after the first character is needed, and
                // the flag array must cover the parsed month minus one.
                if (yearMonth.indexOf("-") > 0) {
                    int monthIndex = Integer.parseInt(yearMonth.substring(yearMonth.indexOf("-") + 1)) - 1;
                    boolean isExpanded = expandedFlags[monthIndex].booleanValue();
                    Drawable arrowIcon = !isExpanded
                            ? nestedHolder.itemView.getContext().getDrawable(2131231051)
                            : nestedHolder.itemView.getContext().getDrawable(2131231053);
                    nestedHolder.iconView.setImageDrawable(arrowIcon);
                    // Visibility reads the flag again after the icon is set; the result matches
                    // isExpanded.
                    nestedRecyclerView.setVisibility(expandedFlags[monthIndex].booleanValue() ? 0 : 8);
                }
                Context ctx = holder.itemView.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                layoutManager.setOrientation(1);
                nestedRecyclerView.setLayoutManager(layoutManager);
                List innerList = labelRecord.items;
                // Inner adapter mode 2 and an AccountState callback set this list apart from the
                // mode-0 nested list.
                StoreAdapter innerAdapter = new StoreAdapter(2);
                innerAdapter.data = innerList;
                nestedRecyclerView.setAdapter(innerAdapter);
                innerAdapter.secondary = (AccountState) callback;
                return;
            }
        }
    }

    /**
     * Inflates the layout for the mode and view type, then caches each child view on the holder so
     * binding needs no lookups. Type 0 builds a SummaryHolder, and any other type builds the
     * mode's nested holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                if (viewType == 0) {
                    SummaryHolder holder = new SummaryHolder(
                            ButtonStateHelper.inflate(parent, 2131558618, parent, false));
                    View itemView = holder.itemView;
                    // Each label, value and divider is looked up by its own ID; binding uses these
                    // fields without null checks, so the layout must contain every one.
                    holder.profitValue = itemView.findViewById(2131362989);
                    holder.profitLabel = itemView.findViewById(2131362990);
                    holder.totalPaymentLabel = itemView.findViewById(2131362996);
                    holder.totalPaymentValue = itemView.findViewById(2131362995);
                    holder.finalPaymentLabel = itemView.findViewById(2131362992);
                    holder.finalPaymentValue = itemView.findViewById(2131362991);
                    holder.discountIncomeLabel = itemView.findViewById(2131362988);
                    holder.discountIncomeValue = itemView.findViewById(2131362987);
                    holder.buyingAmountLabel = itemView.findViewById(2131362994);
                    holder.buyingAmountValue = itemView.findViewById(2131362993);
                    holder.profitDivider = itemView.findViewById(2131363006);
                    holder.totalPaymentDivider = itemView.findViewById(2131363007);
                    holder.finalPaymentDivider = itemView.findViewById(2131363008);
                    holder.discountIncomeDivider = itemView.findViewById(2131363009);
                    holder.buyingAmountDivider = itemView.findViewById(2131363010);
                    // container receives the gradient background in onBindViewHolder.
                    holder.container = itemView.findViewById(2131362997);
                    return holder;
                }
                NestedListViewHolder holder2 = new NestedListViewHolder(
                        ButtonStateHelper.inflate(parent, 2131558620, parent, false));
                View itemView2 = holder2.itemView;
                // The toggle view is not stored on the holder; it only carries the click listener.
                View expandToggle = itemView2.findViewById(2131363005);
                holder2.iconView = itemView2.findViewById(2131363002);
                holder2.titleView = itemView2.findViewById(2131363004);
                holder2.amountView = itemView2.findViewById(2131363003);
                holder2.nestedList = itemView2.findViewById(2131362998);
                // ActionClickListener receives code 0xD, this adapter and the holder; the default
                // mode passes 0xF with its own holder type.
                expandToggle.setOnClickListener(new ActionClickListener(0xD, this, holder2));
                return holder2;
            }
            default: {
                if (viewType == 0) {
                    SummaryHolder holder3 = new SummaryHolder(
                            ButtonStateHelper.inflate(parent, 2131558627, parent, false));
                    View itemView3 = holder3.itemView;
                    holder3.profitValue = itemView3.findViewById(2131363023);
                    holder3.profitLabel = itemView3.findViewById(2131363024);
                    holder3.totalPaymentLabel = itemView3.findViewById(2131363015);
                    holder3.totalPaymentValue = itemView3.findViewById(2131363014);
                    holder3.finalPaymentLabel = itemView3.findViewById(2131363021);
                    holder3.finalPaymentValue = itemView3.findViewById(2131363020);
                    holder3.discountIncomeLabel = itemView3.findViewById(2131363017);
                    holder3.discountIncomeValue = itemView3.findViewById(2131363016);
                    holder3.buyingAmountLabel = itemView3.findViewById(2131363019);
                    holder3.buyingAmountValue = itemView3.findViewById(2131363018);
                    holder3.profitDivider = itemView3.findViewById(2131363033);
                    holder3.totalPaymentDivider = itemView3.findViewById(2131363034);
                    holder3.finalPaymentDivider = itemView3.findViewById(2131363035);
                    holder3.discountIncomeDivider = itemView3.findViewById(2131363036);
                    holder3.buyingAmountDivider = itemView3.findViewById(2131363037);
                    holder3.container = itemView3.findViewById(2131363022);
                    return holder3;
                }
                // The default mode builds app.ui.adapter.NestedListViewHolder rather than mode 0's
                // holder, matching the cast in onBindViewHolder.
                app.ui.adapter.NestedListViewHolder holder4 =
                        new app.ui.adapter.NestedListViewHolder(
                                ButtonStateHelper.inflate(parent, 2131558629, parent, false));
                View itemView4 = holder4.itemView;
                View expandToggle = itemView4.findViewById(2131363032);
                holder4.iconView = itemView4.findViewById(2131363029);
                holder4.titleView = itemView4.findViewById(2131363031);
                holder4.subtitleView = itemView4.findViewById(2131363030);
                holder4.recyclerView = itemView4.findViewById(2131363025);
                // Code 0xF here, against 0xD in mode 0.
                expandToggle.setOnClickListener(new ActionClickListener(0xF, this, holder4));
                return holder4;
            }
        }
    }
}
