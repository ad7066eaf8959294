/*
 * Drives a unit converter screen with two value buttons and two unit buttons. Keypad clicks edit
 * inputBuffer, and updateDisplay writes the buffer into whichever value button is selected and
 * fills the other with the converted amount. convertAmount does the conversion: it evaluates the
 * text with ExpressionParser and scales it by the multipliers of the two unit indices. Those
 * indices live in CalculateConstants.convertMemoryIndexL and convertMemoryIndexR, static state
 * that is also sent to the unit picker opened from the unit buttons. The framework calls
 * onCreateView before onViewCreated, so loadConfig fills the theme fields before the delete button
 * colour is resolved. onViewCreated binds every view field that onClick, updateDisplay and
 * refreshUnitLabels later use.
 */
package app.ui.converter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.storage.ExpressionCalc;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import androidx.core.view.ViewCompat;

import eightbitlab.com.blurview.BlurView;

import app.util.ButtonStateHelper;

import widgets.InsetsApplier;

import java.util.ArrayList;

import expression.ExpressionParser;

import app.layout.AppUtils;

public class CalculatorFragment extends CalcBaseFragment {
    public ImageButton deleteButton;
    public Button leftUnitButton;
    public Button rightUnitButton;
    /**
     * Theme values copied in loadConfig and passed to AppUtils.resolveColor in onViewCreated.
     */
    public int themeFirst;
    public int themeSecond;
    public Button targetModeButton;
    public Button sourceModeButton;
    /**
     * Display names filled in onViewCreated and handed to the picker; their order must match the
     * multiplier array in convertAmount, since both are indexed by the same convertMemoryIndex
     * values.
     */
    public final ArrayList unitNames = new ArrayList();
    /**
     * Raw typed text; onClick stops appending once it reaches 15 characters, and updateDisplay
     * normalises leading zeros.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final ExpressionCalc numberFormatter = new ExpressionCalc();
    public View contentView;

    /**
     * Returns the value of the expression in value converted between two unit indices. When
     * isDirectDirection is true, value is read in the source unit and returned in the target unit;
     * false does the reverse, so callers pass the same left/right pair in both modes. Returns
     * "0000" for empty input or an index past the table, and "err" when parsing fails.
     */
    public final String convertAmount(String value, int sourceUnitIndex, int targetUnitIndex, boolean isDirectDirection) {
        String decimalQuantAfter;
        // Grouping commas are removed because refreshUnitLabels and the swap branch pass button
        // text already formatted by groupDigitsLocale.
        String inputValue = value.replaceAll(",", "");
        // Scale factor of each unit, indexed like unitNames
        double[] unitMultipliers = {0.0001220703125d, 0.0009765625d, 0.001953125d, 0.00390625d, 1.0d, 1024.0d, 1048576.0d, 1.073741824E9d, 1.099511627776E12d, 1.125899906842624E15d};
        int unitCount = unitMultipliers.length;
        if (inputValue.isEmpty() || sourceUnitIndex >= unitCount || targetUnitIndex >= unitCount) {
            return "0000";
        }
        double result;
        try {
            ExpressionParser parser = new ExpressionParser(inputValue);
            result = parser.parse().evaluate();
            if (isDirectDirection) {
                // Example: value 3, source index 5 (1024.0), target index 4 (1.0) gives 3 * 1024.0
                // / 1.0 = 3072.
                result = (result * unitMultipliers[sourceUnitIndex]) / unitMultipliers[targetUnitIndex];
            } else {
                // Same indices in reverse: 3072 * 1.0 / 1024.0 = 3, so the left-hand amount is
                // recovered from the right-hand one.
                result = (result * unitMultipliers[targetUnitIndex]) / unitMultipliers[sourceUnitIndex];
            }
        } catch (Exception e) {
            // Any parse or evaluation failure becomes the string "err", which the caller then
            // shows on the other button.
            e.printStackTrace();
            return "err";
        }
        // Values below 1e-11, including zero and every negative result, skip rounding and keep the
        // Double.toString form; for example 0.0 stays "0.0" and 1e-12 shows as "1.0E-12".
        if (result < 1.0E-11d) {
            decimalQuantAfter = Double.toString(result);
        } else {
            String resultString = Double.toString(result);
            int decimalPlaces = 11;
            // Larger values are rounded to 11 decimal places from their Double.toString text.
            decimalQuantAfter = this.numberFormatter.roundToScale(decimalPlaces, resultString);
        }
        return decimalQuantAfter;
    }

    /**
     * Runs after every keypad edit: it normalises inputBuffer, shows it on the selected value
     * button and shows its conversion on the other one.
     */
    public final void updateDisplay() {
        StringBuilder stringBuilder = this.inputBuffer;
        int currentLength = stringBuilder.length();
        // An empty buffer, after deleting the last character or a long-press clear, is shown as
        // "0".
        if (currentLength == 0) {
            stringBuilder.append(0);
        } else if (stringBuilder.length() > 1 && stringBuilder.charAt(0) == '0' && stringBuilder.charAt(1) != '.') {
            stringBuilder.delete(0, 1);
        }
        // Selection decides direction: typing on sourceModeButton converts left to right, and
        // typing on targetModeButton converts right back to left with isDirectDirection false.
        if (this.sourceModeButton.isSelected()) {
            Button toButtonView = this.sourceModeButton;
            String bufferValue = stringBuilder.toString();
            String separator = ",";
            toButtonView.setText(ExpressionCalc.groupDigitsLocale(getContext(), bufferValue, separator));
            Button fromButtonView = this.targetModeButton;
            int sourceIndex = CalculateConstants.convertMemoryIndexL;
            int targetIndex = CalculateConstants.convertMemoryIndexR;
            String convertedValue = convertAmount(stringBuilder.toString(), sourceIndex, targetIndex, true);
            fromButtonView.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedValue, separator));
            return;
        }
        Button fromButtonView2 = this.targetModeButton;
        String bufferValue2 = stringBuilder.toString();
        String separator2 = ",";
        fromButtonView2.setText(ExpressionCalc.groupDigitsLocale(getContext(), bufferValue2, separator2));
        Button toButtonView2 = this.sourceModeButton;
        int sourceIndex2 = CalculateConstants.convertMemoryIndexL;
        int targetIndex2 = CalculateConstants.convertMemoryIndexR;
        String convertedValue2 = convertAmount(stringBuilder.toString(), sourceIndex2, targetIndex2, false);
        toButtonView2.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedValue2, separator2));
    }

    /**
     * Shows the unit names for the current global indices, then recomputes the unselected value
     * from the selected button's displayed text rather than from inputBuffer. That displayed text
     * may carry grouping commas, which convertAmount strips.
     */
    public final void refreshUnitLabels() {
        this.leftUnitButton.setText((CharSequence) this.unitNames.get(CalculateConstants.convertMemoryIndexL));
        this.rightUnitButton.setText((CharSequence) this.unitNames.get(CalculateConstants.convertMemoryIndexR));
        if (this.sourceModeButton.isSelected()) {
            Button toButton = this.targetModeButton;
            int sourceIndex = CalculateConstants.convertMemoryIndexL;
            int targetIndex = CalculateConstants.convertMemoryIndexR;
            String convertedAmount = convertAmount(this.sourceModeButton.getText().toString(), sourceIndex, targetIndex, true);
            toButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedAmount, ","));
            return;
        }
        Button toButton2 = this.sourceModeButton;
        int sourceIndex2 = CalculateConstants.convertMemoryIndexL;
        int targetIndex2 = CalculateConstants.convertMemoryIndexR;
        String convertedAmount2 = convertAmount(this.targetModeButton.getText().toString(), sourceIndex2, targetIndex2, false);
        toButton2.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedAmount2, ","));
    }

    @Override
    public final void loadConfig() {
        // Captured once per view creation, so later changes to these constants apply only after
        // the view is recreated.
        this.themeFirst = CalculateConstants.themeType;
        this.themeSecond = CalculateConstants.customColor;
    }

    @Override
    public final void onClick(View view) {
        // Every keypad, unit and mode button shares this listener, and the view id selects the
        // action.
        int viewId = view.getId();
        if (viewId == 2131362279) {
            // Swapping two equal units would change nothing, so the method returns without
            // recomputing.
            if (CalculateConstants.convertMemoryIndexL != CalculateConstants.convertMemoryIndexR) {
                CharSequence oldLeftText = this.leftUnitButton.getText();
                // Labels and indices are swapped together so the button captions keep matching the
                // indices convertAmount uses.
                int oldLeftIndex = CalculateConstants.convertMemoryIndexL;
                this.leftUnitButton.setText(this.rightUnitButton.getText());
                this.rightUnitButton.setText(oldLeftText);
                CalculateConstants.convertMemoryIndexL = CalculateConstants.convertMemoryIndexR;
                CalculateConstants.convertMemoryIndexR = oldLeftIndex;
                // After a swap the selected value stays put and only the opposite side is
                // recomputed in the current direction.
                if (this.sourceModeButton.isSelected()) {
                    Button toButton = this.targetModeButton;
                    int sourceIndex = CalculateConstants.convertMemoryIndexL;
                    int targetIndex = CalculateConstants.convertMemoryIndexR;
                    String convertedAmount = convertAmount(this.sourceModeButton.getText().toString(), sourceIndex, targetIndex, true);
                    toButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedAmount, ","));
                    return;
                }
                Button toButton2 = this.sourceModeButton;
                int sourceIndex2 = CalculateConstants.convertMemoryIndexL;
                int targetIndex2 = CalculateConstants.convertMemoryIndexR;
                String convertedAmount2 = convertAmount(this.targetModeButton.getText().toString(), sourceIndex2, targetIndex2, false);
                toButton2.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertedAmount2, ","));
                return;
            }
            return;
        }
        if (viewId == 2131362303) {
            // Once the buffer holds 15 characters, further keys are ignored, but the display is
            // still refreshed.
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("0", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362304) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("1", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362305) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("2", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362306) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("3", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362307) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("4", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362308) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("5", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362309) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("6", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362310) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("7", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362311) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("8", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362312) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("9", this.inputBuffer);
            }
            updateDisplay();
        } else if (viewId == 2131362313) {
            // Delete removes the last character; on an empty buffer nothing is removed, and
            // updateDisplay restores "0".
            StringBuilder temp = this.inputBuffer;
            int expLen = temp.length();
            if (expLen != 0) {
                temp.delete(temp.length() - 1, temp.length());
            }
            updateDisplay();
        } else if (viewId == 2131362314) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken(".", this.inputBuffer);
            }
            updateDisplay();
        } else {
            // Both unit label ids fall through the nested checks to the picker below, the two mode
            // ids switch which value button receives input, and any other id does nothing.
            if (viewId != 2131362439) {
                if (viewId != 2131362440) {
                    if (viewId == 2131363978) {
                        // sourceModeButton's selected flag is the single state that updateDisplay,
                        // refreshUnitLabels and the swap branch read to pick the conversion
                        // direction.
                        this.sourceModeButton.setSelected(true);
                        ButtonStateHelper.applySelection(this.targetModeButton, false, this.inputBuffer, 0);
                        return;
                    } else if (viewId == 2131363979) {
                        this.sourceModeButton.setSelected(false);
                        ButtonStateHelper.applySelection(this.targetModeButton, true, this.inputBuffer, 0);
                        return;
                    } else {
                        return;
                    }
                }
            }
            // Either unit button opens the same picker, which gets both current indices rather
            // than which side was tapped.
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", this.unitNames);
            intent.putExtra("index_Left", CalculateConstants.convertMemoryIndexL);
            intent.putExtra("index_Right", CalculateConstants.convertMemoryIndexR);
            intent.putExtra("index_Pager", 4);
            startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Runs first so themeFirst and themeSecond are set before onViewCreated resolves the
        // delete button colour.
        loadConfig();
        this.contentView = layoutInflater.inflate(2131558755, viewGroup, false);
        View statusView = this.contentView.findViewById(2131362315);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // The listener goes on the activity's root decor view, and the insets it receives are
        // applied through the view found as statusView.
        InsetsApplier insetsApplier = new InsetsApplier(statusView, 6);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        BlurView blurView = (BlurView) this.contentView.findViewById(2131362138);
        applyBlur(blurView, this.contentView);
        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // onViewCreated binds this reference again when the next view is created.
        this.deleteButton = null;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press on delete clears the whole buffer, after which updateDisplay shows "0". The
        // method returns true for every view, so long clicks are always consumed.
        if (view.getId() == 2131362313) {
            this.inputBuffer.delete(0, this.inputBuffer.length());
            updateDisplay();
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // unitNames belongs to the fragment and outlives its view, so it is emptied before
        // refilling to avoid duplicate entries when the view is recreated.
        if (this.unitNames.size() > 0) {
            this.unitNames.clear();
        }
        ArrayList arrayList = this.unitNames;
        // Ten names are added, one per multiplier in convertAmount and in the same order.
        arrayList.add(getString(2132017332));
        arrayList.add(getString(2132017158));
        arrayList.add(getString(2132018101));
        arrayList.add(getString(2132017165));
        arrayList.add(getString(2132017178));
        arrayList.add(getString(2132017184));
        arrayList.add(getString(2132017174));
        arrayList.add(getString(2132017221));
        arrayList.add(getString(2132017210));
        arrayList.add(getString(2132017166));
        this.leftUnitButton = (Button) view.findViewById(2131362439);
        this.rightUnitButton = (Button) view.findViewById(2131362440);
        this.deleteButton = (ImageButton) view.findViewById(2131362313);
        View decimalAddButton = (Button) view.findViewById(2131362314);
        Button digitZeroButton = (Button) view.findViewById(2131362303);
        Button digitOneButton = (Button) view.findViewById(2131362304);
        Button digitTwoButton = (Button) view.findViewById(2131362305);
        Button digitThreeButton = (Button) view.findViewById(2131362306);
        Button digitFourButton = (Button) view.findViewById(2131362307);
        Button digitFiveButton = (Button) view.findViewById(2131362308);
        Button digitSixButton = (Button) view.findViewById(2131362309);
        Button digitSevenButton = (Button) view.findViewById(2131362310);
        Button digitEightButton = (Button) view.findViewById(2131362311);
        Button digitNineButton = (Button) view.findViewById(2131362312);
        View swapUnitButton = (ImageButton) view.findViewById(2131362279);
        this.sourceModeButton = (Button) view.findViewById(2131363978);
        this.targetModeButton = (Button) view.findViewById(2131363979);
        // The fragment itself is the click listener for all these buttons, and onClick tells them
        // apart by id.
        this.deleteButton.setOnClickListener(this);
        decimalAddButton.setOnClickListener(this);
        digitZeroButton.setOnClickListener(this);
        digitOneButton.setOnClickListener(this);
        digitTwoButton.setOnClickListener(this);
        digitThreeButton.setOnClickListener(this);
        digitFourButton.setOnClickListener(this);
        digitFiveButton.setOnClickListener(this);
        digitSixButton.setOnClickListener(this);
        digitSevenButton.setOnClickListener(this);
        digitEightButton.setOnClickListener(this);
        digitNineButton.setOnClickListener(this);
        this.sourceModeButton.setOnClickListener(this);
        this.targetModeButton.setOnClickListener(this);
        this.leftUnitButton.setOnClickListener(this);
        this.rightUnitButton.setOnClickListener(this);
        swapUnitButton.setOnClickListener(this);
        this.deleteButton.setOnLongClickListener(this);
        // Starting state: the left value is selected and shows "1", while the buffer is reset to
        // "0" for the next keypad input.
        this.sourceModeButton.setSelected(true);
        this.sourceModeButton.setText("1");
        this.inputBuffer.setLength(0);
        this.inputBuffer.append("0");
        // Shows the unit names and fills the right value by converting the "1" shown on the left.
        refreshUnitLabels();
        int alphaColor = AppUtils.resolveColor(this.themeFirst, this.themeSecond, requireContext());
        // A resolved colour of 0 leaves the delete button with its layout background.
        if (alphaColor == 0) {
            return;
        }
        this.deleteButton.setBackgroundColor(alphaColor);
    }
}
