/*
 * Runs a power unit converter screen: a keypad builds a number in a text buffer, and two mode
 * buttons show that number and its conversion between two units chosen from an eight-entry list.
 * The chosen units live in the static fields CalculateConstants.convertPowerIndexL and
 * convertPowerIndexR, which are read on every conversion. onViewCreated must run before any click,
 * since it fills the unit list, binds the buttons and seeds the display. After that, onClick and
 * onLongClick edit the buffer and call updateDisplay, which formats the input and gets the other
 * side's text from convertValue, which scales the parsed amount by the ratio of two table factors.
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

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import app.layout.AppUtils;
import app.storage.ExpressionCalc;
import expression.ExpressionParser;
import widgets.InsetsApplier;
import app.logging.Logger2;
import app.util.ButtonStateHelper;

public class PowerConvertFragment extends CalcBaseFragment {
    public View fragmentView;
    public Button leftUnitButton, rightUnitButton, primaryModeButton, secondaryModeButton;
    public ImageButton deleteButton;
    /**
     * Holds the raw digits and decimal point typed by the user, without grouping commas; onClick
     * only appends while it is shorter than 15 characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * Copies of CalculateConstants.themeType and customColor taken by loadConfig before inflation,
     * later handed to AppUtils.resolveColor for the delete button background.
     */
    public int configFirst, configSecond;
    /**
     * Localized unit labels; each label's position is the unit index stored in the shared
     * constants and used to pick a factor in convertValue, so the order of add calls in
     * onViewCreated must match the factor table.
     */
    public final ArrayList unitNames = new ArrayList();
    public final ExpressionCalc numberFormatter = new ExpressionCalc();

    /**
     * Normalizes the buffer, then writes it to whichever mode button is selected and the converted
     * value to the other, with commas inserted by ExpressionCalc.groupDigitsLocale.
     */
    public final void updateDisplay() {
        // An empty buffer, as left by delete or a long press, becomes "0" so convertValue never
        // gets empty text from here; a leading zero followed by a digit is dropped, so "07" turns
        // into "7" while "0.7" is kept. Only one zero is removed per call.
        if (this.inputBuffer.length() == 0) {
            this.inputBuffer.append(0);
        } else if (this.inputBuffer.length() > 1 && this.inputBuffer.charAt(0) == '0' && this.inputBuffer.charAt(1) != '.') {
            this.inputBuffer.delete(0, 1);
        }
        String value;
        // The reversed flag follows the selection: true when the primary button holds the input,
        // false when the secondary does, and it decides which index convertValue treats as the
        // source unit.
        if (this.primaryModeButton.isSelected()) {
            Button button = this.primaryModeButton;
            button.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            Button button2 = this.secondaryModeButton;
            value = convertValue(inputBuffer.toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, true);
            button2.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
            return;
        }
        Button button3 = this.secondaryModeButton;
        button3.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
        Button button4 = this.primaryModeButton;
        value = convertValue(inputBuffer.toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, false);
        button4.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
    }

    /**
     * Sets both unit labels from the shared indices and recomputes the unselected side. Unlike
     * updateDisplay it reads the selected button's displayed text, which may carry grouping
     * commas; convertValue strips them before parsing. An index outside the eight labels makes
     * unitNames.get throw.
     */
    public final void refreshUnits() {
        this.leftUnitButton.setText((CharSequence) this.unitNames.get(CalculateConstants.convertPowerIndexL));
        Button button = this.rightUnitButton;
        button.setText((CharSequence) this.unitNames.get(CalculateConstants.convertPowerIndexR));
        String value;
        if (this.primaryModeButton.isSelected()) {
            Button button2 = this.secondaryModeButton;
            value = convertValue(this.primaryModeButton.getText().toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, true);
            button2.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
            return;
        }
        Button button3 = this.primaryModeButton;
        value = convertValue(this.secondaryModeButton.getText().toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, false);
        button3.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
    }

    @Override
    public final void loadConfig() {
        this.configFirst = CalculateConstants.themeType;
        this.configSecond = CalculateConstants.customColor;
    }

    /**
     * Branches on the view id: swap, delete, dot, the two unit buttons, the two mode buttons and
     * the ten digits. Delete and dot fall through to the shared updateDisplay call after the
     * nested checks; an id matching none of them changes nothing.
     */
    @Override
    public final void onClick(View v) {
        int v_id = v.getId();
        String value;
        if (v_id != R.id.btn_Change) {
            if (v_id != R.id.btn_Delete) {
                if (v_id != R.id.btn_Dot) {
                    if (v_id != R.id.btn_L_Unit && v_id != R.id.btn_R_Unit) {
                        int v_id2 = v.getId();
                        // Choosing a mode button flips the selection flags; the secondary button,
                        // its new state and the buffer are then passed to
                        // ButtonStateHelper.switchSelection.
                        if (v_id2 == R.id.btn_Front) {
                            this.primaryModeButton.setSelected(true);
                            ButtonStateHelper.switchSelection(this.secondaryModeButton, false, this.inputBuffer, 0);
                            return;
                        }
                        int v_id3 = v.getId();
                        if (v_id3 == R.id.btn_Post) {
                            this.primaryModeButton.setSelected(false);
                            ButtonStateHelper.switchSelection(this.secondaryModeButton, true, this.inputBuffer, 0);
                            return;
                        }
                        int v_id4 = v.getId();
                        // Each digit is appended only while the buffer has fewer than 15
                        // characters, but updateDisplay runs either way, so a full buffer still
                        // refreshes both buttons.
                        if (v_id4 == R.id.btn_0) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("0", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id5 = v.getId();
                        if (v_id5 == R.id.btn_1) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("1", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id6 = v.getId();
                        if (v_id6 == R.id.btn_2) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("2", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id7 = v.getId();
                        if (v_id7 == R.id.btn_3) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("3", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id8 = v.getId();
                        if (v_id8 == R.id.btn_4) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("4", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id9 = v.getId();
                        if (v_id9 == R.id.btn_5) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("5", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id10 = v.getId();
                        if (v_id10 == R.id.btn_6) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("6", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id11 = v.getId();
                        if (v_id11 == R.id.btn_7) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("7", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id12 = v.getId();
                        if (v_id12 == R.id.btn_8) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("8", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        int v_id13 = v.getId();
                        if (v_id13 == R.id.btn_9) {
                            if (this.inputBuffer.length() < 15) {
                                this.numberFormatter.appendToken("9", this.inputBuffer);
                            }
                            updateDisplay();
                            return;
                        }
                        return;
                    } else {
                        // Both unit buttons open DataSelectDialog with the label list, both
                        // current indices and 5 under "index_Pager"; this method does not change
                        // the indices itself.
                        Intent intent = new Intent(getActivity(), DataSelectDialog.class);
                        intent.putStringArrayListExtra("list_data", this.unitNames);
                        intent.putExtra("index_Left", CalculateConstants.convertPowerIndexL);
                        intent.putExtra("index_Right", CalculateConstants.convertPowerIndexR);
                        intent.putExtra("index_Pager", 5);
                        startActivity(intent);
                        return;
                    }
                } else if (this.inputBuffer.length() < 15) {
                    this.numberFormatter.appendToken(".", this.inputBuffer);
                }
            } else if (this.inputBuffer.length() != 0) {
                // Removes only the last character; when that empties the buffer, updateDisplay
                // restores it to "0".
                this.inputBuffer.delete(this.inputBuffer.length() - 1, this.inputBuffer.length());
            }
            updateDisplay();
            return;
        }
        // Swapping is skipped when both sides already use the same unit. Otherwise the labels and
        // the two shared indices are exchanged together so they stay in step, and the unselected
        // side is recomputed from the selected button's text with the new order; the input itself
        // is kept.
        if (CalculateConstants.convertPowerIndexL != CalculateConstants.convertPowerIndexR) {
            CharSequence rightUnit = this.leftUnitButton.getText();
            int tmp = CalculateConstants.convertPowerIndexL;
            this.leftUnitButton.setText(this.rightUnitButton.getText());
            this.rightUnitButton.setText(rightUnit);
            CalculateConstants.convertPowerIndexL = CalculateConstants.convertPowerIndexR;
            CalculateConstants.convertPowerIndexR = tmp;
            if (this.primaryModeButton.isSelected()) {
                Button button3 = this.secondaryModeButton;
                value = convertValue(this.primaryModeButton.getText().toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, true);
                button3.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
                return;
            }
            Button button4 = this.primaryModeButton;
            value = convertValue(this.secondaryModeButton.getText().toString(), CalculateConstants.convertPowerIndexL, CalculateConstants.convertPowerIndexR, false);
            button4.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // loadConfig runs first so the colour settings are captured before onViewCreated uses
        // them.
        loadConfig();
        this.fragmentView = layoutInflater.inflate(R.layout.fragment_powerconvert, viewGroup, false);
        View panelView = this.fragmentView.findViewById(R.id.panelView);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // The insets listener is attached to the activity's root decor view rather than the
        // fragment's, and InsetsApplier gets the panel to adjust along with the value 8.
        InsetsApplier insetsApplier = new InsetsApplier(panelView, 8);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        applyBlur((BlurView) this.fragmentView.findViewById(R.id.blurView), this.fragmentView);
        return this.fragmentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the delete button reference is released here; onViewCreated looks it up again for
        // the next view.
        this.deleteButton = null;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v.getId() == R.id.btn_Delete) {
            this.inputBuffer.delete(0, this.inputBuffer.length());
            updateDisplay();
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is rebuilt on every view creation so a recreated view does not append a second
        // copy of the labels.
        if (!this.unitNames.isEmpty()) {
            this.unitNames.clear();
        }
        this.unitNames.add(getString(R.string.Watt));
        this.unitNames.add(getString(R.string.KW));
        this.unitNames.add(getString(R.string.MKGF));
        this.unitNames.add(getString(R.string.Ftlbs));
        this.unitNames.add(getString(R.string.HP));
        this.unitNames.add(getString(R.string.CN));
        this.unitNames.add(getString(R.string.FPS));
        this.unitNames.add(getString(R.string.BTUs));

        this.leftUnitButton = (Button) view.findViewById(R.id.btn_L_Unit);
        this.rightUnitButton = (Button) view.findViewById(R.id.btn_R_Unit);
        this.deleteButton = (ImageButton) view.findViewById(R.id.btn_Delete);
        Button buttonDot = (Button) view.findViewById(R.id.btn_Dot);
        Button btn0 = (Button) view.findViewById(R.id.btn_0);
        Button btn1 = (Button) view.findViewById(R.id.btn_1);
        Button btn2 = (Button) view.findViewById(R.id.btn_2);
        Button btn3 = (Button) view.findViewById(R.id.btn_3);
        Button btn4 = (Button) view.findViewById(R.id.btn_4);
        Button btn5 = (Button) view.findViewById(R.id.btn_5);
        Button btn6 = (Button) view.findViewById(R.id.btn_6);
        Button btn7 = (Button) view.findViewById(R.id.btn_7);
        Button btn8 = (Button) view.findViewById(R.id.btn_8);
        Button btn9 = (Button) view.findViewById(R.id.btn_9);
        ImageButton swapButton = (ImageButton) view.findViewById(R.id.btn_Change);
        this.primaryModeButton = (Button) view.findViewById(R.id.btn_Front);
        this.secondaryModeButton = (Button) view.findViewById(R.id.btn_Post);
        this.deleteButton.setOnClickListener(this);
        buttonDot.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        this.primaryModeButton.setOnClickListener(this);
        this.secondaryModeButton.setOnClickListener(this);
        this.leftUnitButton.setOnClickListener(this);
        this.rightUnitButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        this.deleteButton.setOnLongClickListener(this);
        // Starts with the primary button selected and showing "1" while the buffer holds "0";
        // refreshUnits converts that "1" into the secondary button, and the first keypad press
        // rewrites the display from the buffer.
        this.primaryModeButton.setSelected(true);
        this.primaryModeButton.setText("1");
        this.inputBuffer.setLength(0);
        this.inputBuffer.append("0");
        refreshUnits();
        // A resolved colour of 0 leaves the layout's own delete button background in place.
        int cfg_color = AppUtils.resolveColor(this.configFirst, this.configSecond, requireContext());
        if (cfg_color == 0) {
            return;
        }
        this.deleteButton.setBackgroundColor(cfg_color);
    }

    /**
     * Returns display text for fromText converted between two unit indices: "0000" for empty input
     * or an index of 8 or more, "err" when parsing or evaluation throws, otherwise a decimal
     * string.
     */
    public final String convertValue(String fromText, int fromIndex, int toIndex, boolean reversed) {
        String rawInput = fromText.replaceAll(",", "");
        Logger2.logger("PowerConvert左右单位").log(fromIndex + "," + toIndex);
        // factor of each unit, in the order of the unit list
        double[] watttable = {1.0, 1000.0, 735.0, 745.699872, 1.3558179, 1055.05585, 4184.1004, 1.0};
        if (rawInput.isEmpty() || fromIndex >= 8 || toIndex >= 8) {
            return "0000";
        }
        double converted;
        try {
            double amount = new ExpressionParser(rawInput).parse().evaluate();
            // With reversed set, the amount is multiplied by the fromIndex factor and divided by
            // the toIndex factor; otherwise the roles swap. For example fromIndex 1 (1000.0),
            // toIndex 0 (1.0), amount 2 and reversed true give 1000.0 * 2 / 1.0 = 2000.0.
            converted = reversed ? watttable[fromIndex] * amount / watttable[toIndex] : watttable[toIndex] * amount / watttable[fromIndex];
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.logger("PowerConvert出现计算错误").log("convertpower_ERR");
            return "err";
        }
        // Results below 1.0E-11, zero included, skip rounding and are returned as Double.toString
        // gives them, so 0 becomes "0.0" and tiny values keep exponent form such as "1.0E-12".
        if (converted < 1.0E-11d) {
            Logger2.logger("PowerConvert计算结果1").log(Double.toString(converted));
            return Double.toString(converted);
        }
        Logger2.logger("PowerConvert计算结果2").log(Double.toString(converted));
        String converted2 = Double.toString(converted);
        // Larger results are rounded by roundToScale with a scale of 11.
        return this.numberFormatter.roundToScale(11, converted2);
    }
}
