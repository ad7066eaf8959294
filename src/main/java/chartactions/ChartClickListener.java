/*
 * Opens a BMI input dialog on every click. It inflates the input layout, builds the dialog through
 * a TypedHolder, stores the dialog in fragment.dialog and wires the dialog's two buttons. The
 * cancel button only dismisses, and the confirm button passes both input fields to a
 * ClickDispatchListener.
 */
package chartactions;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import app.script.ClickDispatchListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;

/**
 * The chart page's add button: asks for weight and height in a dialog; ClickDispatchListener
 * saves the record (its mode for the chart page).
 */
public final class ChartClickListener implements View.OnClickListener {
    public final WeightChartFragment fragment;
    public final int kind;

    public ChartClickListener(WeightChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A new layout, and with it a new dialog, is built on every click.
        View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_bmi_input, null, false);
        TypedHolder builder = new TypedHolder(fragment.requireContext(), R.style.AppAlertDialog);
        ((DialogController) builder.payload).view = view;
        fragment.dialog = builder.createDialog();
        EditText weight = view.findViewById(R.id.dialog_input_weight);
        EditText height = view.findViewById(R.id.dialog_input_height);
        Button no = view.findViewById(R.id.dialog_button_no);
        Button yes = view.findViewById(R.id.dialog_button_yes);
        // The lambda reads fragment.dialog when tapped, so it dismisses whichever dialog the field
        // holds at that moment.
        no.setOnClickListener(button -> fragment.dialog.dismiss());
        yes.setOnClickListener(new ClickDispatchListener(fragment, weight, height, 11));
        fragment.dialog.setCanceledOnTouchOutside(false);
        fragment.dialog.show();
        // The window gets the white cornered background only on HarmonyOS or below API 31.
        if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
            fragment.dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white_corner);
        }
        // The back key may now cancel the dialog, while taps outside stay ignored because
        // canceling on an outside touch was turned off above.
        fragment.dialog.setCancelable(true);
    }
}
