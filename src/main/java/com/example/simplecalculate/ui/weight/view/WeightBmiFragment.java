/*
 * Runs a BMI calculator screen. A keypad types into whichever of two buttons is selected: xButton
 * holds height in centimetres and yButton holds weight. Each key press goes through updateResult,
 * which recomputes the BMI, shows its category and publishes the working BmiRecord held by
 * stateHolder through the activity-scoped BmiViewModel. The save button refreshes that record,
 * stores BmiRecord.copyOf of it in savedRecord and opens a dialog prefilled from it. loadConfig
 * runs in onCreate, before onCreateView reads the theme colours and colorScheme it sets, and
 * onDestroyView drops view references, dismisses the dialog and disposes disposables.
 */
package com.example.simplecalculate.ui.weight.view;

import app.script.ClickDispatchListener;

import androidx.core.view.ViewCompat;

import app.ui.converter.CalcBaseFragment;


import app.util.ButtonStateHelper;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import com.example.simplecalculate.ui.home.HomeInsetsListener;

import eightbitlab.com.blurview.BlurView;

import app.alert.AlertDialog2;
import app.alert.DialogController;

import app.bmi.BmiRecord;
import app.bmi.BmiViewModel;


import app.storage.ExpressionCalc;
import app.dispatch.TaskHandler;
import app.view.ActionHandler;
import app.callbacks.ClickHandler;
import app.listadapters.CardListAdapter;
import ui.history.callbacks.MenuClearCallback;
import app.dialog.holder.TypedHolder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.layout.StringUtils;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class WeightBmiFragment extends CalcBaseFragment
{
    /**
     * Set each time the save dialog opens, from BmiRecord.copyOf of the working record; the dialog
     * prefills from it.
     */
    public BmiRecord savedRecord;
    public BmiViewModel viewModel;
    /**
     * Characters typed for the currently selected field; the keypad never lets it grow past six
     * characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final ExpressionCalc keypadHelper = new ExpressionCalc();
    public TaskHandler dataStore;
    public CompositeDisposable disposables;
    public LinearLayout resultContainer;
    public ImageButton clearButton;
    /**
     * xButton shows height in centimetres and yButton shows weight; whichever is selected receives
     * inputBuffer in updateResult.
     */
    public Button xButton, yButton;
    public AlertDialog2 inputDialog;
    /**
     * Theme type and custom colour copied from CalculateConstants by loadConfig and combined by
     * AppUtils.resolveColor.
     */
    public int intUserColor0;
    public int textColor;
    public String colorScheme;
    public int intUserColor1;
    public TextView bmiDisplay;
    public TextView bmiResult;
    public Button saveButton;

    /**
     * Its target is the single working BmiRecord that updateResult, the save path and onCreateView
     * cast and change.
     */
    public final ActionHandler stateHolder;

    public WeightBmiFragment()
    {
        this.stateHolder = new ActionHandler(21,false);
        // Created here so the record exists before any view or click handler reads it.
        this.stateHolder.target = new BmiRecord();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_weight_bmi, container, false);

        // The activity's store, so this ViewModel is shared with the other fragments of the
        // activity and outlives this view.
        viewModel = new ViewModelProvider(requireActivity()).get(BmiViewModel.class);

        View history_container = view.findViewById(R.id.history_container);
        Window window = requireActivity().getWindow();
        View rootView = window.getDecorView().getRootView();

        // Insets are taken from the window's decor root, not this fragment's view, and passed to
        // HomeInsetsListener with history_container.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new HomeInsetsListener(history_container, 12));

        ViewGroup bg = view.findViewById(R.id.view_BriefTable);
        BlurView blurContainer = view.findViewById(R.id.blurView);

        clearButton = (ImageButton) view.findViewById(R.id.clearCE);
        resultContainer = view.findViewById(R.id.linearLayout);

        applyBlur(blurContainer, view);

        saveButton = (Button) view.findViewById(R.id.multiply_result);

        xButton = (Button) view.findViewById(R.id.moveToLeftZHButton);
        yButton = (Button) view.findViewById(R.id.yes_select);

        bmiDisplay = (TextView) view.findViewById(R.id.bmiValue);
        bmiResult = (TextView) view.findViewById(R.id.bmiCategory);
        clearButton = (ImageButton) view.findViewById(R.id.clearCE);

        Button dotButton = (Button) view.findViewById(R.id.dotBtn);

        Button numberButton1 = (Button) view.findViewById(R.id.numberButton1);
        Button numberButton2 = (Button) view.findViewById(R.id.numberButton2);
        Button add = (Button) view.findViewById(R.id.buttonAdd);
        Button subtract = (Button) view.findViewById(R.id.buttonSub);
        Button multiply = (Button) view.findViewById(R.id.buttonMulti);
        Button divide = (Button) view.findViewById(R.id.buttonDiv);
        Button percentage = (Button) view.findViewById(R.id.buttonPercentage);
        Button sqrt = (Button) view.findViewById(R.id.buttonSqrt);
        Button square = (Button) view.findViewById(R.id.buttonSquare);
        Button symbol1 = (Button) view.findViewById(R.id.buttonSymbol);

        // Every key, both field buttons and the save button go to onClick, which tells them apart
        // by view id; clearCE also sends long presses to onLongClick.
        dotButton.setOnClickListener(this);
        numberButton1.setOnClickListener(this);
        numberButton2.setOnClickListener(this);
        add.setOnClickListener(this);
        subtract.setOnClickListener(this);
        multiply.setOnClickListener(this);
        divide.setOnClickListener(this);
        percentage.setOnClickListener(this);
        sqrt.setOnClickListener(this);
        square.setOnClickListener(this);
        symbol1.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearButton.setOnLongClickListener(this);
        saveButton.setOnClickListener(this);
        xButton.setOnClickListener(this);
        yButton.setOnClickListener(this);

        // Both fields start at "0", which updateResult treats as not entered, and yButton is
        // selected, so the first digits typed go to weight.
        xButton.setText("0");
        yButton.setText("0");
        xButton.setSelected(false);
        yButton.setSelected(true);

        BmiRecord data = (BmiRecord) stateHolder.target;

        // colorScheme was set to "default" by loadConfig during onCreate, which runs before this
        // method.
        data.userName = colorScheme;

        // Tied to the view lifecycle, the menu provider is active only while the view is at least
        // RESUMED and is removed when the view is destroyed.
        requireActivity()
                .addMenuProvider(
                        new MenuClearCallback(1),
                        getViewLifecycleOwner(),
                        Lifecycle.State.RESUMED
                );

        int resolvedColor = AppUtils.resolveColor(intUserColor0, intUserColor1, requireContext());

        // A resolved colour of 0 leaves the clear button and result box with their layout colours.
        if (resolvedColor == 0) {
            return view;
        }

        // BlendModeColorFilter exists only from API 29; older releases use the PorterDuff
        // overload, both with SRC_OVER.
        if (Build.VERSION.SDK_INT >= 29) {
            clearButton.setBackgroundColor(resolvedColor);
            Drawable rectangleDrawable = resultContainer.getBackground();
            rectangleDrawable.setColorFilter(new BlendModeColorFilter(resolvedColor, BlendMode.SRC_OVER));
        } else {
            clearButton.setBackgroundColor(resolvedColor);
            Drawable rectangleDrawable = resultContainer.getBackground();
            rectangleDrawable.setColorFilter(resolvedColor, PorterDuff.Mode.SRC_OVER);
        }

        return view;
    }

    /**
     * Writes the buffer into the selected field, then recomputes the BMI from both fields and
     * publishes the shared BmiRecord.
     */
    public final void updateResult()
    {
        int mark = inputBuffer.length();

        // An empty buffer becomes "0", and one leading zero is dropped unless a dot follows: with
        // "0" showing, pressing 5 gives "05", which becomes "5", while "0." is kept.
        if (mark == 0) {
            inputBuffer.append(0);
        } else if (mark > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
            inputBuffer.delete(0, 1);
        }

        double bmi;

        // Only the selected field takes the buffer; the other keeps its previous text, and both
        // are read back below.
        if (xButton.isSelected()) {
            xButton.setText(inputBuffer.toString());
        } else {
            yButton.setText(inputBuffer.toString());
        }

        String height = xButton.getText().toString();
        String weight = yButton.getText().toString();

        // Example: height "170" and weight "65" give 1.7 m and 65 / 2.89 ≈ 22.49, shown as "22.5"
        // with classifyBmi returning 2. If either field is "0" or empty, bmi is 0.0 and the
        // category and save button are hidden.
        if (!StringUtils.isAnyEmpty(new String[]{height, weight}) && !height.equals("0") && !weight.equals("0")) {
            // height is entered in centimetres
            double heightMeter = Double.parseDouble(height) / 100;
            double weightDouble = Double.parseDouble(weight);
            bmi = weightDouble / (heightMeter * heightMeter);
            BmiRecord data = (BmiRecord) stateHolder.target;
            // The record stores height in metres and is updated only when both fields are
            // non-zero, so otherwise it keeps the last complete pair.
            data.height = heightMeter;
            data.weight = weightDouble;
        } else {
            bmi = 0.0;
        }

        // Uses the default locale, so the decimal separator follows the device setting.
        bmiDisplay.setText(String.format(Locale.getDefault(), "%.1f", bmi));

        String label = "";

        if (bmi > 0) {
            mark = classifyBmi(bmi);
            label = weightCategoryLabel(requireContext(), mark);
            bmiResult.setText(label);
            bmiResult.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            bmiResult.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }

        BmiRecord data = (BmiRecord) stateHolder.target;

        // status is the empty label whenever the displayed BMI is not positive.
        data.status = label;

        BmiRecord input = (BmiRecord) stateHolder.target;

        input.timestamp = System.currentTimeMillis();
        input.datetime = StringUtils.formatDate(new java.util.Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // The record's bmi comes from its stored height and weight, not from the displayed value,
        // and is 0 while either is 0, which also avoids dividing by zero.
        input.bmi = input.height != 0 && input.weight != 0 ? input.weight / (input.height * input.height) : 0;

        // setValue is synchronous, so when this returns the LiveData holds stateHolder.target
        // itself; onLongClick depends on that.
        viewModel.liveData.setValue(input);
    }

    /**
     * Lower bounds are inclusive: 18.5 gives 2, 24 gives 3, 28 gives 4, 30 gives 5, 35 gives 6,
     * and 40 or more gives 7.
     */
    public static int classifyBmi(double bmi) {
        if (bmi < 18.5) return 1;
        else if (bmi >= 18.5 && bmi < 24)
            return 2;
        else if (bmi >= 24 && bmi < 28)
            return 3;
        else if (bmi >= 28 && bmi < 30)
            return 4;
        else if (bmi >= 30 && bmi < 35)
            return 5;
        else if (bmi >= 35 && bmi < 40)
            return 6;
        else
            return 7;
    }

    /**
     * Maps indices 1 to 7, in order, to the seven string resources; any other index gives "".
     */
    public static String weightCategoryLabel(Context ctx, int index) {
        final String[] labels = {
                ctx.getString(R.string.weigth_32),
                ctx.getString(R.string.weigth_33),
                ctx.getString(R.string.weigth_34),
                ctx.getString(R.string.weigth_35),
                ctx.getString(R.string.weigth_36),
                ctx.getString(R.string.weigth_37),
                ctx.getString(R.string.weigth_38),
        };

        if (index >= 1 && index <= 7) return labels[index - 1];
        return "";
    }

    @Override
    public final void onClick(View view) {

        // The length before this key changes the buffer; clearCE and the dot key use it.
        int inputIndex = inputBuffer.length();

        StringBuilder appendBuffer = inputBuffer;

        int viewId = view.getId();

        // yButton and the buffer are handed to ButtonStateHelper; nothing is recomputed until the
        // next key goes through updateResult.
        if (viewId == R.id.moveToLeftZHButton) {
            xButton.setSelected(true);
            ButtonStateHelper.setState(yButton, false, inputBuffer, 0);
        }

        else if (viewId == R.id.yes_select) {
            xButton.setSelected(false);
            ButtonStateHelper.setState(yButton, true, inputBuffer, 0);
        }

        else if (viewId == R.id.clearCE) {
            // Removes the last character only if there is one; updateResult then refills an empty
            // buffer with "0".
            if (inputIndex != 0) {
                inputBuffer.delete(inputIndex - 1, inputIndex);
            }

            updateResult();
        }

        else if (viewId == R.id.dotBtn) {
            // An empty buffer gets "0." so the value keeps a leading digit; otherwise a dot is
            // added only at lengths 1 to 5, keeping the six-character limit.
            if (appendBuffer.length() == 0) {
                keypadHelper.appendToken("0.", appendBuffer);
            }

            else if (inputIndex > 0 && inputIndex < 6) {
                keypadHelper.appendToken(".", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.numberButton1) {
            // Each of the ten digit keys appends one digit while the buffer is under six
            // characters. Ids do not match digits: numberButton1 adds "0", numberButton2 "1", and
            // buttonAdd through buttonSymbol add "2" to "9". updateResult runs even when the key
            // was refused.
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("0", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.numberButton2) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("1", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonAdd) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("2", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonSub) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("3", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonMulti) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("4", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonDiv) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("5", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonPercentage) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("6", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonSqrt) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("7", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonSquare) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("8", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.buttonSymbol) {
            if (appendBuffer.length() < 6) {
                keypadHelper.appendToken("9", appendBuffer);
            }

            updateResult();
        }

        else if (viewId == R.id.multiply_result) {
            // Every open snapshots the current input, so the dialog prefills what is on screen.
            {
                // Timestamp, datetime and bmi are refreshed before the snapshot, so savedRecord
                // matches the moment the dialog opened.
                BmiRecord inputData = (BmiRecord) stateHolder.target;

                inputData.timestamp = System.currentTimeMillis();
                inputData.datetime = StringUtils.formatDate(new java.util.Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                inputData.bmi = inputData.height != 0 && inputData.weight != 0 ? inputData.weight / (inputData.height * inputData.height) : 0;

                savedRecord = BmiRecord.copyOf(inputData);
            }

            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view1 = inflater.inflate(R.layout.dialog_bmi_input, null, false);

            TypedHolder wrapper = new TypedHolder(requireContext(), R.style.AppAlertDialog);
            // The dialog view is assigned to the controller before createDialog, so the built
            // dialog shows view1.
            DialogController alert = (DialogController) wrapper.payload;

            alert.view = view1;

            inputDialog = wrapper.createDialog();

            Button btnNo = view1.findViewById(R.id.dialog_button_no);
            Button btnYes = view1.findViewById(R.id.dialog_button_yes);
            TextView titleWeight = view1.findViewById(R.id.dialog_title_weight);
            TextView titleHeight = view1.findViewById(R.id.dialog_title_height);
            EditText etWeight = view1.findViewById(R.id.dialog_input_weight);
            EditText etHeight = view1.findViewById(R.id.dialog_input_height);

            etWeight.setTextColor(textColor);
            etHeight.setTextColor(textColor);

            // Prefills only when some value is stored; height goes back from metres to
            // centimetres, e.g. 1.7 becomes 170.
            if (savedRecord.weight != 0 || savedRecord.height != 0) {
                etWeight.setText(CardListAdapter.formatNumber(savedRecord.weight));
                etHeight.setText(CardListAdapter.formatNumber(savedRecord.height * 100));

                titleWeight.setVisibility(View.VISIBLE);
                titleHeight.setVisibility(View.VISIBLE);
            }

            btnYes.setTextColor(textColor);

            btnNo.setOnClickListener(new ClickHandler(22, this));
            btnYes.setOnClickListener(new ClickDispatchListener(this, etWeight, etHeight, 10));

            // Touches outside do not close the dialog, but the later setCancelable(true) still
            // lets the back key cancel it.
            inputDialog.setCanceledOnTouchOutside(false);
            inputDialog.show();

            // Taken after show so the window is ready for layout changes.
            Window window = inputDialog.getWindow();

            // Window background is set on HarmonyOS or below API 31.
            if (DeviceUiUtils.isHarmonyOs(requireContext()) || Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(R.drawable.bg_white_corner);
            }

            int screenWidth = DeviceUiUtils.getScreenWidth(requireContext());
            int mark = DeviceUiUtils.dimensionToPx(requireContext(), 350);

            // Width is the smaller of seven eighths of the screen and 350 converted by
            // dimensionToPx; division comes first, so a 1080-pixel screen gives 1080 / 8 * 7 =
            // 945.
            mark = Math.min(screenWidth / 8 * 7, mark);

            window.setLayout(mark, ViewGroup.LayoutParams.WRAP_CONTENT);

            inputDialog.setCancelable(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads the colours and colorScheme set here.
        loadConfig();
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view.getId() == R.id.clearCE) {
            // A long press clears the whole buffer, and updateResult then shows "0" in the
            // selected field.
            inputBuffer.delete(0, inputBuffer.length());
            updateResult();
            if (viewModel.liveData == null) {
                viewModel.liveData = new MutableLiveData<>();
            }
            // Because updateResult has just published stateHolder.target, this is the working
            // record; zeroing its pair keeps its bmi at 0 until both fields are entered again.
            BmiRecord current = (BmiRecord) viewModel.liveData.getValue();
            Objects.requireNonNull(current);
            current.height = 0.0;
            current.weight = 0.0;
            current.bmi = 0.0;
        }
        // Returns true for any view, so the long press is consumed and no click follows it.
        return true;
    }

    @Override
    public final void loadConfig()
    {
        super.loadConfig();

        intUserColor0 = CalculateConstants.themeType;
        intUserColor1 = CalculateConstants.customColor;

        int resolvedColor = AppUtils.resolveColor(intUserColor0, intUserColor1, requireContext());

        // Falls back to white when the resolved colour is transparent; textColor tints the dialog
        // inputs and its yes button.
        textColor = resolvedColor == Color.TRANSPARENT ? requireContext().getColor(R.color.white) : AppUtils.resolveColor(intUserColor0, intUserColor1, requireContext());

        dataStore = new TaskHandler(requireContext(), 18);
        disposables = new CompositeDisposable();
        colorScheme = "default";
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so view references are cleared to release the
        // destroyed hierarchy.
        clearButton = null;
        resultContainer = null;
        xButton = null;
        yButton = null;
        bmiDisplay = null;
        bmiResult = null;
        saveButton = null;
        // Dismissing here avoids a dialog still showing after its host view is gone.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        inputDialog = null;
        // disposables is created in loadConfig during onCreate and is disposed and nulled here.
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = null;
    }
}
