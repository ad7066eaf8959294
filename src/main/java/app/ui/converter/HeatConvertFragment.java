/*
 * Implements a two-sided unit converter screen: a keypad edits a text buffer, the selected side
 * shows that buffer and the other side shows it converted. Each key press goes through onClick,
 * which edits inputBuilder and ends in trimLeadingZero; that calls refreshDisplay, which calls
 * updateButtonTexts and from there convertValue. convertValue reads degree-minute-second or
 * π-suffixed text with parseAngle, evaluates it with ExpressionParser and scales it through a
 * factor table indexed by unit position. The unit indexes live in static CalculateConstants fields
 * that loadConfig copies into leftIndex and rightIndex, and units 0 and 4 get their own input keys
 * and output formatting.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.layout.AppUtils;
import app.storage.ExpressionCalc;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import eightbitlab.com.blurview.BlurView;

import expression.ExpressionParser;
import widgets.InsetsApplier;
import app.logging.Logger2;


import java.util.ArrayList;
import java.util.regex.Pattern;

public class HeatConvertFragment extends CalcBaseFragment {

    /**
     * Theme values copied from CalculateConstants in loadConfig; onCreateView uses them once to
     * pick the delete key's background colour.
     */
    public int themeMode;
    public int themeColorIndex;

    /**
     * These two buttons show unit names from unitNames and open the unit picker when tapped; they
     * never hold numbers.
     */
    public Button leftValueButton;
    public Button rightValueButton;
    /**
     * These two buttons show the numbers: the selected one is the input side and shows
     * inputBuilder, the other shows the converted result.
     */
    public Button leftUnitButton;
    public Button rightUnitButton;
    /**
     * The label of this key switches between "." and "° ′ ″" in refreshSymbols, and onClick reads
     * that label to decide what to append.
     */
    public Button symbolButton;
    public Button piButton;
    public ImageButton deleteButton;
    /**
     * Positions into unitNames and convertFactors for each side, copied from CalculateConstants;
     * unitNames.get in refreshUnits needs them within 0..8.
     */
    public int leftIndex;
    public int rightIndex;
    /**
     * True when either side uses unit 0 or 4; the separator passed to groupDigitsLocale is then
     * empty instead of a comma.
     */
    public boolean hasAngleOrPi;

    public final ArrayList unitNames = new ArrayList<>();
    /**
     * Raw keypad text shared by every handler; trimLeadingZero refills it with "0" whenever an
     * edit leaves it empty.
     */
    public final StringBuilder inputBuilder = new StringBuilder();
    public final ExpressionCalc numberFormatter = new ExpressionCalc();

    /**
     * Turns degree-minute-second text or a π multiple into a plain decimal string; other text is
     * returned unchanged, and any parse failure gives "err". Example: "10°30′36″" splits into 10,
     * 30 and 36, giving 10 + 30/60 + 36/3600 = 10.51.
     */
    public static String parseAngle(String angleStr) {
        String result = angleStr;

        try {
            if (angleStr.matches(".*[°′″].*")) {  //角度
                if (!Pattern.matches(".*[°′″].*", angleStr)) {
                    return result;
                }

                // Trailing empty pieces are dropped by split, so "30°" gives one part and "30°15′"
                // gives two, 30 + 15/60 = 30.25.
                String[] parts = angleStr.split("[°′″]");
                if (parts.length == 1) {
                    result = parts[0];
                } else if (parts.length == 2) {
                    double degrees = Double.parseDouble(parts[0]);
                    double minutes = Double.parseDouble(parts[1]);
                    result = String.valueOf(degrees + minutes / 60);
                } else if (parts.length == 3) {
                    double degrees = Double.parseDouble(parts[0]);
                    double minutes = Double.parseDouble(parts[1]);
                    double seconds = Double.parseDouble(parts[2]);
                    result = String.valueOf(degrees + minutes / 60 + seconds / 3600);
                } else {
                    result = "err";
                }

            } else if (angleStr.endsWith("π")) {  //弧度
                if (angleStr.endsWith("π")) {
                    // A bare "π" has no coefficient and counts as 1; "2π" gives 2 × Math.PI =
                    // 6.283185307179586.
                    double coefficient = angleStr.length() > 1 ?
                            Double.parseDouble(angleStr.substring(0, angleStr.length() - 1)) : 1;
                    result = String.valueOf(Math.PI * coefficient);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The log message is worded by whether the input held degree marks; the caller only
            // sees "err".
            Logger2.root.error((angleStr.matches(".*[°′″].*") ? "角度" : "弧度") + "制转换出现错误", new Object[0]);
            result = "err";
        }

        return result;
    }

    /**
     * Adapts the keypad to the unit of the selected side: unit 0 turns the symbol key into the
     * degree-mark key, and unit 4 shows the π key. Each test pairs an index with its button's
     * selection state, so only the selected side counts.
     */
    public final void refreshSymbols() {
        boolean showDegree = ((leftIndex == 0 && this.leftUnitButton.isSelected()) ||
                (rightIndex == 0 && rightUnitButton.isSelected()));
        symbolButton.setText(showDegree ? "° ′ ″" : ".");

        boolean shouldShowPi = ((leftIndex == 4 && this.leftUnitButton.isSelected()) ||
                (rightIndex == 4 && rightUnitButton.isSelected()));
        piButton.setVisibility(shouldShowPi ? View.VISIBLE : View.GONE);
    }

    // 热单位转换
    public final String convertValue(String inputStr, int fromIndex, int toIndex, boolean mode) {
        // Grouping commas from the display are stripped before parsing, then degree or π notation
        // is reduced to a decimal.
        String angleParsed = parseAngle(inputStr.replaceAll(",", ""));
        Logger2.tag("HeatConvert左右单位").log(fromIndex + "," + toIndex);

        // The value is multiplied by the source unit's factor and divided by the target unit's
        // factor. From unit 0 to unit 2, 3 becomes 3 × 1.0 / 0.016666666666666666 ≈ 180.
        double[] convertFactors = {1.0, 1.0, 0.016666666666666666, 0.0002777777777777778, 57.29577951308232,
                0.05729577951308232, 0.9, 360.0, 90.0};

        // The table has nine entries, matching the nine names added to unitNames in onCreateView.
        final int HEAT_UNIT_COUNT = convertFactors.length;

        // Empty text or an index at or beyond the table length returns "0000" without evaluating
        // anything.
        if (!angleParsed.isEmpty() && (fromIndex < HEAT_UNIT_COUNT) && (toIndex < HEAT_UNIT_COUNT)) {
            double resultValue = 0;

            try {
                // The parsed text is evaluated by ExpressionParser before scaling, and the
                // division by the target factor goes through safeDivide; any exception there
                // yields "err".
                resultValue = math.MathUtils.safeDivide(
                        new ExpressionParser(angleParsed).parse().evaluate() * convertFactors[fromIndex], convertFactors[toIndex]);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.tag("HeatConvert出现计算错误").log("convertHeat_ERR");
                return "err";
            }

            // Values under 1E-11, zero and negatives included, come straight from Double.toString;
            // larger ones go through roundToScale with scale 11.
            if (resultValue < 1E-11) {
                Logger2.tag("HeatConvert计算结果1").log(Double.toString(resultValue));
                return Double.toString(resultValue);

            } else {
                Logger2.tag("HeatConvert计算结果2").log(Double.toString(resultValue));
                return numberFormatter.roundToScale(11, Double.toString(resultValue));
            }

        } else {
            return "0000";
        }
    }

    /**
     * Normalises the buffer after every edit and then redraws: empty becomes "0", and a leading
     * zero is removed unless the text starts "0." or "0°". Example: "07" becomes "7" while "0.5"
     * stays.
     */
    public final void trimLeadingZero() {
        if (inputBuilder.length() == 0) {
            inputBuilder.append("0");
        } else if (inputBuilder.length() > 1 && inputBuilder.charAt(0) == '0' &&
                inputBuilder.charAt(1) != '.' && inputBuilder.charAt(1) != '°') {
            inputBuilder.deleteCharAt(0);
        }

        refreshDisplay();
    }

    /**
     * Sends the buffer to whichever number button is selected and the conversion to the other,
     * passing the indexes in matching order.
     */
    public final void refreshDisplay() {
        if (leftUnitButton.isSelected()) {
            updateButtonTexts(leftUnitButton, rightUnitButton, inputBuilder.toString(),
                    leftIndex, rightIndex, hasAngleOrPi);
        } else {
            updateButtonTexts(rightUnitButton, leftUnitButton, inputBuilder.toString(),
                    rightIndex, leftIndex, hasAngleOrPi);
        }
    }

    // 更新按钮文本
    public final void updateButtonTexts(Button activeButton, Button inactiveButton, String inputBuilder,
                                        int activeIndex, int inactiveIndex, boolean angleOrPi) {
        // With the calls made by refreshDisplay, activeButton is always the selected one, so
        // sourceIdx is activeIndex and targetIdx is inactiveIndex.
        int sourceIdx = activeButton.isSelected() ? activeIndex : inactiveIndex;
        int targetIdx = activeButton.isSelected() ? inactiveIndex : activeIndex;
        String decSep = angleOrPi ? "" : ","; // 小数分组符

        activeButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuilder, decSep));

        // Both sides on unit 0 need no scaling, so the other side repeats the typed text, degree
        // marks included.
        if (activeIndex == 0 && inactiveIndex == 0) {

            String decimalSeparator = !angleOrPi ? "," : "";
            inactiveButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuilder, decimalSeparator));

        } else if (activeIndex != 0 && inactiveIndex == 0) {

            // If the input side's text holds degree marks while its unit is not 0, it is redrawn
            // as the decimal value from parseAngle.
            if (activeButton.getText().toString().matches(".*[°′″].*")) {
                String converted = parseAngle(inputBuilder); //转换为数字并配合groupDigits化为当前地区显示格式
                activeButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            }

            // The converted number is then rewritten in degree-minute-second form for the unit-0
            // side.
            String convertedText = convertValue(inputBuilder, sourceIdx, targetIdx, true);

            // One second and one minute as fractions of a degree; the loop below counts them
            // greedily, minutes first, then seconds.
            double[] units = {(1 / 3600.0), (1 / 60.0)}; // 秒, 分
            int[] counts = new int[2];

            try {
                // Only text with exactly one dot is split into parts; text without a dot just gets
                // a degree mark appended.
                if (convertedText.matches("^[^.]*\\.[^.]*$")) { // 包含小数
                    double value = Double.parseDouble(convertedText);
                    int degrees = (int) value;
                    double remaining = value - degrees;

                    // Example: 1.5 gives degrees 1 and remaining 0.5, which holds thirty minutes
                    // and no seconds, so the text becomes 1°30′. The 1e-9 slack lets a remainder
                    // left just under a unit by floating-point error still count that unit.
                    for (int i = 1; i >= 0; i--) {
                        while (remaining + 1e-9 >= units[i]) {
                            remaining -= units[i];
                            counts[i]++;
                        }
                    }

                    // With no whole minutes and no seconds, only the degrees are shown.
                    if (counts[1] == 0 && counts[0] == 0) {
                        convertedText = degrees + "°";
                    } else if (counts[0] == 0) {
                        convertedText = degrees + "°" + counts[1] + "′";
                    } else {
                        convertedText = degrees + "°" + counts[1] + "′" + counts[0] + "″";
                    }

                } else {
                    convertedText += "°";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger2.root.error("把数字转角度制符号出现错误", new Object[0]);
            }

            String dSep = !angleOrPi ? "," : "";
            inactiveButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedText, dSep));

        } else if (activeIndex != 4 && inactiveIndex == 4) {

            // If the input side's text ends in π while its unit is not 4, it is redrawn as the
            // decimal value from parseAngle.
            if (activeButton.getText().toString().endsWith("π")) {
                String converted = parseAngle(inputBuilder);
                activeButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            }

            // Output for the unit-4 side is shown as a plain number, with no π suffix.
            String convertedText = convertValue(inputBuilder, sourceIdx, targetIdx, true);
            String dSep = !angleOrPi ? "," : "";
            inactiveButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedText, dSep));

        } else {
            // All other pairs, including unit 0 or 4 on the input side with an ordinary unit
            // opposite, show only the scaled number.
            String convertedText = convertValue(inputBuilder, sourceIdx, targetIdx, true);
            inactiveButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedText, ","));
        }
    }

    @Override
    public final void loadConfig() {
        themeMode = CalculateConstants.themeMode;
        themeColorIndex = CalculateConstants.themeType;

        leftIndex = CalculateConstants.convertAngleIndexL;
        rightIndex = CalculateConstants.convertAngleIndexR;

        hasAngleOrPi = (leftIndex == 0 || rightIndex == 0 ||
                leftIndex == 4 || rightIndex == 4);
    }

    /**
     * Re-reads the indexes before labelling, so the unit names, converted value and special keys
     * all follow the current CalculateConstants indexes.
     */
    public final void refreshUnits() {
        loadConfig();

        this.leftValueButton.setText((CharSequence) this.unitNames.get(leftIndex));
        this.rightValueButton.setText((CharSequence) this.unitNames.get(rightIndex));

        refreshDisplay();
        refreshSymbols();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.convert_hz:
                // Swapping equal units would change nothing, so it is skipped. The swap writes the
                // new order back to CalculateConstants and reloads the fields from it; the buffer
                // stays on the selected side and is converted the other way.
                if (this.leftIndex != this.rightIndex) {
                    CharSequence temp = this.leftValueButton.getText();
                    int previousLeft = this.leftIndex;
                    this.leftValueButton.setText(this.rightValueButton.getText());
                    this.rightValueButton.setText(temp);
                    CalculateConstants.convertAngleIndexL = this.rightIndex;
                    CalculateConstants.convertAngleIndexR = previousLeft;
                    this.leftIndex = CalculateConstants.convertAngleIndexL;
                    this.rightIndex = CalculateConstants.convertAngleIndexR;
                    refreshSymbols();
                    refreshDisplay();
                    return;
                }
                return;

            // 编辑区组件和小数分组符等
            case R.id.convert_digit_left:
                // Input is capped at 15 characters; trimLeadingZero still runs, so the display
                // refreshes even when the digit is refused.
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("0", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_one:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("1", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_two:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("2", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_three:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("3", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_four:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("4", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_five:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("5", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_six:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("6", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_seven:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("7", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_eight:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("8", inputBuilder);
                }
                trimLeadingZero();

                break;
            case R.id.convert_digit_left_nine:
                if (this.inputBuilder.length() < 15) {
                    numberFormatter.appendToken("9", inputBuilder);
                }
                trimLeadingZero();

                break;

            case R.id.convert_chain:
                // Removes the last character; a buffer emptied this way is refilled with "0" by
                // trimLeadingZero.
                if (this.inputBuilder.length() != 0) {
                    this.inputBuilder.delete(this.inputBuilder.length() - 1, this.inputBuilder.length());
                }
                trimLeadingZero();

                break;
            case R.id.convert_mohu_left:
                //角度相关
                if (this.inputBuilder.length() < 15) {  //点、度分秒
                    // The key's label, set by refreshSymbols, chooses between a decimal point and
                    // degree marks.
                    if (".".equals(symbolButton.getText().toString())) {
                        numberFormatter.appendToken(".", inputBuilder);
                    } else {
                        String temp = this.inputBuilder.toString();
                        // Each mark is added at most once, in the order °, ′, ″, and only right
                        // after a digit. Example: "12" becomes "12°", then typing 30 and pressing
                        // again gives "12°30′".
                        if (Pattern.matches(".*[0-9]$", temp) && !temp.contains("°")) {
                            this.inputBuilder.append("°");
                        } else if (Pattern.matches(".*[0-9]$", temp) && temp.contains("°") && !temp.contains("′")) {
                            this.inputBuilder.append("′");
                        } else if (Pattern.matches(".*[0-9]$", temp) && temp.contains("°") && temp.contains("′") && !temp.contains("″")) {
                            this.inputBuilder.append("″");
                        }
                    }
                }
                trimLeadingZero();

                break;
            case R.id.convert_pi:
                // At most one π is allowed in the buffer.
                if (!this.inputBuilder.toString().contains("π")) {
                    this.inputBuilder.append("π");
                }
                trimLeadingZero();

                break;

            // 左单位，右单位，和选择按钮
            case R.id.convert_left:
            case R.id.convert_right:
                // Both label buttons open the same picker activity, which receives the names, both
                // current indexes and the value 11 under index_Pager.
                Intent dialog = new Intent(getActivity(), DataSelectDialog.class);
                dialog.putStringArrayListExtra("list_data", this.unitNames);
                dialog.putExtra("index_Left", this.leftIndex);
                dialog.putExtra("index_Right", this.rightIndex);
                dialog.putExtra("index_Pager", 11);
                startActivity(dialog);
                return;

            case R.id.left_lock:
                // Makes the left number button the input side, adapts the special keys to its unit
                // and empties the buffer; the display is redrawn on the next key press.
                this.leftUnitButton.setSelected(true);
                this.rightUnitButton.setSelected(false);
                refreshSymbols();
                this.inputBuilder.delete(0, this.inputBuilder.length());
                return;
            case R.id.right_lock:
                this.leftUnitButton.setSelected(false);
                this.rightUnitButton.setSelected(true);
                refreshSymbols();
                this.inputBuilder.delete(0, this.inputBuilder.length());
                return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The theme fields must be loaded before the colour lookup at the end of this method.
        loadConfig();

        View view = inflater.inflate(R.layout.fragment_angleconvert, viewGroup, false);
        final View parentLayout = view.findViewById(R.id.convert_root);
        final View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // Insets arrive at the activity's root view and are handed to this layout's root through
        // InsetsApplier.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsApplier(parentLayout, 1));

        // The list is a field that outlives the view, so it is cleared before refilling; its order
        // defines the indexes, with the first entry as unit 0 and the fifth as unit 4.
        if (!unitNames.isEmpty()) {
            unitNames.clear();
        }

        unitNames.add(getString(R.string.hot_degree));
        unitNames.add(getString(R.string.hot_Fahrenheit));
        unitNames.add(getString(R.string.hot_Rankine));
        unitNames.add(getString(R.string.hot_Newton));
        unitNames.add(getString(R.string.hot_Electric));
        unitNames.add(getString(R.string.hot_EquivalentWork));
        unitNames.add(getString(R.string.hot_KaiTerm));
        unitNames.add(getString(R.string.hot_Chain));
        unitNames.add(getString(R.string.hot_Chain2));

        leftValueButton = view.findViewById(R.id.convert_left);
        rightValueButton = view.findViewById(R.id.convert_right);
        deleteButton = view.findViewById(R.id.convert_chain);
        symbolButton = view.findViewById(R.id.convert_mohu_left);
        symbolButton.setText("° ′ ″");
        Button digit0Button = view.findViewById(R.id.convert_digit_left);
        Button digit1Button = view.findViewById(R.id.convert_digit_left_one);
        Button digit2Button = view.findViewById(R.id.convert_digit_left_two);
        Button digit3Button = view.findViewById(R.id.convert_digit_left_three);
        Button digit4Button = view.findViewById(R.id.convert_digit_left_four);
        Button digit5Button = view.findViewById(R.id.convert_digit_left_five);
        Button digit6Button = view.findViewById(R.id.convert_digit_left_six);
        Button digit7Button = view.findViewById(R.id.convert_digit_left_seven);
        Button digit8Button = view.findViewById(R.id.convert_digit_left_eight);
        Button digit9Button = view.findViewById(R.id.convert_digit_left_nine);
        piButton = view.findViewById(R.id.convert_pi);
        Button swapButton = view.findViewById(R.id.convert_hz);
        BlurView keyboardContainer = view.findViewById(R.id.top_keyboard);
        applyBlur(keyboardContainer, view);
        this.leftUnitButton = view.findViewById(R.id.left_lock);
        this.rightUnitButton = view.findViewById(R.id.right_lock);
        deleteButton.setOnClickListener(this);
        symbolButton.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        piButton.setOnClickListener(this);
        this.leftUnitButton.setOnClickListener(this);
        this.rightUnitButton.setOnClickListener(this);
        this.leftValueButton.setOnClickListener(this);
        this.rightValueButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);

        // The left number button starts as the input side with buffer "0"; refreshUnits then draws
        // both values, replacing the "1" label.
        this.leftUnitButton.setSelected(true);
        this.leftUnitButton.setText("1");

        this.inputBuilder.setLength(0);
        this.inputBuilder.append("0");
        refreshUnits();

        int themeColor = AppUtils.resolveColor(themeMode, themeColorIndex, requireContext());
        // A resolved colour of 0 leaves the delete key's background as the layout defines it.
        if (themeColor == 0) {
            return view;
        }

        this.deleteButton.setBackgroundColor(themeColor);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.deleteButton = null;
        this.symbolButton = null;
        this.piButton = null;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A long press on the delete key clears the whole buffer, which trimLeadingZero resets to
        // "0"; the event is reported as handled for any view.
        if (v.getId() == R.id.convert_chain) {
            this.inputBuilder.delete(0, this.inputBuilder.length());
            trimLeadingZero();
        }

        return true;
    }
}
