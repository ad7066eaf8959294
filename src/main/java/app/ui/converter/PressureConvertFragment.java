/*
 * Runs a pressure unit converter screen with fourteen units: digits typed on a keypad collect in a
 * buffer, the selected one of two mode buttons shows them and the other shows the converted value.
 * The chosen units are the static CalculateConstants.pressureLeftIndex and pressureRightIndex,
 * read on every conversion and exchanged by the swap button. onViewCreated fills the label list,
 * binds every button to this fragment and seeds the display. Later clicks edit the buffer and
 * reach convertValue through updateDisplay or the swap branch; it evaluates the text, divides via
 * math.MathUtils.safeDivide and rounds the result to eleven places.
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

public class PressureConvertFragment extends CalcBaseFragment {
    public View fragmentView;
    public Button leftUnitButton, rightUnitButton, primaryModeButton, secondaryModeButton;
    public ImageButton deleteButton;
    /**
     * Typed input without grouping commas; the digit and dot keys only append while it is shorter
     * than 15 characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * Theme type and custom colour captured by loadConfig, consumed by AppUtils.resolveColor when
     * the view is created.
     */
    public int configFirst, configSecond;
    /**
     * Unit labels indexed by the same numbers as the factor table in convertValue; both hold
     * fourteen entries and must stay in the same order.
     */
    public final ArrayList unitNames = new ArrayList();
    public final ExpressionCalc numberFormatter = new ExpressionCalc();

    /**
     * After normalizing the buffer, shows it on the selected mode button and the conversion on the
     * other. With the buffer "01" the leading zero is dropped to give "1", while "0.5" stays as
     * typed because its second character is the point.
     */
    public final void updateDisplay() {
        if (this.inputBuffer.length() == 0) {
            this.inputBuffer.append(0);
        } else if (this.inputBuffer.length() > 1 && this.inputBuffer.charAt(0) == '0' && this.inputBuffer.charAt(1) != '.') {
            this.inputBuffer.delete(0, 1);
        }
        String value;
        if (this.primaryModeButton.isSelected()) {
            Button button = this.primaryModeButton;
            button.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            Button button2 = this.secondaryModeButton;
            // reversed is true here because the primary button holds the input, making
            // pressureLeftIndex the source unit in convertValue.
            value = convertValue(this.inputBuffer.toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, true);
            button2.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
            return;
        }
        Button button3 = this.secondaryModeButton;
        button3.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
        Button button4 = this.primaryModeButton;
        // With the secondary button holding the input, reversed is false and the factor roles in
        // convertValue swap.
        value = convertValue(this.inputBuffer.toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, false);
        button4.setText(ExpressionCalc.groupDigitsLocale(getContext(), value, ","));
    }

    /**
     * Relabels both unit buttons from the shared indices and recomputes the unselected side from
     * the selected button's displayed text, commas included, rather than from the buffer;
     * unitNames.get throws for an index outside 0 to 13.
     */
    public final void refreshUnits() {
        this.leftUnitButton.setText((CharSequence) this.unitNames.get(CalculateConstants.pressureLeftIndex));
        Button button = this.rightUnitButton;
        button.setText((CharSequence) this.unitNames.get(CalculateConstants.pressureRightIndex));
        if (this.primaryModeButton.isSelected()) {
            this.secondaryModeButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertValue(this.primaryModeButton.getText().toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, true), ","));
        } else {
            this.primaryModeButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertValue(this.secondaryModeButton.getText().toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, false), ","));
        }
    }

    @Override
    public final void loadConfig() {
        this.configFirst = CalculateConstants.themeType;
        this.configSecond = CalculateConstants.customColor;
    }

    /**
     * Tests the view id in a fixed order and returns after the first match; a view matching none
     * of them changes nothing.
     */
    @Override
    public final void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.btn_L_Pressure || v_id == R.id.btn_R_Pressure) {
            // Both unit buttons open DataSelectDialog with the labels, both current indices and 14
            // under "index_Pager"; this method does not change the indices itself.
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", this.unitNames);
            intent.putExtra("index_Left", CalculateConstants.pressureLeftIndex);
            intent.putExtra("index_Right", CalculateConstants.pressureRightIndex);
            intent.putExtra("index_Pager", 14);
            startActivity(intent);
            return;
        }
        int v_id2 = v.getId();
        if (v_id2 == R.id.btn_ChangePressure) {
            // The exchange happens only when the units differ; labels and shared indices are
            // swapped together to stay in step, then the unselected side is recomputed with the
            // new order while the input is kept.
            if (CalculateConstants.pressureLeftIndex != CalculateConstants.pressureRightIndex) {
                CharSequence rightUnit = this.leftUnitButton.getText();
                int tmp = CalculateConstants.pressureLeftIndex;
                this.leftUnitButton.setText(this.rightUnitButton.getText());
                this.rightUnitButton.setText(rightUnit);
                CalculateConstants.pressureLeftIndex = CalculateConstants.pressureRightIndex;
                CalculateConstants.pressureRightIndex = tmp;
                if (this.primaryModeButton.isSelected()) {
                    Button button = this.secondaryModeButton;
                    button.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertValue(this.primaryModeButton.getText().toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, true), ","));
                } else {
                    Button button2 = this.primaryModeButton;
                    button2.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertValue(this.secondaryModeButton.getText().toString(), CalculateConstants.pressureLeftIndex, CalculateConstants.pressureRightIndex, false), ","));
                }
            }
            return;
        }
        int v_id3 = v.getId();
        if (v_id3 == R.id.btn_FrontPressure) {
            // Mode selection flips the primary flag and passes the secondary button with the
            // opposite state, plus the buffer, to ButtonStateHelper.switchSelection.
            this.primaryModeButton.setSelected(true);
            ButtonStateHelper.switchSelection(this.secondaryModeButton, false, this.inputBuffer, 0);
            return;
        }
        int v_id4 = v.getId();
        if (v_id4 == R.id.btn_PostPressure) {
            this.primaryModeButton.setSelected(false);
            ButtonStateHelper.switchSelection(this.secondaryModeButton, true, this.inputBuffer, 0);
            return;
        }
        int v_id5 = v.getId();
        if (v_id5 == R.id.btn_Delete) {
            // Deleting the last character leaves an empty buffer, which updateDisplay turns back
            // into "0".
            if (this.inputBuffer.length() != 0) {
                this.inputBuffer.delete(this.inputBuffer.length() - 1, this.inputBuffer.length());
            }
            updateDisplay();
            return;
        }
        int v_id6 = v.getId();
        if (v_id6 == R.id.btn_Dot) {
            // The 15-character limit is checked before each append, yet updateDisplay still runs
            // when the buffer is full.
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken(".", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id7 = v.getId();
        if (v_id7 == R.id.btn_0) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("0", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id8 = v.getId();
        if (v_id8 == R.id.btn_1) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("1", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id9 = v.getId();
        if (v_id9 == R.id.btn_2) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("2", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id10 = v.getId();
        if (v_id10 == R.id.btn_3) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("3", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id11 = v.getId();
        if (v_id11 == R.id.btn_4) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("4", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id12 = v.getId();
        if (v_id12 == R.id.btn_5) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("5", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id13 = v.getId();
        if (v_id13 == R.id.btn_6) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("6", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id14 = v.getId();
        if (v_id14 == R.id.btn_7) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("7", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id15 = v.getId();
        if (v_id15 == R.id.btn_8) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("8", this.inputBuffer);
            }
            updateDisplay();
            return;
        }
        int v_id16 = v.getId();
        if (v_id16 == R.id.btn_9) {
            if (this.inputBuffer.length() < 15) {
                this.numberFormatter.appendToken("9", this.inputBuffer);
            }
            updateDisplay();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Config is read before inflation so onViewCreated can colour the delete button.
        loadConfig();
        this.fragmentView = layoutInflater.inflate(R.layout.fragment_pressureconvert, viewGroup, false);
        View panelView = this.fragmentView.findViewById(R.id.panelView);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // The insets listener sits on the activity's root decor view and passes the panel and the
        // value 9 to InsetsApplier.
        InsetsApplier insetsApplier = new InsetsApplier(panelView, 9);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsApplier);
        applyBlur((BlurView) this.fragmentView.findViewById(R.id.blurViewPressure), this.fragmentView);
        return this.fragmentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the delete button reference is cleared; the others are reassigned in onViewCreated
        // for the next view.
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
        // Clearing first keeps a recreated view from appending the fourteen labels twice.
        if (!this.unitNames.isEmpty()) {
            this.unitNames.clear();
        }
        this.unitNames.add(getString(R.string.Pa));
        this.unitNames.add(getString(R.string.kPa));
        this.unitNames.add(getString(R.string.MPa));
        this.unitNames.add(getString(R.string.K1000Pa));
        this.unitNames.add(getString(R.string.atm));
        this.unitNames.add(getString(R.string.mmHg));
        this.unitNames.add(getString(R.string.inHg));
        this.unitNames.add(getString(R.string.inHO));
        this.unitNames.add(getString(R.string.inHOfz));
        this.unitNames.add(getString(R.string.mmHO));
        this.unitNames.add(getString(R.string.bar));
        this.unitNames.add(getString(R.string.kPaeffective));
        this.unitNames.add(getString(R.string.MPaeffective));
        this.unitNames.add(getString(R.string.MKGFcm));
        this.leftUnitButton = (Button) view.findViewById(R.id.btn_L_Pressure);
        this.rightUnitButton = (Button) view.findViewById(R.id.btn_R_Pressure);
        this.primaryModeButton = (Button) view.findViewById(R.id.btn_FrontPressure);
        this.secondaryModeButton = (Button) view.findViewById(R.id.btn_PostPressure);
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
        ImageButton swapButton = (ImageButton) view.findViewById(R.id.btn_ChangePressure);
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
        // The display starts with "1" on the selected primary button and "0" in the buffer;
        // refreshUnits fills the secondary button from that "1" until the first keypad press
        // rewrites both from the buffer.
        this.primaryModeButton.setSelected(true);
        this.primaryModeButton.setText("1");
        this.inputBuffer.setLength(0);
        this.inputBuffer.append("0");
        refreshUnits();
        int cfg_color = AppUtils.resolveColor(this.configFirst, this.configSecond, requireContext());
        // A value of 0 from resolveColor means no custom colour is applied and the layout
        // background stays.
        if (cfg_color == 0) {
            return;
        }
        this.deleteButton.setBackgroundColor(cfg_color);
    }

    /**
     * Returns display text for fromText converted between two unit indices: "0000" for empty text
     * or an index of 14 or more, "err" when any step inside the try throws, otherwise a decimal
     * string.
     */
    public final String convertValue(String fromText, int fromIndex, int toIndex, boolean reversed) {
        String rawInput = fromText.replaceAll(",", "");
        Logger2.logger("PressureConvert左右单位").log(fromIndex + "," + toIndex);
        // factor of each unit, in the order of the unit list
        double[] pressuretable = {0.001d, 0.1d, 1.0d, 1000.0d, 101.325d, 0.13332236842d, 3.3863881579d, 0.0478802569d, 6.894757d, 100.0d, 0.1d, 0.00980665d, 98.0665d, 0.00980665d};
        if (rawInput.isEmpty() || fromIndex >= 14 || toIndex >= 14) {
            return "0000";
        }
        double converted;
        try {
            double x = new ExpressionParser(rawInput).parse().evaluate();
            // When reversed, the amount times the source factor is divided by the target factor,
            // otherwise the factors trade places; fromIndex 3 (1000.0), toIndex 2 (1.0), x = 2 and
            // reversed true call safeDivide(2000.0, 1.0).
            converted = reversed ? math.MathUtils.safeDivide(x * pressuretable[fromIndex], pressuretable[toIndex]) : math.MathUtils.safeDivide(x * pressuretable[toIndex], pressuretable[fromIndex]);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.logger("PressureConvert出现计算错误").log("convertPressure_ERR");
            return "err";
        }
        // Values under 1.0E-11, including 0, bypass rounding and come back as Double.toString
        // output such as "0.0".
        if (converted < 1.0E-11d) {
            Logger2.logger("PressureConvert计算结果1").log(Double.toString(converted));
            return Double.toString(converted);
        }
        Logger2.logger("PressureConvert计算结果2").log(Double.toString(converted));
        String converted_2 = Double.toString(converted);
        // Larger values go through roundToScale with 11 as the scale.
        return this.numberFormatter.roundToScale(11, converted_2);
    }
}
