/*
 * Shows a bottom-anchored, dialog-style activity with two wheel pickers, filled from the
 * "list_data" string list in its launch intent and preselected from "index_Left" and
 * "index_Right". The two wheels either share one list or, for pager 20, split it into the first
 * three items on the left and the rest on the right. Confirm copies the current leftIndex and
 * rightIndex into a pair of static CalculateConstants fields chosen by pagerIndex. It then returns
 * all three indexes to the caller under the same keys with RESULT_OK. Cancel closes without
 * setting a result, so the caller gets the default RESULT_CANCELED.
 */
package com.example.simplecalculate.ui.fragment;

import com.contrarywind.view.WheelView;
import com.contrarywind.adapter.ArrayWheelAdapter;

import app.ui.converter.DataSelectListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import java.util.ArrayList;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

/**
 * Runs as its own activity and is its own click listener, so both buttons reach onClick and are
 * told apart by view id.
 */
public class  DataSelectDialog extends ComponentActivity implements View.OnClickListener {

    /**
     * pagerIndex picks which pair of static fields confirm writes. leftIndex and rightIndex start
     * from the intent extras, 0 when absent. They are public, and this activity is handed to both
     * wheel listeners.
     */
    public int pagerIndex,leftIndex,rightIndex;
    /**
     * Text color for both buttons, resolved once in onCreate from the current theme settings.
     */
    public int themeColor;
    /**
     * Copies of CalculateConstants.themeType and customColor taken at creation, so later changes
     * to those statics do not reach this dialog.
     */
    public int themeKeyPrimary;
    public int themeKeySecondary;

    @Override
    public void finish() {
        // The exit animation is set right after super.finish(), so every close path, confirm or
        // cancel, slides the sheet down while the screen below stays still.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.from_bottom_exit);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the bar color is applied again whenever
        // the dialog comes back to the foreground.
        DeviceUiUtils.setNavigationBarColor(this, R.color.defaultTheme_systemBgColor);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall through with no effect.
        switch (view.getId()) {
            case R.id.button_cancel: {
            finish();
            break;
        }
            case R.id.button_confirm: {
                // Each known pager index maps to one pair of static fields. Indexes without a case
                // (12, 16 to 19, anything above 20 or below 0) skip this step but still return a
                // result below.
                switch (pagerIndex) {
                    case 0: {
                        CalculateConstants.convertAreaIndexR = rightIndex;
                        CalculateConstants.convertAreaIndexL = leftIndex;
                        break;
                    }
                    case 1: {
                        CalculateConstants.convertSpeedIndexL = leftIndex;
                        CalculateConstants.convertSpeedIndexR = rightIndex;
                        break;
                    }
                    case 2: {
                        CalculateConstants.convertTempIndexL = leftIndex;
                        CalculateConstants.convertTempIndexR = rightIndex;
                        break;
                    }
                    case 3: {
                        CalculateConstants.convertLengthIndexL = leftIndex;
                        CalculateConstants.convertLengthIndexR = rightIndex;
                        break;
                    }
                    case 4: {
                        CalculateConstants.convertMemoryIndexL = leftIndex;
                        CalculateConstants.convertMemoryIndexR = rightIndex;
                        break;
                    }
                    case 5: {
                        CalculateConstants.convertPowerIndexL = leftIndex;
                        CalculateConstants.convertPowerIndexR = rightIndex;
                        break;
                    }
                    case 6: {
                        CalculateConstants.convertVolumeIndexL = leftIndex;
                        CalculateConstants.convertVolumeIndexR = rightIndex;
                        break;
                    }
                    case 7: {
                        CalculateConstants.convertMoneyIndexL = leftIndex;
                        CalculateConstants.convertMoneyIndexR = rightIndex;
                        break;
                    }
                    case 8: {
                        // Pagers 8 and 9 store left and right in the intSetting fields instead of
                        // a convert index pair.
                        CalculateConstants.intSettingP = leftIndex;
                        CalculateConstants.intSettingQ = rightIndex;
                        break;
                    }
                    case 9: {
                        CalculateConstants.intSettingR = leftIndex;
                        CalculateConstants.intSettingS = rightIndex;
                        break;
                    }
                    case 10: {
                        CalculateConstants.convertHeatIndexL = leftIndex;
                        CalculateConstants.convertHeatIndexR = rightIndex;
                        break;
                    }
                    case 11: {
                        CalculateConstants.convertAngleIndexL = leftIndex;
                        CalculateConstants.convertAngleIndexR = rightIndex;
                        break;
                    }
                    case 13: {
                        CalculateConstants.convertResistanceIndexL = leftIndex;
                        CalculateConstants.convertResistanceIndexR = rightIndex;
                        break;
                    }
                    case 14: {
                        CalculateConstants.pressureLeftIndex = leftIndex;
                        CalculateConstants.pressureRightIndex = rightIndex;
                        break;
                    }
                    case 15: {
                        CalculateConstants.densityLeftIndex = leftIndex;
                        CalculateConstants.densityRightIndex = rightIndex;
                        break;
                    }
                    case 20: {
                        // For pager 20 the left value indexes the three-item left list and the
                        // right value indexes the remaining items, matching the split made in
                        // onCreate.
                        CalculateConstants.loanTypeIndex = leftIndex;
                        CalculateConstants.loanPeriodIndex = rightIndex;
                        break;
                    }
                }

                // Uses the same keys the dialog was launched with, so the caller can tell which
                // pager the choice belongs to.
                Intent intent = new Intent();
                intent.putExtra("index_Pager", pagerIndex);
                intent.putExtra("index_Left", leftIndex);
                intent.putExtra("index_Right", rightIndex);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //add window showAni
        overridePendingTransition(R.anim.from_bottom_enter, R.anim.no_anim);
        // The enter animation is requested before super.onCreate so that it applies to this
        // activity's opening transition.
        super.onCreate(savedInstanceState);

        themeKeyPrimary = CalculateConstants.themeType;
        themeKeySecondary = CalculateConstants.customColor;
        int primary = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, this);
         // A result of 0 from resolveColor means no theme color, so the default confirm color is
         // used. Otherwise resolveColor is called a second time with the same arguments.
         themeColor = primary == 0 ? getColor(R.color.defaultTheme_dialogConfirmColor) : AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, this);

        setContentView(R.layout.dialog_select_data);
        // Taps outside the window do not dismiss it.
        setFinishOnTouchOutside(false);

        WheelView wvRight = findViewById(R.id.wv_right);
        WheelView wvLeft = findViewById(R.id.wv_left);
        Button btnConfirm = findViewById(R.id.button_confirm);
        Button btnCancel = findViewById(R.id.button_cancel);

        // set button text color
        btnConfirm.setTextColor(themeColor);
        btnCancel.setTextColor(themeColor);

        //get parameter
        Intent intent = getIntent();
        ArrayList<String> input =
                intent.getStringArrayListExtra("list_data");
         // Missing extras default to 0, which is the first item of each wheel.
         rightIndex = intent.getIntExtra( "index_Right", 0);
         leftIndex = intent.getIntExtra("index_Left", 0);
         pagerIndex = intent.getIntExtra("index_Pager", 0);


        //window config
        Window window = this.getWindow();
        // Bottom gravity plus a transparent window background lets the layout's own shape show as
        // a sheet at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        wvRight.setTextSize(18);
        // Both wheels get the same settings and stop at the ends of their lists rather than
        // wrapping.
        wvRight.setCyclic(false);
        wvRight.setLineSpacingMultiplier(2.5f);
        wvRight.setDividerType(WheelView.DividerType.WRAP);
        wvRight.setTextColorCenter(getColor(R.color.defaultTheme_title));
        wvLeft.setCyclic(false);
        wvLeft.setTextSize(18);
        wvLeft.setLineSpacingMultiplier(2.5f);
        wvLeft.setDividerType(WheelView.DividerType.WRAP);
        wvLeft.setTextColorCenter(getColor(R.color.defaultTheme_title));


        // Without a list the wheels get no adapter and no listeners, and confirm still returns the
        // indexes read from the intent.
        if (input != null) {
            // Pager 20 splits the list by position: with seven items, items 0 to 2 go left and
            // items 3 to 6 go right.
            if(pagerIndex == 20){
                ArrayList<String> numbers = new ArrayList<>();
                ArrayList<String> letters = new ArrayList<>();

                for(int i = 0; i < input.size(); i++){
                    if(i < 3){
                        numbers.add(input.get(i));
                    }else {
                        letters.add(input.get(i));
                    }
                }
                wvLeft.setAdapter(new ArrayWheelAdapter<>(numbers));
                wvRight.setAdapter(new ArrayWheelAdapter<>(letters));
            }else {
                // Every other pager shows the same list on both wheels, so left and right pick
                // from one set.
                wvRight.setAdapter(new ArrayWheelAdapter<>(input));
                wvLeft.setAdapter(new ArrayWheelAdapter<>(input));
            }

            //init default value
            if(rightIndex < input.size() && leftIndex < input.size()){
                wvLeft.setCurrentItem(leftIndex);
                wvRight.setCurrentItem(rightIndex);
            }

            // Each listener gets this activity, plus 0 for the left wheel or 1 for the right.
            wvLeft.setOnItemSelectedListener(new DataSelectListener(this, 0));
            wvRight.setOnItemSelectedListener(new DataSelectListener(this, 1));
        }

        // Button listeners are attached even when no list was supplied.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }


}
