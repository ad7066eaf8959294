/*
 * Bottom-sheet wheel picker for a list of strings. onCreate reads the list and starting position
 * from the arguments and resolves the confirm button's colour, and onCreateDialog then builds the
 * sheet, fills the wheel and wires cancel and confirm. The sheet opens expanded and cannot be
 * dragged or tapped away, so its buttons close it. Callers assign listener after showing the
 * dialog.
 */
package app.ui.converter;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.MultiListener;
import app.background.DismissClickListener;
import app.dialog.ActionClickListener;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

public class UnitPickerDialog extends BottomSheetDialogFragment {
    public ArrayList<String> items = new ArrayList<>();
    public int selectedPosition;
    public int buttonColor;
    public int themeStart;
    public int themeEnd;
    public SpeedTimeCallback listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeStart = CalculateConstants.themeType;
        themeEnd = CalculateConstants.customColor;
        // A result of 0 means no theme colour, so blue_500 is used; otherwise resolveColor is
        // called a second time for the same value.
        int swColor7 = AppUtils.resolveColor(themeStart, themeEnd, requireContext());
        if (swColor7 == 0) {
            buttonColor = requireContext().getColor(R.color.blue_500);
        } else {
            buttonColor = AppUtils.resolveColor(themeStart, themeEnd, requireContext());
        }

        // 从 Bundle 中获取数据并初始化
        Bundle args = this.getArguments();
        // Without arguments items stays an empty list; a bundle lacking "dataList" makes it null,
        // because getStringArrayList returns null for a missing key.
        if (args != null) {
            this.items = args.getStringArrayList("dataList");
            this.selectedPosition = args.getInt("position", 0);
        }
        String jsonString = new Gson().toJson(this.items);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no host activity there is no context for the custom sheet, so the default dialog is
        // returned.
        if (this.getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            BottomSheetDialog dialog = new BottomSheetDialog(this.requireContext(), R.style.Theme_SimpleCalculate_2_SheetDialog);

            View contentView = LayoutInflater.from(this.requireContext()).inflate(R.layout.fragment_unit_picker, null);
            dialog.setContentView(contentView);
            // Expands the sheet on show and puts it back whenever a drag starts.
            dialog.setOnShowListener(new BottomSheetShowListener());
            Button cancelButton = contentView.findViewById(R.id.btIc);
            Button okButton = contentView.findViewById(R.id.btn_ok);
            okButton.setTextColor(this.buttonColor);
            // 获取并配置 WheelView
            WheelView wheelView = contentView.findViewById(R.id.wheelView);
            wheelView.setTextSize(18f);
            wheelView.setCyclic(false);
            wheelView.setLineSpacingMultiplier(2.5f);
            wheelView.setDividerType(WheelView.DividerType.WRAP);
            wheelView.setTextColorCenter(requireContext().getColor(R.color.blue_400));
            wheelView.setAdapter(new ArrayWheelAdapter<>(this.items));
            // The starting row comes from the "position" argument, or 0 when none was given.
            wheelView.setCurrentItem(this.selectedPosition);
            wheelView.setOnItemSelectedListener(new MultiListener(4, this));
            cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
            // Cancel and confirm use shared listener classes, each chosen by the number passed in.
            okButton.setOnClickListener(new ActionClickListener(18, this, dialog));

            // Layout params are read after setContentView has placed the view in the sheet
            // container, and the width is then forced to the full screen width.
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = DeviceUiUtils.getScreenWidth(this.requireContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(params);

            // 设置背景（适用于低版本）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Below API level 31 the sheet background drawable is set on the content view
                // itself.
                contentView.setBackground(this.requireContext().getDrawable(R.drawable.bottom_sheet_background));
            }

            // Taps outside the sheet do not close it.
            dialog.setCanceledOnTouchOutside(false);

            // 设置动画
            Window window = dialog.getWindow();
            // getWindow can return null, so the animation is applied only when a window exists.
            if (window != null) {
                window.setWindowAnimations(R.style.Animation_SimpleCalculate_BottomDialog);
            }

            return dialog;
        }
    }
}
