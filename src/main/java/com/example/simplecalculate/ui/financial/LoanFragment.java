/*
 * Computes mortgage repayments for one commercial loan, one provident-fund loan, or a combination
 * of both, with figures entered on an on-screen numeric keypad. Keypad clicks edit inputBuilder,
 * and refreshInputDisplay writes the normalized text into whichever input button is selected.
 * calculate then parses the button texts back into numbers, shows the first payment, total payment
 * and total interest, and rebuilds the per-month schedule list. Loan type and term come from the
 * shared CalculateConstants indices, which refreshView applies and onResume rechecks after the
 * picker returns. Tapping the details area passes the schedule and the totals to a chart
 * destination in a Bundle.
 */
package com.example.simplecalculate.ui.financial;

import app.ui.holder.TaskHolder;

import app.callbacks.ClickHandler;

import androidx.core.view.ViewCompat;

import widgets.LatLngRecord;
import widgets.LoanTypeCheckListener;
import widgets.BackPressCallback;
import widgets.LoanTotalData;

import app.ui.converter.CalcBaseFragment;

import app.util.ButtonStateHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.script.InsetsMarginListener;

import app.storage.ExpressionCalc;

import app.layout.AppUtils;
import app.layout.StringUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;
import com.flyco.tablayout.SegmentTabLayout;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Input fields are Buttons, not EditTexts, so the button text is the single source of the numbers:
 * calculate re-parses it on every change, and the thousands separators written by
 * refreshInputDisplay are stripped again before parsing.
 */
public class LoanFragment extends CalcBaseFragment {

    public Toolbar toolbar;
    public Button typeButton, periodButton;
    public Button amountButton, rateButton, prepaymentAmountButton, prepaymentRateButton;
    public TextView titleLabel, rateLabel, prepaymentAmountLabel, prepaymentRateLabel;
    public TextView firstPaymentText, totalPaymentText, totalInterestText, repaymentMethodText;
    public RadioButton firstRadio, secondRadio;
    public ImageButton deleteButton;
    public ViewGroup blurContainer, detailContainer;
    public SegmentTabLayout segmentTabLayout;
    /**
     * Filled by loadConfig with 31 entries; calculate treats index k as a term of (k + 1) years.
     */
    public final ArrayList<String> periodOptions = new ArrayList<>();
    /**
     * Three labels whose order matches loanTypeIndex 0, 1 and 2 and the three segment tabs built
     * in onCreateView.
     */
    public final ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Digits typed for the currently selected input button; refreshInputDisplay keeps it non-empty
     * and copies it to that button.
     */
    public final StringBuilder inputBuilder = new StringBuilder();
    public final ExpressionCalc keypadHelper = new ExpressionCalc();
    /**
     * One record per month of the first loan, rebuilt by calculate; for a combined loan,
     * fillSchedule adds the second loan into the same records.
     */
    public final ArrayList<LatLngRecord> loanScheduleList = new ArrayList<>();
    /**
     * Created lazily by updateTotals and overwritten on each successful calculate; it stays null
     * until the first calculation succeeds.
     */
    public LoanTotalData loanTotalData;
    /**
     * themeColor5 falls back to R.color.color_5 when the resolved theme color is 0, so the segment
     * tabs always get a non-zero color.
     */
    public int themeIndex, themeSubIndex, themeColor5;

    /**
     * loadConfig runs here, before any view exists, because onCreateView reads themeColor5 and
     * refreshView indexes into the option lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();

        BackPressCallback backPressCallback = new BackPressCallback(0, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    /**
     * Inflates the layout, wires every keypad and input button to this fragment's onClick, applies
     * the theme color, then selects the amount field and runs the first calculation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.l_financial_content, container, false);
        View inputPanel = rootView.findViewById(R.id.contentLinearLayout);
        // 数字键盘区域
        View keypadLayout = rootView.findViewById(2131362315);

        // The insets listener is attached to the activity's decor root view, so the keypad and
        // input panel react to window insets rather than only to this fragment's own view.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new InsetsMarginListener(keypadLayout, inputPanel, 4));

        BlurView blurView = rootView.findViewById(R.id.blurView);
        applyBlur(blurView, rootView);

        typeButton = rootView.findViewById(R.id.buttonType);
        periodButton = rootView.findViewById(R.id.buttonPeriod);

        deleteButton = rootView.findViewById(R.id.button_del);
        Button dotButton = rootView.findViewById(R.id.button_dot);
        Button zeroButton = rootView.findViewById(R.id.button_0);
        Button oneButton = rootView.findViewById(R.id.button_1);
        Button twoButton = rootView.findViewById(R.id.button_2);
        Button threeButton = rootView.findViewById(R.id.button_3);
        Button fourButton = rootView.findViewById(R.id.button_4);
        Button fiveButton = rootView.findViewById(R.id.button_5);
        Button sixButton = rootView.findViewById(R.id.button_6);
        Button sevenButton = rootView.findViewById(R.id.button_7);
        Button eightButton = rootView.findViewById(R.id.button_8);
        Button nineButton = rootView.findViewById(R.id.button_9);
        detailContainer = rootView.findViewById(R.id.detailsContainer);
        blurContainer = rootView.findViewById(R.id.blurContainer);

        amountButton = rootView.findViewById(R.id.button_loanInput);
        rateButton = rootView.findViewById(R.id.button_LoanRate);
        prepaymentAmountButton = rootView.findViewById(R.id.button_firstLoanInput);
        prepaymentRateButton = rootView.findViewById(R.id.button_firstLoanRate);
        titleLabel = rootView.findViewById(R.id.TV_loanInput);
        rateLabel = rootView.findViewById(R.id.TV_LoanRate);
        prepaymentAmountLabel = rootView.findViewById(R.id.TV_firstLoanInput);
        prepaymentRateLabel = rootView.findViewById(R.id.TV_firstLoanRate);

        // All keys share one listener, and onClick dispatches on the view id.
        dotButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        amountButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        prepaymentAmountButton.setOnClickListener(this);
        prepaymentRateButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        periodButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The delete key also has a long-press handler, which clears the whole entry instead of
        // one character.
        deleteButton.setOnLongClickListener(this);
        detailContainer.setOnClickListener(this);

        segmentTabLayout = rootView.findViewById(R.id.tabLayoutPanel);
        segmentTabLayout.setIndicatorColor(themeColor5);
        segmentTabLayout.setDividerColor(themeColor5);
        segmentTabLayout.setTextUnselectColor(requireContext().getColor(R.color.textColorLight));
        // The tab labels are the same three strings that loadConfig puts into typeOptions, so tab
        // positions line up with loanTypeIndex.
        String[] payType = {getString(R.string.string_factoryMode_28), getString(R.string.string_pay_39), getString(R.string.string_pay_44)};
        segmentTabLayout.setTabData(payType);
        segmentTabLayout.setOnTabSelectListener(new TaskHolder(20, this));

        firstPaymentText = rootView.findViewById(R.id.resultFirstPayment);
        totalPaymentText = rootView.findViewById(R.id.resultTotalPayment);
        totalInterestText = rootView.findViewById(R.id.resultTotalInterest);
        repaymentMethodText = rootView.findViewById(R.id.resultRepaymentStatus);
        toolbar = rootView.findViewById(R.id.toolbar);
        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup1);
        firstRadio = rootView.findViewById(R.id.radioEqual);
        secondRadio = rootView.findViewById(R.id.radioPrincipalEqual);
        ((FinancialActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(4, this));
        // The first radio starts selected, and calculate reads isSelected() on it to choose equal
        // installments; tintButtons below depends on this state being set first.
        firstRadio.setSelected(true);
        secondRadio.setSelected(false);
        radioGroup.setOnCheckedChangeListener(new LoanTypeCheckListener(this));

        // A zero result means no custom theme color, in which case the layout's default colors are
        // kept.
        int themeColor = AppUtils.resolveColor(themeIndex, themeSubIndex, requireContext());
        if (themeColor != 0) {
            deleteButton.setBackgroundColor(themeColor);
            firstPaymentText.setTextColor(themeColor);
            totalPaymentText.setTextColor(themeColor);
            totalInterestText.setTextColor(themeColor);
            tintButtons(themeColor, new RadioButton[]{firstRadio, secondRadio});
            // BlendModeColorFilter exists only from API 29 (Q), so older devices use the
            // PorterDuff overload with the same SRC_OVER mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                blurContainer.getBackground().setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.SRC_OVER));
            else blurContainer.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_OVER);
        }
        // 初始化
        amountButton.setSelected(true);
        // The amount field starts at 200 (in ten-thousands of yuan, since calculate multiplies by
        // 10000), while inputBuilder starts at "0", so the first key press replaces the shown 200
        // rather than appending to it.
        amountButton.setText("200");
        inputBuilder.setLength(0);
        inputBuilder.append("0");
        // refreshView also sets the default rate texts and ends by calling calculate, so the
        // result fields are filled before the view is returned.
        refreshView();
        return rootView;
    }

    /**
     * Runs after the type and period picker closes and reads the CalculateConstants indices again;
     * calculate then uses the possibly changed period.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Back from the type and period picker: a new type starts from its own rates; a new period keeps what was typed.
        if (segmentTabLayout.getCurrentTab() != CalculateConstants.loanTypeIndex) refreshView();
        periodButton.setText(periodOptions.get(CalculateConstants.loanPeriodIndex));
        calculate();
    }

    /**
     * Clearing before refilling keeps the lists at exactly 3 and 31 entries when this runs more
     * than once on the same instance.
     */
    @Override //加载配置和变量初始化
    public void loadConfig() {
        if (!periodOptions.isEmpty() || !typeOptions.isEmpty()) {
            periodOptions.clear();
            typeOptions.clear();
        }
        typeOptions.add(getString(R.string.string_factoryMode_28));
        typeOptions.add(getString(R.string.string_pay_39));
        typeOptions.add(getString(R.string.string_pay_44));
        // Labels are built from the number i + 1 followed by the month_files string, giving
        // entries for 1 through 31.
        for (int i = 0; i < 31; i++)    //共31个
            periodOptions.add((i + 1) + getString(R.string.month_files));

        themeIndex = CalculateConstants.themeType;
        themeSubIndex = CalculateConstants.customColor;
        themeColor5 = AppUtils.resolveColor(themeIndex, themeSubIndex, requireContext()) == 0 ? requireContext().getColor(R.color.color_5) : AppUtils.resolveColor(themeIndex, themeSubIndex, requireContext());
    }

    /**
     * 刷新视图
     * 1、重置UI界面上显示的文本
     * 2、调用计算函数
     */
    public void refreshView() {
        // Applies the current type and period to the picker buttons and tabs, sets each type's
        // default rate, then recalculates. For types 0 and 1 the second-loan fields are forced to
        // "0", so the second loan adds nothing to the combined sums in calculate.
        typeButton.setText(typeOptions.get(CalculateConstants.loanTypeIndex));
        periodButton.setText(periodOptions.get(CalculateConstants.loanPeriodIndex));
        segmentTabLayout.setCurrentTab(CalculateConstants.loanTypeIndex);
        if (CalculateConstants.loanTypeIndex == 0) { // 商业贷款
            rateButton.setText("4.9");
            resetPrepaymentViews();
        } else if (CalculateConstants.loanTypeIndex == 1) { // 公积金贷款
            rateButton.setText("3.25");
            resetPrepaymentViews();
        } else {
            titleLabel.setText("商业贷款\n(万元)");
            rateLabel.setText("商贷\n利率(%)");
            prepaymentAmountLabel.setText("公积金\n贷款(万元)");
            prepaymentRateLabel.setText("公积金\n利率(%)");
            rateButton.setText("4.9");
            prepaymentAmountButton.setText("200");
            prepaymentRateButton.setText("3.25");
            prepaymentAmountLabel.setVisibility(View.VISIBLE);
            prepaymentRateLabel.setVisibility(View.VISIBLE);
            prepaymentAmountButton.setVisibility(View.VISIBLE);
            prepaymentRateButton.setVisibility(View.VISIBLE);
        }
        calculate();
    }

    /**
     * 重置并隐藏第二笔贷款（公积金部分）的视图
     */
    public void resetPrepaymentViews() {
        // Hides the second-loan row and writes "0" into both of its buttons, because calculate
        // still parses those texts for every loan type.
        titleLabel.setText(getString(R.string.string_renovation_55));
        rateLabel.setText(R.string.string_download_54);
        prepaymentAmountLabel.setVisibility(View.GONE);
        prepaymentRateLabel.setVisibility(View.GONE);
        prepaymentAmountButton.setText("0");
        prepaymentRateButton.setText("0");
        prepaymentAmountButton.setVisibility(View.GONE);
        prepaymentRateButton.setVisibility(View.GONE);
    }

    /**
     * 计算贷款（等额本息和等额本金）
     * 1、将计算结果直接显示在 UI 界面上
     * 2、将计算结果填充至还款计划列表中
     */
    public void calculate() {

        // Both loans are always computed under both methods, and the loan type and radio choice
        // only decide which sums reach the screen. Any parse failure, such as a bare "." or a
        // grouped rate string, aborts the whole method in the catch below and leaves the previous
        // results showing.
        int loanType = CalculateConstants.loanTypeIndex;
        int loanPeriod = CalculateConstants.loanPeriodIndex;

        try {
            boolean equalInstallment = firstRadio.isSelected();
            // Example: period index 29 gives (29 + 1) * 12 = 360 months.
            int loanPeriodsInMonths = (loanPeriod + 1) * 12;
            // Example: "4.9" becomes 0.049 per year and 0.049 / 12 ≈ 0.0040833 per month.
            double annualInterestRate = Double.parseDouble(rateButton.getText().toString().replace(",", "")) / 100.0;
            double monthlyInterestRate = annualInterestRate / 12.0;
            // Amounts are entered in ten-thousands of yuan, so "200" becomes 2,000,000 yuan.
            double loanAmountInYuan = Double.parseDouble(amountButton.getText().toString().replace(",", "")) * 10000.0;

            // 第一笔贷款计算
            double evenInterestRateMonthlyPayment = calculateMonthlyPayment(loanAmountInYuan, monthlyInterestRate, loanPeriodsInMonths);
            double totalPaymentEvenInterestRate = evenInterestRateMonthlyPayment * loanPeriodsInMonths;
            double totalInterest = totalPaymentEvenInterestRate - loanAmountInYuan;

            // Equal-principal schedule: each month repays P/n of principal plus interest on the
            // balance still owed. Example: P = 120000, n = 12, r = 0.005 gives 10000 + 120000 ×
            // 0.005 = 10600 in month 0 and 10000 + 10000 × 0.005 = 10050 in month 11.
            double[] payments = new double[loanPeriodsInMonths];
            for (int i = 0; i < loanPeriodsInMonths; ++i) {
                double monthlyPrincipal = loanAmountInYuan / loanPeriodsInMonths;
                payments[i] = (loanAmountInYuan - i * monthlyPrincipal) * monthlyInterestRate + monthlyPrincipal;
            }

            double totalPaymentEqualPrincipal = 0;
            for (int i = 0; i < loanPeriodsInMonths; ++i) totalPaymentEqualPrincipal += payments[i];
            // Interest under equal principal is the sum of the monthly payments minus the
            // principal; it is lower than the annuity interest at the same rate because the
            // balance falls faster.
            double totalInterestEqualPrincipal = totalPaymentEqualPrincipal - loanAmountInYuan;

            // 公积金贷款计算
            double providentFundMonthlyInterestRate = (Double.parseDouble(prepaymentRateButton.getText().toString().replace("%", "")) / 100.0) / 12.0; // 公积金月利率
            // The second loan is parsed the same way as the first, except that its rate text may
            // carry the "%" suffix added by refreshInputDisplay, which is removed here. With the
            // "0" values set by resetPrepaymentViews, calculateMonthlyPayment takes its zero-rate
            // branch and returns 0 / n = 0.
            double providentFundamountInYuan = Double.parseDouble(prepaymentAmountButton.getText().toString().replace(",", "")) * 10000.0; // 公积金贷款金额（元）
            double fMonthlyPayment = calculateMonthlyPayment(providentFundamountInYuan, providentFundMonthlyInterestRate, loanPeriodsInMonths); // 公积金月供
            double totalPaymentFEvenInterestRate = fMonthlyPayment * loanPeriodsInMonths; // 总还款额
            double totalInterestFEvenInterestRate = totalPaymentFEvenInterestRate - providentFundamountInYuan; // 总利息

            double[] fPayments = new double[loanPeriodsInMonths];
            for (int i = 0; i < loanPeriodsInMonths; ++i) {
                double monthlyPrincipal = providentFundamountInYuan / loanPeriodsInMonths; // 每月还款的本金（等额本金法）
                fPayments[i] = (providentFundamountInYuan - i * monthlyPrincipal) * providentFundMonthlyInterestRate + monthlyPrincipal; // 每月还款额（等额本金法）
            }

            double totalPaymentFEqualPrincipal = 0;
            for (int i = 0; i < loanPeriodsInMonths; ++i) totalPaymentFEqualPrincipal += fPayments[i];
            double totalInterestFEqualPrincipal = totalPaymentFEqualPrincipal - providentFundamountInYuan;

            //显示计算结果

            double firstPayment;
            // For a single loan only the first loan's figures are used; the combined type adds the
            // provident-fund figures to them. Example: with equal installments the shown first
            // payment is the commercial annuity payment plus the provident-fund annuity payment.
            if (loanType == 0 || loanType == 1) {
                firstPayment = equalInstallment ? evenInterestRateMonthlyPayment : payments[0];
            } else {
                firstPayment = equalInstallment ? evenInterestRateMonthlyPayment + fMonthlyPayment : payments[0] + fPayments[0];
            }

            double totalPayment;
            if (loanType == 0 || loanType == 1) {
                totalPayment = equalInstallment ? totalPaymentEvenInterestRate : totalPaymentEqualPrincipal;
            } else {
                totalPayment = equalInstallment ? totalPaymentEvenInterestRate + totalPaymentFEvenInterestRate : totalPaymentEqualPrincipal + totalPaymentFEqualPrincipal;
            }

            double totalInterestCondition;
            if (loanType == 0 || loanType == 1) {
                totalInterestCondition = equalInstallment ? totalInterest : totalInterestEqualPrincipal;
            } else {
                totalInterestCondition = equalInstallment ? totalInterest + totalInterestFEvenInterestRate : totalInterestEqualPrincipal + totalInterestFEqualPrincipal;
            }

            firstPaymentText.setText(formatAmount(firstPayment, requireContext()));
            totalPaymentText.setText(formatAmount(totalPayment, requireContext()));
            totalInterestText.setText(formatAmount(totalInterestCondition, requireContext()));
            repaymentMethodText.setText(equalInstallment ? getString(R.string.string_download_39) : getString(R.string.string_converter_25));
            // Encodes type and method together for the totals: values 0 to 2 mean equal
            // installment for each loan type, and 3 to 5 mean equal principal.
            int loanTypeIndex = equalInstallment ? loanType : loanType + 3;
            // The rate stored is the higher of the two monthly rates converted back to an annual
            // percentage (for example 4.9 rather than 3.25), the term is in whole years, and the
            // amount is converted back to ten-thousands of yuan.
            updateTotals(loanTypeIndex, firstPayment, totalPayment, Math.max(monthlyInterestRate, providentFundMonthlyInterestRate) * 100.0 * 12.0, loanPeriodsInMonths / 12,
                totalInterestCondition, (loanAmountInYuan + providentFundamountInYuan) / 10000);

            // 每月还款额：等额本息为固定月供，等额本金为逐月递减的月供
            if (equalInstallment) {
                // In equal-installment mode, payments is replaced by a fresh array holding the
                // constant annuity payment for every month. Otherwise the equal-principal payments
                // computed above are kept, because adding the all-zero array leaves them
                // unchanged.
                double[] iPayments1 = new double[loanPeriodsInMonths];
                for (int i = 0; i < loanPeriodsInMonths; i++) iPayments1[i] = evenInterestRateMonthlyPayment;
                payments = new double[loanPeriodsInMonths];
                for (int i = 0; i < loanPeriodsInMonths; i++) payments[i] += iPayments1[i];
            } else {
                double[] iPayments1 = new double[loanPeriodsInMonths];
                for (int i = 0; i < loanPeriodsInMonths; i++) iPayments1[i] = 0.0;
                for (int i = 0; i < loanPeriodsInMonths; i++) payments[i] += iPayments1[i];
            }

            // When the first amount is 0 this block is skipped, so the previous schedule is left
            // in the list.
            if (loanPeriodsInMonths != 0 && loanAmountInYuan != 0 && payments.length != 0) {
                if (loanScheduleList.size() > 0) loanScheduleList.clear();

                // 等额本息的计算，每月利息
                double interest;
                // Splits the constant annuity payment into interest on the remaining balance and
                // the principal repaid. Example: P = 100000, r = 0.005, M ≈ 8606.64 gives month-0
                // interest 500 and principal ≈ 8106.64.
                double remainingPrincipal = loanAmountInYuan;
                double[] interest2 = new double[loanPeriodsInMonths];
                double equalPayment = calculateMonthlyPayment(loanAmountInYuan, monthlyInterestRate, loanPeriodsInMonths);
                for (int i = 0; i < loanPeriodsInMonths; i++) {
                    interest2[i] = remainingPrincipal * monthlyInterestRate;
                    remainingPrincipal -= equalPayment - interest2[i];
                }
                // 等额本息的计算，每月本金
                double principal;
                // This loop repeats the amortization above and yields the principal part of each
                // month, which equals M minus that month's interest.
                remainingPrincipal = loanAmountInYuan;
                double[] principal2 = new double[loanPeriodsInMonths];
                equalPayment = calculateMonthlyPayment(loanAmountInYuan, monthlyInterestRate, loanPeriodsInMonths);
                for (int i = 0; i < loanPeriodsInMonths; i++) {
                    principal2[i] = equalPayment - remainingPrincipal * monthlyInterestRate;
                    remainingPrincipal -= principal2[i];
                }

                // 每月已还本金
                double totalPrincipal = 0;
                // month is stored 0-based. balance is the first loan's amount minus the principal
                // repaid so far, so it reaches about 0 in the last month. Under equal principal
                // the interest is the payment minus P/n.
                for (int i = 0; i < loanPeriodsInMonths; i++) {
                    double payment = payments[i];
                    totalPrincipal += equalInstallment ? principal2[i] : loanAmountInYuan / loanPeriodsInMonths;
                    interest = equalInstallment ? interest2[i] : payment - (loanAmountInYuan / loanPeriodsInMonths);
                    principal = equalInstallment ? principal2[i] : loanAmountInYuan / loanPeriodsInMonths;

                    LatLngRecord loanSchedule = new LatLngRecord();
                    loanSchedule.month = i;
                    loanSchedule.payment = payment;
                    loanSchedule.interest = interest;
                    loanSchedule.principal = principal;
                    loanSchedule.balance = loanAmountInYuan - totalPrincipal;
                    loanScheduleList.add(loanSchedule);
                }
            }

            // Only the combined type adds the second loan into the schedule. Its payment array is
            // built the same way as the first loan's: constant annuity payments or the
            // equal-principal fPayments.
            if (loanType == 2) { //如果是组合贷
                double[] iPayments3;
                if (equalInstallment) {
                    double[] iPayments2 = new double[loanPeriodsInMonths];
                    for (int i = 0; i < loanPeriodsInMonths; i++) iPayments2[i] = fMonthlyPayment;
                    iPayments3 = new double[loanPeriodsInMonths];
                    for (int i = 0; i < loanPeriodsInMonths; i++) iPayments3[i] += iPayments2[i];
                } else {
                    iPayments3 = new double[loanPeriodsInMonths];
                    for (int i = 0; i < loanPeriodsInMonths; i++) iPayments3[i] = 0.0;
                    for (int i = 0; i < loanPeriodsInMonths; i++) iPayments3[i] += fPayments[i];
                }
                // fillSchedule must run after the schedule list has been rebuilt above, because it
                // adds to the existing records instead of creating new ones.
                fillSchedule(loanPeriodsInMonths, iPayments3, providentFundamountInYuan, providentFundMonthlyInterestRate, equalInstallment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches write the same seven fields; the only difference is creating the object on the
     * first call, after which the same instance is updated in place and is what the details
     * navigation bundles.
     */
    public void updateTotals(int lx, double firstPayment, double totalAmount, double resultLoanRate, int period, double totalInterest, double loanAmount) {
        if (loanTotalData == null) {
            loanTotalData = new LoanTotalData();
            loanTotalData.firstPayment = firstPayment;
            loanTotalData.totalPayment = totalAmount;
            loanTotalData.loanRate = resultLoanRate;
            loanTotalData.years = period;
            loanTotalData.totalInterest = totalInterest;
            loanTotalData.loanAmount = loanAmount;
            loanTotalData.loanType = lx;
        } else {
            loanTotalData.firstPayment = firstPayment;
            loanTotalData.totalInterest = totalInterest;
            loanTotalData.loanAmount = loanAmount;
            loanTotalData.totalPayment = totalAmount;
            loanTotalData.loanRate = resultLoanRate;
            loanTotalData.years = period;
            loanTotalData.loanType = lx;
        }
    }

    /**
     * 在不清空 loanScheduleList 集合的情况下，将第二笔贷款（公积金部分）累加到已有的还款记录中。（组合贷）
     *
     * @param loanPeriodsInMonths 贷款期限（以月为单位）
     * @param iPayments           每月还款金额数组
     * @param loanAmountInYuan    贷款总额
     * @param monthlyInterestRate 月利率
     * @param equalInstallment    {@code true} 按等额本息累加；{@code false} 按等额本金累加
     */
    public void fillSchedule(int loanPeriodsInMonths, double[] iPayments, double loanAmountInYuan, double monthlyInterestRate, boolean equalInstallment) {
        // Adds to the records only when the list holds exactly one record per month of this term,
        // so it never indexes past the end of the list. A zero amount or zero term leaves the
        // records as they are.
        if (loanPeriodsInMonths == 0 || loanAmountInYuan == 0 || iPayments.length == 0 || loanScheduleList.size() != loanPeriodsInMonths) {
            return;
        }

        // 每月本金
        double principal;
        // Same annuity split as in calculate, here applied to the second loan's amount and rate.
        double remainingPrincipal = loanAmountInYuan;
        double[] principal2 = new double[loanPeriodsInMonths];
        double equalPayment = calculateMonthlyPayment(loanAmountInYuan, monthlyInterestRate, loanPeriodsInMonths);
        for (int i = 0; i < loanPeriodsInMonths; i++) {
            principal2[i] = equalPayment - remainingPrincipal * monthlyInterestRate;
            remainingPrincipal -= principal2[i];
        }

        // 每月利息
        double interest;
        remainingPrincipal = loanAmountInYuan;
        double[] interest2 = new double[loanPeriodsInMonths];
        equalPayment = calculateMonthlyPayment(loanAmountInYuan, monthlyInterestRate, loanPeriodsInMonths);
        for (int i = 0; i < loanPeriodsInMonths; i++) {
            interest2[i] = remainingPrincipal * monthlyInterestRate;
            remainingPrincipal -= equalPayment - interest2[i];
        }

        // Each record accumulates the second loan's payment, interest, principal and remaining
        // balance, so the combined schedule shows the sums of both loans month by month.
        double totalPrincipal = 0;
        for (int i = 0; i < loanPeriodsInMonths; i++) {

            double payment = iPayments[i];
            totalPrincipal += equalInstallment ? principal2[i] : loanAmountInYuan / loanPeriodsInMonths;
            interest = equalInstallment ? interest2[i] : payment - (loanAmountInYuan / loanPeriodsInMonths);
            principal = equalInstallment ? principal2[i] : loanAmountInYuan / loanPeriodsInMonths;
            double remainingLoanBalance = loanAmountInYuan - totalPrincipal;

            LatLngRecord record = loanScheduleList.get(i);
            record.payment += payment;
            record.interest += interest;
            record.principal += principal;
            record.balance += remainingLoanBalance;
        }
    }

    /**
     * 规范化输入文本（补零、去除多余的前导零），写入当前选中的输入按钮并重新计算。
     */
    public void refreshInputDisplay() {
        // Normalizes inputBuilder before display: empty becomes "0", and a leading zero not
        // followed by "." is dropped. Example: "05" becomes "5" while "0.5" is kept. Each key
        // press runs this, so at most one leading zero is ever present to remove.
        StringBuilder builder = inputBuilder;
        int len = builder.length();
        if (len == 0) {
            builder.append(0);
        } else if (len > 1 && builder.charAt(0) == '0' && builder.charAt(1) != '.') {
            builder.delete(0, 1);
        }

        // Input buttons are checked in a fixed order, and the final else covers the second-loan
        // rate. That branch is the only one that appends "%", which calculate strips again when
        // parsing.
        if (amountButton.isSelected()) {
            String inputText = builder.toString();
            String result = ExpressionCalc.groupDigitsLocale(getContext(), inputText, ",");
            amountButton.setText(result);
            calculate();
        } else if (rateButton.isSelected()) {
            // 处理 rateButton 的输入
            String inputText = builder.toString();
            String result = ExpressionCalc.groupDigitsLocale(getContext(), inputText, ",");
            rateButton.setText(result);
            calculate();
        } else if (prepaymentAmountButton.isSelected()) {
            String inputText = builder.toString();
            String result = ExpressionCalc.groupDigitsLocale(getContext(), inputText, ",");
            prepaymentAmountButton.setText(result);
            calculate();
        } else {
            String inputText = builder.toString();
            String result = ExpressionCalc.groupDigitsLocale(getContext(), inputText, ",");
            prepaymentRateButton.setText(result + "%");
            calculate();
        }
    }

    /**
     * 计算每月还款额（等额本息）
     *
     * @param principal           贷款总额
     * @param monthlyInterestRate 贷款月利率
     * @param loanPeriodMonths    贷款期限（月）
     * @return 每月还款额
     */
    public static double calculateMonthlyPayment(double principal, double monthlyInterestRate, int loanPeriodMonths) {
        // Annuity formula M = P·r·(1+r)^n / ((1+r)^n − 1). Example: P = 100000, r = 0.005, n = 12
        // gives (1.005)^12 ≈ 1.061678 and M ≈ 8606.64. With r = 0 the numerator and denominator
        // would both be 0, so the payment is simply P/n. With P = 0 the result is 0.
        if (monthlyInterestRate == 0) return principal / loanPeriodMonths;
        return (principal * monthlyInterestRate * Math.pow(1 + monthlyInterestRate, loanPeriodMonths)) / (Math.pow(1 + monthlyInterestRate, loanPeriodMonths) - 1);
    }

    /**
     * Shows whole amounts without decimals and anything else with two decimals and grouping.
     * Example: 1234.0 gives casting 1234 and times 1234000, a difference of 0, so "1234" is
     * returned; 1234.5 gives a difference of 500, so "1234.50" is formatted and then grouped.
     * Locale.CHINA pins "." as the decimal mark before grouping.
     */
    public static String formatAmount(double amount, Context context) {
        int casting = (int) amount;
        int times = (int) (amount * 1000);
        if ((times - casting * 1000) == 0) {
            return String.valueOf(casting);
        } else {
            return ExpressionCalc.groupDigitsLocale(context, String.format(Locale.CHINA, "%.2f", amount), ",");
        }
    }

    /**
     * Every button gets the same checked-radio drawable, tinted with the theme color when selected
     * and with colorDark otherwise, so the selection is shown only by color.
     */
    public void tintButtons(int themeColor, Button[] buttons) {
        for (Button button : buttons) {
            if (button.isSelected()) {
                Drawable drawable = button.getContext().getDrawable(R.drawable.ic_radio_button_checked);
                drawable.setTint(themeColor);
                drawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = button.getContext().getDrawable(R.drawable.ic_radio_button_checked);
                drawable.setTint(requireContext().getColor(R.color.colorDark));
                drawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    /**
     * A long press on delete clears the whole entry; refreshInputDisplay then shows "0" and
     * recalculates. Returning true consumes the press so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.button_del) {
            inputBuilder.delete(0, inputBuilder.length());
            refreshInputDisplay();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The type and period pickers share one screen. The list passed holds the 3 type labels
        // followed by the 31 period labels, together with both current indices, and onResume
        // reapplies the selection on return.
        if (id == R.id.buttonPeriod || id == R.id.buttonType) {
            Intent typeIntent = new Intent(getActivity(), DataSelectDialog.class);
            ArrayList<String> data = new ArrayList<>(typeOptions);
            data.addAll(periodOptions);
            typeIntent.putStringArrayListExtra("list_data", data);
            typeIntent.putExtra("index_Left", CalculateConstants.loanTypeIndex);
            typeIntent.putExtra("index_Right", CalculateConstants.loanPeriodIndex);
            typeIntent.putExtra("index_Pager", 20);
            startActivity(typeIntent);
        } else if (id == R.id.button_loanInput) {
            // The first three fields have their selection set directly; the second-loan rate field
            // goes through ButtonStateHelper.selectInput with inputBuilder, and only
            // button_firstLoanRate passes true.
            amountButton.setSelected(true);
            rateButton.setSelected(false);
            prepaymentAmountButton.setSelected(false);
            ButtonStateHelper.selectInput(prepaymentRateButton, false, inputBuilder, 0);
        } else if (id == R.id.button_LoanRate) {
            amountButton.setSelected(false);
            rateButton.setSelected(true);
            prepaymentAmountButton.setSelected(false);
            ButtonStateHelper.selectInput(prepaymentRateButton, false, inputBuilder, 0);
        } else if (id == R.id.button_firstLoanInput) {
            amountButton.setSelected(false);
            rateButton.setSelected(false);
            prepaymentAmountButton.setSelected(true);
            ButtonStateHelper.selectInput(prepaymentRateButton, false, inputBuilder, 0);
        } else if (id == R.id.button_firstLoanRate) {
            amountButton.setSelected(false);
            rateButton.setSelected(false);
            prepaymentAmountButton.setSelected(false);
            ButtonStateHelper.selectInput(prepaymentRateButton, true, inputBuilder, 0);
        } else if (id == R.id.button_del) {
            // Removes the last typed character if there is one; an empty result is shown as "0" by
            // refreshInputDisplay.
            if (inputBuilder.length() != 0)
                inputBuilder.delete(inputBuilder.length() - 1, inputBuilder.length());
            refreshInputDisplay();
        } else if (id == R.id.button_dot) {
            // A dot on empty input inserts "0." so the text is still numeric. A dot is added only
            // while the entry is shorter than 6 characters, the same cap the digit keys use.
            if (inputBuilder.length() == 0) {
                keypadHelper.appendToken("0.", inputBuilder);
            } else if (inputBuilder.length() > 0 && inputBuilder.length() < 6) {
                keypadHelper.appendToken(".", inputBuilder);
            }
            refreshInputDisplay();
        } else if (id == R.id.button_0) {
            // Every digit key caps the entry at 6 characters and still calls refreshInputDisplay,
            // so the display and results are refreshed even when the key is ignored.
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("0", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_1) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("1", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_2) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("2", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_3) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("3", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_4) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("4", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_5) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("5", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_6) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("6", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_7) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("7", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_8) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("8", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.button_9) {
            if (inputBuilder.length() < 6)
                keypadHelper.appendToken("9", inputBuilder);
            refreshInputDisplay();
        } else if (id == R.id.detailsContainer) {
            // The chart destination depends on the current navigation node: from loanFragment it
            // goes to the multi-chart screen, and otherwise to the loan chart screen, in both
            // cases with the schedule list and the totals.
            NavController navController = Navigation.findNavController(v);
            NavDestination currentNode = navController.getCurrentDestination();
            Bundle bundle = new Bundle();
            bundle.putString("name", StringUtils.getFragmentName(this));
            bundle.putParcelableArrayList("loanList", loanScheduleList);
            bundle.putParcelable("loanTotalData", loanTotalData);
            if (currentNode != null && currentNode.getId() == R.id.loanFragment) {
                navController.navigate(R.id.action_loanFragmentF2Chart_to_multiChartFragment, bundle);
            } else {
                navController.navigate(R.id.action_financialFragment_to_loanFragmentF2Chart, bundle);
            }
        }
    }

    /**
     * Releases every view reference when the view is destroyed. The option lists, schedule and
     * totals are not views, so they survive for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        toolbar = null;
        deleteButton = null;
        blurContainer = null;
        detailContainer = null;
        typeButton = null;
        periodButton = null;
        titleLabel = null;
        rateLabel = null;
        prepaymentAmountLabel = null;
        prepaymentRateLabel = null;
        amountButton = null;
        rateButton = null;
        prepaymentAmountButton = null;
        prepaymentRateButton = null;
        firstRadio = null;
        secondRadio = null;
        firstPaymentText = null;
        totalPaymentText = null;
        totalInterestText = null;
        repaymentMethodText = null;
        segmentTabLayout = null;
    }
}
