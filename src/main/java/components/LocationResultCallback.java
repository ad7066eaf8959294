/*
 * Runs when DataSelectDialog returns. On success it copies the two chosen indexes into the
 * fragment and relabels both tab buttons from tabTitles. It then sets the view model's state again
 * so its observers convert again.
 */
package components;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.simplecalculate.ui.location.LocationConvertFragment;

/** Takes the coordinate systems picked in DataSelectDialog into the converter and converts again. */
public final class LocationResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LocationConvertFragment convertFragment;

    public LocationResultCallback(LocationConvertFragment convertFragment) {
        this.convertFragment = convertFragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled or empty result leaves the fragment untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
        LocationConvertFragment f = convertFragment;
        // An absent extra keeps the current index; each index must lie within tabTitles, or get
        // throws.
        f.leftIndex = data.getIntExtra("index_Left", f.leftIndex);
        f.rightIndex = data.getIntExtra("index_Right", f.rightIndex);
        f.leftTabButton.setText(f.tabTitles.get(f.leftIndex));
        f.rightTabButton.setText(f.tabTitles.get(f.rightIndex));
        f.viewModel.getState().setValue(f.dmsMode);  // converts the decimal values again, in the mode shown
    }
}
