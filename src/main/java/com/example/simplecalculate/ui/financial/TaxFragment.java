/*
 * Turns digits typed on a keypad into one of four amount fields, then computes three results from
 * a seven-threshold, eight-rate level table. The buttons salary, insurance, bonus and jizh act
 * both as input fields and as a selector. onClick marks one as selected, and the digit, point and
 * delete keys edit the shared stringBuilder. refreshDisplay normalises that buffer, writes it with
 * ',' grouping into the selected field and calls cal. cal reads all four fields back, strips the
 * commas and passes income minus insurance and bonus to getTax and getPos before writing the
 * result views. onCreateView must run before any click, because every handler uses the view fields
 * it assigns.
 */
package com.example.simplecalculate.ui.financial;

import app.util.CollectionUtils;

import app.callbacks.ClickHandler;

import androidx.core.view.ViewCompat;

import app.ui.converter.CalcBaseFragment;

import app.util.ButtonStateHelper;

import app.script.InsetsMarginListener;
import app.storage.ExpressionCalc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import java.util.Locale;

import app.layout.AppUtils;

public class TaxFragment extends CalcBaseFragment {

	public TaxFragment() {

	}

	/**
	 * Text of the field being edited; the key handlers stop appending once it reaches 10
	 * characters.
	 */
	public final StringBuilder stringBuilder = new StringBuilder();
	public final ExpressionCalc helper = new ExpressionCalc();
	public Toolbar toolbar;
	public ImageButton remove;
	public Button salary, bonus, insurance, jizh;
	public TextView netIncome, tax, rate;

	public int themeStyle, themeColor6;

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tax0) {
			if (stringBuilder.length() < 10) helper.appendToken("0", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax1) {
			if (stringBuilder.length() < 10) helper.appendToken("1", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax2) {
			if (stringBuilder.length() < 10) helper.appendToken("2", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax3) {
			if (stringBuilder.length() < 10) helper.appendToken("3", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax4) {
			if (stringBuilder.length() < 10) helper.appendToken("4", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax5) {
			if (stringBuilder.length() < 10) helper.appendToken("5", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax6) {
			if (stringBuilder.length() < 10) helper.appendToken("6", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax7) {
			if (stringBuilder.length() < 10) helper.appendToken("7", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax8) {
			if (stringBuilder.length() < 10) helper.appendToken("8", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax9) {
			if (stringBuilder.length() < 10) helper.appendToken("9", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.tax_remove) {
			// Removes only the last character; if that empties the buffer, refreshDisplay puts
			// back "0".
			if (stringBuilder.length() != 0) stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
			refreshDisplay();
		} else if (id == R.id.point) {
			// On an empty buffer the point key adds "0." so the text never starts with a bare '.';
			// otherwise "." is appended under the same 10-character cap.
			if (stringBuilder.length() == 0) helper.appendToken("0.", stringBuilder);
			else if (stringBuilder.length() > 0 && stringBuilder.length() < 10)
				helper.appendToken(".", stringBuilder);
			refreshDisplay();
		} else if (id == R.id.taxtype0) {
			// Exactly one of salary, insurance and bonus is selected by these branches, and
			// taxtype3 clears all three. Only taxtype3 passes true to
			// ButtonStateHelper.applyState.
			salary.setSelected(true);
			insurance.setSelected(false);
			bonus.setSelected(false);
			ButtonStateHelper.applyState(jizh, false, stringBuilder, 0);
		} else if (id == R.id.taxtype1) {
			salary.setSelected(false);
			insurance.setSelected(true);
			bonus.setSelected(false);
			ButtonStateHelper.applyState(jizh, false, stringBuilder, 0);
		} else if (id == R.id.taxtype2) {
			salary.setSelected(false);
			insurance.setSelected(false);
			bonus.setSelected(true);
			ButtonStateHelper.applyState(jizh, false, stringBuilder, 0);
		} else if (id == R.id.taxtype3) {
			salary.setSelected(false);
			insurance.setSelected(false);
			bonus.setSelected(false);
			ButtonStateHelper.applyState(jizh, true, stringBuilder, 0);
		}
	}

	/**
	 * Normalises the buffer before display: empty becomes "0", and a leading zero not followed by
	 * '.' is dropped, so "07" becomes "7" while "0.5" stays.
	 */
	public final void refreshDisplay() {
		if (stringBuilder.length() == 0) {
			stringBuilder.append(0);
		} else if (stringBuilder.length() > 1 && stringBuilder.charAt(0) == '0' && stringBuilder.charAt(1) != '.') {
			stringBuilder.delete(0, 1);
		}
		// The buffer is written to the first selected field in the order salary, insurance, bonus;
		// with none of them selected it goes to jizh.
		if (salary.isSelected()) {
			salary.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
			cal();
		} else if (insurance.isSelected()) {
			insurance.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
			cal();
		} else if (bonus.isSelected()) {
			bonus.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
			cal();
		} else {
			jizh.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
			cal();
		}
	}

	/**
	 * Field texts carry the ',' grouping added by groupDigitsLocale, so it is removed before
	 * Double.parseDouble. Any parse failure is caught and printed, and the result views keep their
	 * previous text.
	 */
	public final void cal() {
		try {
			double income = Double.parseDouble(salary.getText().toString().replace(",", ""));
			double insurance_double = Double.parseDouble(insurance.getText().toString().replace(",", ""));
			double bonus_double = Double.parseDouble(bonus.getText().toString().replace(",", ""));
			double jizh_double = Double.parseDouble(jizh.getText().toString().replace(",", ""));
			double neededIncome = income - insurance_double - bonus_double;
			// getTax leaves the taxable amount less its tax, so realTax is the income after tax.
			double realTax = getTax(neededIncome, jizh_double) + insurance_double;
			// Locale.CHINA fixes '.' as the decimal separator in "%.2f", so the output never
			// contains a ',' other than the grouping that cal strips.
			netIncome.setText(ExpressionCalc.groupDigitsLocale(getContext(), String.format(Locale.CHINA, "%.2f", realTax), ","));
			rate.setText(ExpressionCalc.groupDigitsLocale(getContext(), String.format(Locale.CHINA, "%.2f", (rateOf(getPos(neededIncome, jizh_double)) * 100)), ",") + "%");
			// Shows income less bonus less realTax. For example, income 10000, bonus 0 and realTax
			// 9000 gives "1,000.00".
			tax.setText(ExpressionCalc.groupDigitsLocale(getContext(), String.format(Locale.CHINA, "%.2f", (income - bonus_double - realTax)), ","));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Upper bounds of levels 0 to 6; an index of 7 or more throws ArrayIndexOutOfBoundsException.
	 * getPos and getTax take the level-0 bound from their threshold argument and read entries 1 to
	 * 6 here.
	 */
	public static int thresholdOf(int level) {
		return new int[]{5000, 8000, 17000, 30000, 40000, 60000, 85000}[level];
	}

	/**
	 * Holds one more entry than thresholdOf, because level 7 has no upper bound; level 0 has rate
	 * 0.
	 */
	public static double rateOf(int level) {
		return new double[]{0, 0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45}[level];
	}


	/**
	 * Returns the first level whose upper bound is at least neededIncome. For 10000 with threshold
	 * 5000, the checks pass 5000 and 8000 and stop at 17000, giving level 2. Comparisons use <=,
	 * so an amount exactly on a bound stays in the lower level, and anything above 85000 is level
	 * 7.
	 */
	public static int getPos(double neededIncome, double threshold) {
		if (neededIncome <= threshold) return 0;
		if (neededIncome <= thresholdOf(1)) return 1;
		if (neededIncome <= thresholdOf(2)) return 2;
		if (neededIncome <= thresholdOf(3)) return 3;
		if (neededIncome <= thresholdOf(4)) return 4;
		if (neededIncome <= thresholdOf(5)) return 5;
		if (neededIncome <= thresholdOf(6)) return 6;
		return 7;
	}

	/**
	 * Calls bracketAmount once per band, from the reached level down to level 1, passing the band
	 * width and the running amount. The top band's width is neededIncome minus that level's lower
	 * bound. For 10000 with threshold 5000 (level 2), the calls are bracketAmount(2000, 10000, 2)
	 * and then bracketAmount(3000, result, 1). Level 0 returns the amount unchanged.
	 */
	public static double getTax(double neededIncome, double threshold) {
		switch (getPos(neededIncome, threshold)) {
			case 0 -> {
				return neededIncome;
			}
			case 1 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 2 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 3 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(2), neededIncome, 3);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(2) - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 4 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(3), neededIncome, 4);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(3) - thresholdOf(2), neededIncome, 3);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(2) - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 5 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(4), neededIncome, 5);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(4) - thresholdOf(3), neededIncome, 4);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(3) - thresholdOf(2), neededIncome, 3);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(2) - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 6 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(5), neededIncome, 6);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(5) - thresholdOf(4), neededIncome, 5);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(4) - thresholdOf(3), neededIncome, 4);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(3) - thresholdOf(2), neededIncome, 3);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(2) - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			case 7 -> {
				neededIncome = CollectionUtils.bracketAmount(neededIncome - thresholdOf(6), neededIncome, 7);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(6) - thresholdOf(5), neededIncome, 6);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(5) - thresholdOf(4), neededIncome, 5);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(4) - thresholdOf(3), neededIncome, 4);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(3) - thresholdOf(2), neededIncome, 3);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(2) - thresholdOf(1), neededIncome, 2);
				neededIncome = CollectionUtils.bracketAmount(thresholdOf(1) - threshold, neededIncome, 1);
				return neededIncome;
			}
			default -> {
				return 0;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadConfig();
		// Back finishes the whole activity with its exit transition instead of popping navigation.
		// Registering with this fragment as owner removes the callback once the fragment is
		// destroyed.
		OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				requireActivity().finishAfterTransition();
			}
		};
		requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

	}

	@Override
	public final void loadConfig() {
		themeStyle = CalculateConstants.themeType;
		themeColor6 = CalculateConstants.customColor;
		int colorA = AppUtils.resolveColor(themeStyle, themeColor6, requireContext());
		if (colorA == 0) {
			colorA = requireContext().getColor(R.color.colorReason);
		} else {
			colorA = AppUtils.resolveColor(themeStyle, themeColor6, requireContext());
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tax_main, container, false);
		View appbar = view.findViewById(R.id.taxAppbar);
		View blurView = view.findViewById(R.id.blur_view0);
		View v = requireActivity().getWindow().getDecorView().getRootView();
		// The insets listener sits on the window's root view and is given both the blur view and
		// the app bar.
		ViewCompat.setOnApplyWindowInsetsListener(v, new InsetsMarginListener(blurView, appbar, 5));
		applyBlur(view.findViewById(R.id.taxBlurView), view);
		remove = view.findViewById(R.id.tax_remove);
		Button point = view.findViewById(R.id.point);
		Button num0 = view.findViewById(R.id.tax0);
		Button num1 = view.findViewById(R.id.tax1);
		Button num2 = view.findViewById(R.id.tax2);
		Button num3 = view.findViewById(R.id.tax3);
		Button num4 = view.findViewById(R.id.tax4);
		Button num5 = view.findViewById(R.id.tax5);
		Button num6 = view.findViewById(R.id.tax6);
		Button num7 = view.findViewById(R.id.tax7);
		Button num8 = view.findViewById(R.id.tax8);
		Button num9 = view.findViewById(R.id.tax9);
		salary = view.findViewById(R.id.taxtype0);
		insurance = view.findViewById(R.id.taxtype1);
		bonus = view.findViewById(R.id.taxtype2);
		jizh = view.findViewById(R.id.taxtype3);
		rate = view.findViewById(R.id.tax_real_rate);
		tax = view.findViewById(R.id.tax_real_tax);
		netIncome = view.findViewById(R.id.tax_real_income);

		point.setOnClickListener(this);
		num0.setOnClickListener(this);
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);
		salary.setOnClickListener(this);
		insurance.setOnClickListener(this);
		bonus.setOnClickListener(this);
		jizh.setOnClickListener(this);
		remove.setOnClickListener(this);
		// Only the delete key has a long-click handler; it clears the whole buffer.
		remove.setOnLongClickListener(this);
		toolbar = view.findViewById(R.id.taxToolbar);
		((FinancialActivity) requireActivity()).setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new ClickHandler(5, this));
		// A resolved colour of 0 leaves the layout's own colours in place.
		int colorA = AppUtils.resolveColor(themeStyle, themeColor6, requireContext());
		if (colorA != 0) {
			remove.setBackgroundColor(colorA);
			netIncome.setTextColor(colorA);
			rate.setTextColor(colorA);
			tax.setTextColor(colorA);
		}

		// Salary starts selected and showing 10000 while the buffer is "0", so the first key press
		// rewrites salary from the buffer instead of extending 10000. cal fills the results from
		// the starting field texts.
		salary.setSelected(true);
		salary.setText("10000");
		stringBuilder.replace(0, stringBuilder.length(), "0");
		cal();
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// After this, any click handler would fail on these null fields until onCreateView runs
		// again.
		toolbar = null;
		remove = null;
		salary = null;
		bonus = null;
		insurance = null;
		jizh = null;
		netIncome = null;
		tax = null;
		rate = null;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Clears the whole buffer; refreshDisplay then restores "0". Returning true consumes the
		// event, so no ordinary click follows the long press.
		if (v.getId() == R.id.tax_remove) {
			stringBuilder.delete(0, stringBuilder.length());
			refreshDisplay();
		}
		return true;
	}
}
