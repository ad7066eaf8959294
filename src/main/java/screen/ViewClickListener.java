/*
 * Click listener shared by the location screen's dialog buttons; kind decides which of the
 * activity's dialogs it acts on.
 */
package screen;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.example.simplecalculate.ui.location.LocationActivity;

/**
 * Buttons of the location screen's dialogs. Kind 0 closes the naming dialog and stops locating;
 * kind 1 closes the GPS-off dialog; kind 2 closes it and opens the system location settings.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final LocationActivity activity;
    public final int kind;

    public ViewClickListener(LocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The dialog is dismissed before locating stops.
            activity.dialogBuilder.dismiss();
            activity.stopLocating();
            return;
        }
        // Every kind other than 0 closes the GPS-off dialog, and only kind 2 then opens the
        // settings screen, so any other kind behaves like 1.
        activity.gpsDisabledDialog.dismiss();
        if (kind == 2) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
