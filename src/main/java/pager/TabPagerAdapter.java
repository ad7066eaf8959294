/*
 * Supplies the fragments for a ViewPager2 tab set chosen by pageType. getItemCount fixes how many
 * pages each set has, and createFragment builds a new fragment for a page, attaching an index in
 * an arguments Bundle before returning it. Sets 0 and 1 have one page each, set 2 has sixteen, and
 * every other set has two. The value placed in the Bundle does not always equal the page position,
 * so a fragment that reads it sees the value written here, not its tab index.
 */
package pager;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.converter.AreaConvertFragment;
import app.ui.converter.CalculatorFragment;
import app.ui.converter.DensityConvertFragment;
import app.ui.converter.DefaultCalcFragment;
import app.ui.converter.HeatConvertFragment;
import app.ui.converter.HeatConverterFragment;
import app.ui.converter.LengthConverterFragment;
import app.ui.converter.MoneyConvertFragment;
import app.ui.converter.PercentCalcFragment;
import app.ui.converter.PowerConvertFragment;
import app.ui.converter.PressureConvertFragment;
import app.ui.converter.ResistanceCalcFragment;
import app.ui.converter.SpeedFragment;
import app.ui.converter.TemperatureFragment;
import app.ui.converter.TimeConvertFragment;
import app.ui.converter.UnitConvertFragment;

import app.guide.ThemeSettingsFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.example.simplecalculate.ui.account.AccountFragment;
import com.example.simplecalculate.ui.account.AccountListFragment;
import com.example.simplecalculate.ui.account.TransactionListFragment;
import com.example.simplecalculate.ui.account.YearFilterFragment;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.date.view.DateFragment;
import com.example.simplecalculate.ui.feedback.FeedbackFragment;
import com.example.simplecalculate.ui.feedback.FuncRequestFragment;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.example.simplecalculate.ui.weight.view.WeightBmiFragment;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;

import app.menu.MenuFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
    // Selects which group of tabs this adapter serves
    public final int pageType;

    /**
     * The FragmentManager and Lifecycle go to FragmentStateAdapter, which hosts the created
     * fragments under them. pageType is final because both createFragment and getItemCount branch
     * on it, so showing another set needs a new adapter.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int pageType) {
        super(fragmentManager, lifecycle);
        this.pageType = pageType;
    }

    /**
     * FragmentStateAdapter expects a new fragment on each call, and each branch here creates one
     * with new. setArguments runs before the fragment is returned, so the Bundle is in place
     * before the fragment is attached.
     */
    @Override
    public Fragment createFragment(int position) {
        switch (this.pageType) {
            // The single-page sets ignore position; with a count of 1 the pager asks only for
            // position 0.
            case 0:
                MenuFragment menuFragment = new MenuFragment();
                Bundle bMenu = new Bundle();
                bMenu.putInt("position", 0);
                menuFragment.setArguments(bMenu);
                return menuFragment;
            case 1:
                ThemeSettingsFragment themeSettingsFragment = new ThemeSettingsFragment();
                Bundle bSetting = new Bundle();
                bSetting.putInt("position", 1);
                themeSettingsFragment.setArguments(bSetting);
                return themeSettingsFragment;
            // This set has sixteen pages, one for each position from 0 to 15. The count of 16 in
            // getItemCount has to change together with this inner switch.
            case 2:
                // Each branch of this inner switch returns, default included, so control does not
                // continue into case 3 below.
                switch (position) {
                    case 0:
                        // Each page in this set passes its own position as the argument; for
                        // example, position 3 builds LengthConverterFragment with 3.
                        AreaConvertFragment areaConvertFragment = new AreaConvertFragment();
                        Bundle bAreaConvert = new Bundle();
                        bAreaConvert.putInt("position", 0);
                        areaConvertFragment.setArguments(bAreaConvert);
                        return areaConvertFragment;
                    case 1:
                        SpeedFragment speedFragment = new SpeedFragment();
                        Bundle bSpeed = new Bundle();
                        bSpeed.putInt("position", 1);
                        speedFragment.setArguments(bSpeed);
                        return speedFragment;
                    case 2:
                        TemperatureFragment temperatureFragment = new TemperatureFragment();
                        Bundle bTemperature = new Bundle();
                        bTemperature.putInt("position", 2);
                        temperatureFragment.setArguments(bTemperature);
                        return temperatureFragment;
                    case 3:
                        LengthConverterFragment lengthConverterFragment = new LengthConverterFragment();
                        Bundle bLength = new Bundle();
                        bLength.putInt("position", 3);
                        lengthConverterFragment.setArguments(bLength);
                        return lengthConverterFragment;
                    case 4:
                        CalculatorFragment calculatorFragment = new CalculatorFragment();
                        Bundle bCal = new Bundle();
                        bCal.putInt("position", 4);
                        calculatorFragment.setArguments(bCal);
                        return calculatorFragment;
                    case 5:
                        PowerConvertFragment powerConvertFragment = new PowerConvertFragment();
                        Bundle bPower = new Bundle();
                        bPower.putInt("position", 5);
                        powerConvertFragment.setArguments(bPower);
                        return powerConvertFragment;
                    case 6:
                        UnitConvertFragment unitConvertFragment = new UnitConvertFragment();
                        Bundle bUnit = new Bundle();
                        bUnit.putInt("position", 6);
                        unitConvertFragment.setArguments(bUnit);
                        return unitConvertFragment;
                    case 7:
                        MoneyConvertFragment moneyConvertFragment = new MoneyConvertFragment();
                        Bundle bMoney = new Bundle();
                        bMoney.putInt("position", 7);
                        moneyConvertFragment.setArguments(bMoney);
                        return moneyConvertFragment;
                    case 8:
                        TimeConvertFragment timeConvertFragment = new TimeConvertFragment();
                        Bundle bTime = new Bundle();
                        bTime.putInt("position", 8);
                        timeConvertFragment.setArguments(bTime);
                        return timeConvertFragment;
                    case 9:
                        PercentCalcFragment percentCalcFragment = new PercentCalcFragment();
                        Bundle bPerCent = new Bundle();
                        bPerCent.putInt("position", 9);
                        percentCalcFragment.setArguments(bPerCent);
                        return percentCalcFragment;
                    // Positions 10 and 11 build two distinct classes whose names differ only
                    // slightly; keep the pair in this order when editing.
                    case 10:
                        HeatConverterFragment heatConverterFragment = new HeatConverterFragment();
                        Bundle bHeatConverter = new Bundle();
                        bHeatConverter.putInt("position", 10);
                        heatConverterFragment.setArguments(bHeatConverter);
                        return heatConverterFragment;
                    case 11:
                        HeatConvertFragment heatConvertFragment = new HeatConvertFragment();
                        Bundle bHeat = new Bundle();
                        bHeat.putInt("position", 11);
                        heatConvertFragment.setArguments(bHeat);
                        return heatConvertFragment;
                    // Position 12 shares its branch with default. Any position outside 0 to 15,
                    // such as 16 or -1, also yields a DefaultCalcFragment with argument 12.
                    case 12:
                    default:
                        DefaultCalcFragment defaultCalcFragment = new DefaultCalcFragment();
                        Bundle bDefaultCalc = new Bundle();
                        bDefaultCalc.putInt("position", 12);
                        defaultCalcFragment.setArguments(bDefaultCalc);
                        return defaultCalcFragment;
                    // Labels written after default still match, because switch order does not
                    // affect matching, so positions 13, 14 and 15 reach their own branches.
                    case 13:
                        ResistanceCalcFragment resistanceCalcFragment = new ResistanceCalcFragment();
                        Bundle bResistanceCalc = new Bundle();
                        bResistanceCalc.putInt("position", 13);
                        resistanceCalcFragment.setArguments(bResistanceCalc);
                        return resistanceCalcFragment;
                    case 14:
                        PressureConvertFragment pressureConvertFragment = new PressureConvertFragment();
                        Bundle bPressureConvert = new Bundle();
                        bPressureConvert.putInt("position", 14);
                        pressureConvertFragment.setArguments(bPressureConvert);
                        return pressureConvertFragment;
                    case 15:
                        DensityConvertFragment densityConvertFragment = new DensityConvertFragment();
                        Bundle bDensityConvert = new Bundle();
                        bDensityConvert.putInt("position", 15);
                        densityConvertFragment.setArguments(bDensityConvert);
                        return densityConvertFragment;
                }
            // In the date set, position 0 builds the countdown page with argument 1 and position 1
            // builds the date page with argument 0. Here the argument is not the tab index.
            case 3:
                if (position == 0) {
                    CountdownDateFragment countdownDateFragment = new CountdownDateFragment();
                    Bundle bCalDate = new Bundle();
                    bCalDate.putInt("position", 1);
                    countdownDateFragment.setArguments(bCalDate);
                    return countdownDateFragment;
                } else if (position == 1) {
                    DateFragment dateFragment = new DateFragment();
                    Bundle bDate = new Bundle();
                    bDate.putInt("position", 0);
                    dateFragment.setArguments(bDate);
                    return dateFragment;
                } else {
                    CountdownDateFragment countdownDateFragment2 = new CountdownDateFragment();
                    Bundle bCalDate2 = new Bundle();
                    bCalDate2.putInt("position", 0);
                    countdownDateFragment2.setArguments(bCalDate2);
                    return countdownDateFragment2;
                }
            // The history set passes a String instead of an int: the history page gets "0" under
            // the key "content".
            case 4:
                if (position == 0) {
                    HistoryFragment historyFragment = new HistoryFragment();
                    Bundle bHistory = new Bundle();
                    bHistory.putString("content", "0");
                    historyFragment.setArguments(bHistory);
                    return historyFragment;
                } else if (position == 1) {
                    FavoriteHistoryFragment favoriteHistoryFragment = new FavoriteHistoryFragment();
                    Bundle bFavorite = new Bundle();
                    // The favourite page stores "1" under the key "context", not "content", so the
                    // receiving fragment has to read that key.
                    bFavorite.putString("context", "1");
                    favoriteHistoryFragment.setArguments(bFavorite);
                    return favoriteHistoryFragment;
                } else {
                    HistoryFragment historyFragment2 = new HistoryFragment();
                    Bundle bHistory2 = new Bundle();
                    bHistory2.putString("content", "0");
                    historyFragment2.setArguments(bHistory2);
                    return historyFragment2;
                }
            // In the account set, the argument equals the position for both pages, and other
            // positions fall back to the account page with 0.
            case 5:
                if (position == 0) {
                    AccountFragment accountFragment = new AccountFragment();
                    Bundle bAccount = new Bundle();
                    bAccount.putInt("position", 0);
                    accountFragment.setArguments(bAccount);
                    return accountFragment;
                } else if (position == 1) {
                    AccountListFragment accountListFragment = new AccountListFragment();
                    Bundle bAccountList = new Bundle();
                    bAccountList.putInt("position", 1);
                    accountListFragment.setArguments(bAccountList);
                    return accountListFragment;
                } else {
                    AccountFragment accountFragment2 = new AccountFragment();
                    Bundle bAccount2 = new Bundle();
                    bAccount2.putInt("position", 0);
                    accountFragment2.setArguments(bAccount2);
                    return accountFragment2;
                }
            // In the year filter and transaction list set, the argument equals the position, and
            // other positions fall back to the year filter with 0.
            case 6:
                if (position == 0) {
                    YearFilterFragment yearFilterFragment = new YearFilterFragment();
                    Bundle bYear = new Bundle();
                    bYear.putInt("position", 0);
                    yearFilterFragment.setArguments(bYear);
                    return yearFilterFragment;
                } else if (position == 1) {
                    TransactionListFragment transactionListFragment = new TransactionListFragment();
                    Bundle bTransactionList = new Bundle();
                    bTransactionList.putInt("position", 1);
                    transactionListFragment.setArguments(bTransactionList);
                    return transactionListFragment;
                } else {
                    YearFilterFragment yearFilterFragment2 = new YearFilterFragment();
                    Bundle bYear2 = new Bundle();
                    bYear2.putInt("position", 0);
                    yearFilterFragment2.setArguments(bYear2);
                    return yearFilterFragment2;
                }
            // In the feedback and function request set, the argument equals the position, and
            // other positions fall back to the feedback page with 0.
            case 7:
                if (position == 0) {
                    FeedbackFragment feedbackFragment = new FeedbackFragment();
                    Bundle bFeedback = new Bundle();
                    bFeedback.putInt("position", 0);
                    feedbackFragment.setArguments(bFeedback);
                    return feedbackFragment;
                } else if (position == 1) {
                    FuncRequestFragment funcRequestFragment = new FuncRequestFragment();
                    Bundle bFunc = new Bundle();
                    bFunc.putInt("position", 1);
                    funcRequestFragment.setArguments(bFunc);
                    return funcRequestFragment;
                } else {
                    FeedbackFragment feedbackFragment2 = new FeedbackFragment();
                    Bundle bFeedback2 = new Bundle();
                    bFeedback2.putInt("position", 0);
                    feedbackFragment2.setArguments(bFeedback2);
                    return feedbackFragment2;
                }
            // Any pageType outside 0 to 7, negative values included, reaches this weight set. The
            // chart at position 0 gets argument 1 and the BMI page at position 1 gets 0, the
            // reverse of the tab index.
            default:
                if (position == 0) {
                    WeightChartFragment weightChartFragment = new WeightChartFragment();
                    Bundle bWeightChart = new Bundle();
                    bWeightChart.putInt("position", 1);
                    weightChartFragment.setArguments(bWeightChart);
                    return weightChartFragment;
                } else if (position == 1) {
                    WeightBmiFragment weightBmiFragment = new WeightBmiFragment();
                    Bundle bWeightBmi = new Bundle();
                    bWeightBmi.putInt("position", 0);
                    weightBmiFragment.setArguments(bWeightBmi);
                    return weightBmiFragment;
                } else {
                    WeightBmiFragment weightBmiFragment2 = new WeightBmiFragment();
                    Bundle bWeightBmi2 = new Bundle();
                    bWeightBmi2.putInt("position", 0);
                    weightBmiFragment2.setArguments(bWeightBmi2);
                    return weightBmiFragment2;
                }
        }
    }

    /**
     * These counts must match the createFragment branches. The pager asks createFragment only for
     * positions below the count, so each fallback branch serves positions it does not request.
     */
    @Override
    public int getItemCount() {
        switch (this.pageType) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 16;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            // Any pageType outside 0 to 7 is treated as the weight set and also has two pages.
            default:
                return 2;
        }
    }
}
