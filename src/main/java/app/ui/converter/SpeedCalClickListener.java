/*
 * Click handler for the speed calculator, whose action code picks the job. Code 0 opens the time
 * picker at the fragment's stored seconds, 1 confirms and closes it, and 2 closes it. Codes 3, 4
 * and 5 open a UnitPickerDialog for presets, pace units and distance units, and any other code
 * calls the fragment's back handling. Each picker gets its list and starting row through arguments
 * and a SpeedTimeCallback bound to the same fragment.
 */
package app.ui.converter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.example.simplecalculate.ui.fragment.SpeedCalFragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class SpeedCalClickListener implements View.OnClickListener {

    public final SpeedCalFragment fragment;

    public final int action;

    public SpeedCalClickListener(SpeedCalFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fragmentManager;
        String classLabel;
        switch(this.action) {
            case 0:
                // targetSeconds is turned into a Calendar so the picker opens on the last chosen
                // time.
                this.fragment.pickerDialog.setDate(SpeedCalFragment.toCalendar(this.fragment.targetSeconds));
                this.fragment.pickerDialog.show(view);
                return;
            case 1:
                this.fragment.pickerDialog.confirm();
                this.fragment.pickerDialog.dismiss();
                return;
            case 2:
                this.fragment.pickerDialog.dismiss();
                return;
            case 3:
                fragmentManager = this.fragment.getParentFragmentManager();
                // All three pickers are shown under the same fragment tag.
                classLabel = "speed_cal_dialog";
                UnitPickerDialog unitPickerDialog = new UnitPickerDialog();
                Bundle args = new Bundle();
                // Only preset names go to the picker, and a null preset list gives an empty wheel.
                // entryState supplies the row selected on opening.
                ArrayList<SpeedUnit> units = this.fragment.presets;
                ArrayList<String> presetLabels = new ArrayList<>();
                if (units != null) {
                    for (SpeedUnit speedUnit : units) {
                        String label = speedUnit.name;
                        presetLabels.add(label);
                    }
                }
                args.putStringArrayList("dataList", presetLabels);
                args.putInt("position", this.fragment.entryState);
                unitPickerDialog.setArguments(args);
                unitPickerDialog.show(fragmentManager, classLabel);
                // The callback type differs by picker: 0 for presets here, 2 for pace units and 1
                // for distance units below.
                unitPickerDialog.listener = new SpeedTimeCallback(this.fragment, 0);
                return;
            case 4:
                fragmentManager = this.fragment.getParentFragmentManager();
                classLabel = "speed_cal_dialog";
                // Copied into an ArrayList because putStringArrayList needs one, and Arrays.asList
                // returns a fixed-size list of another class.
                ArrayList unitList = new ArrayList(Arrays.asList(SpeedCalFragment.unitNames));
                UnitPickerDialog SpeedNumSelectDialog1 = new UnitPickerDialog();
                Bundle args2 = new Bundle();
                ArrayList<String> paceUnits = unitList;
                args2.putStringArrayList("dataList", paceUnits);
                args2.putInt("position", this.fragment.paceUnitIndex);
                SpeedNumSelectDialog1.setArguments(args2);
                SpeedNumSelectDialog1.show(fragmentManager, classLabel);
                SpeedNumSelectDialog1.listener = new SpeedTimeCallback(this.fragment, 2);
                return;
            case 5:
                fragmentManager = this.fragment.getParentFragmentManager();
                classLabel = "speed_cal_dialog";
                // Distance uses the same name array as pace; only the starting row,
                // distanceUnitIndex, differs.
                ArrayList distanceList = new ArrayList(Arrays.asList(SpeedCalFragment.unitNames));
                UnitPickerDialog SpeedNumSelectDialog2 = new UnitPickerDialog();
                Bundle args3 = new Bundle();
                ArrayList<String> units2 = distanceList;
                args3.putStringArrayList("dataList", units2);
                args3.putInt("position", this.fragment.distanceUnitIndex);
                SpeedNumSelectDialog2.setArguments(args3);
                SpeedNumSelectDialog2.show(fragmentManager, classLabel);
                SpeedNumSelectDialog2.listener = new SpeedTimeCallback(this.fragment, 1);
                return;
            default:
                this.fragment.onBackClick(view);
        }
    }
}
