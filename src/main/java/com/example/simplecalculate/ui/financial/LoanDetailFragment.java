/*
 * Shows the results of a loan calculation as a summary card of totals above a vertical list of
 * per-period rows. onCreate calls loadConfig, which reads the loan list and total data parcelled
 * into the fragment arguments. Both are therefore set before onCreateView binds the views, hands
 * the list to the adapter, tints the summary card with the theme color and fills the summary
 * texts. onDestroyView drops every view reference, so the fragment holds none while its view is
 * gone.
 */
package com.example.simplecalculate.ui.financial;

import app.transition.ColorPickCallback;

import app.callbacks.ClickHandler;

import androidx.core.view.ViewCompat;

import widgets.LoanAdapter;
import widgets.LoanTotalData;

import app.ui.converter.CalcBaseFragment;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;

import java.util.ArrayList;

import app.layout.AppUtils;

public class LoanDetailFragment extends CalcBaseFragment {
    /**
     * Argument keys: whoever opens this fragment must put the list and the totals under these
     * names.
     */
    private static final String LOAN_LIST_KEY = "loanList";
    private static final String LOAN_TOTAL_DATA_KEY = "loanTotalData";
    public TextView amountText;
    public TextView amountWanText;
    public TextView interestText;
    /**
     * Starts empty so the adapter has a list when no arguments are given. loadConfig may replace
     * it, with null if the key is absent from the arguments.
     */
    public ArrayList loanList = new ArrayList();
    /**
     * Stays null unless supplied in the arguments, and onCreateView skips all summary text when it
     * is null.
     */
    public LoanTotalData loanTotalData;
    public TextView paymentLabel;
    public RecyclerView recyclerView;
    public TextView rateLabel;
    public TextView rateText;
    public TextView repaymentText;
    public TextView termText;
    public ViewGroup summaryContainer;
    public Toolbar toolbar;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_loan_detail, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.main);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        ColorPickCallback insetsCallback = new ColorPickCallback(2, this, findViewById);
        // The insets listener goes on the activity's root view rather than this fragment's, so it
        // replaces any listener already set on that view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        this.summaryContainer = (ViewGroup) inflate.findViewById(R.id.summaryContainer);
        this.toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
        this.amountText = (TextView) inflate.findViewById(R.id.amountText);
        this.amountWanText = (TextView) inflate.findViewById(R.id.amountWanText);
        this.rateText = (TextView) inflate.findViewById(R.id.rateText);
        this.termText = (TextView) inflate.findViewById(R.id.termText);
        this.repaymentText = (TextView) inflate.findViewById(R.id.repaymentText);
        this.interestText = (TextView) inflate.findViewById(R.id.interestText);
        this.paymentLabel = (TextView) inflate.findViewById(R.id.paymentLabel);
        this.rateLabel = (TextView) inflate.findViewById(R.id.rateLabel);
        LoanAdapter loanAdapter = new LoanAdapter();
        new ArrayList();
        // The adapter holds this same list object, so the list must be loaded before this point,
        // which is why onCreate calls loadConfig.
        loanAdapter.items = this.loanList;
        // Orientation 1 is vertical, and false keeps the layout unreversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        this.recyclerView.setAdapter(loanAdapter);
        int resolveColor = AppUtils.resolveColor(this.themeKey, this.themeVariant, requireContext());
        // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
        // overload. In both cases SRC_OVER draws the theme color over the card background.
        if (Build.VERSION.SDK_INT >= 29) {
            this.summaryContainer.getBackground().setColorFilter(new BlendModeColorFilter(resolveColor, BlendMode.SRC_OVER));
        } else {
            this.summaryContainer.getBackground().setColorFilter(resolveColor, PorterDuff.Mode.SRC_OVER);
        }
        ((FinancialActivity) requireActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setTitle("贷款详情");
        this.toolbar.setNavigationOnClickListener(new ClickHandler(3, this));
        LoanTotalData loanTotalData = this.loanTotalData;
        if (loanTotalData != null) {
            this.amountText.setText(LoanFragment.formatAmount(loanTotalData.firstPayment, requireContext()));
            // The loan amount is kept in units of ten thousand yuan.
            this.amountWanText.setText(LoanFragment.formatAmount(this.loanTotalData.loanAmount, requireContext()) + "万元");
            this.rateText.setText(LoanFragment.formatAmount(this.loanTotalData.loanRate, requireContext()) + "%");
            this.termText.setText(LoanFragment.formatAmount(this.loanTotalData.years, requireContext()) + "年");
            this.repaymentText.setText(LoanFragment.formatAmount(this.loanTotalData.totalPayment, requireContext()));
            this.interestText.setText(LoanFragment.formatAmount(this.loanTotalData.totalInterest, requireContext()));
            // Loan types below 3 label the payment as a monthly payment, and types 3 and up as the
            // highest monthly payment. For example, type 4 shows "最高月供".
            this.paymentLabel.setText(this.loanTotalData.loanType < 3 ? "月供" : "最高月供");
            // Only types 2 and 5 label the rate as the highest rate. For example, type 3 shows
            // "贷款利率" and type 5 shows "最高利率".
            this.rateLabel.setText(this.loanTotalData.loanType != 2 ? this.loanTotalData.loanType != 5 ? "贷款利率" : "最高利率" : "最高利率");
        }
        return inflate;
    }

    @Override
    public final void loadConfig() {
        super.loadConfig();
        Bundle arguments = getArguments();
        // Without arguments, both fields keep their previous values.
        if (arguments != null) {
            this.loanList = arguments.getParcelableArrayList(LOAN_LIST_KEY);
            this.loanTotalData = (LoanTotalData) arguments.getParcelable(LOAN_TOTAL_DATA_KEY);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loading here, before onCreateView runs, ensures the list and totals are ready when the
        // views are bound.
        loadConfig();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views are rebuilt on each onCreateView, so these references would otherwise keep a
        // discarded view hierarchy alive. loanList and loanTotalData are kept because they are
        // data, not views.
        this.toolbar = null;
        this.summaryContainer = null;
        this.recyclerView = null;
        this.paymentLabel = null;
        this.rateLabel = null;
        this.amountText = null;
        this.amountWanText = null;
        this.rateText = null;
        this.termText = null;
        this.repaymentText = null;
        this.interestText = null;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false reports the long click as unhandled.
        return false;
    }
}
