/*
 * LiveData observer that fills the locate dialog's views from each emitted point and hides the
 * progress bar once a point arrives.
 */
package app.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.location.data.LocationPoint;

/** Shows each located point in the converter's locate dialog: its name, "lng,lat" and accuracy. */
public final class DialogStateObserver implements Observer<LocationPoint> {
    public final ProgressBar progressBar;
    public final TextView nameText;
    public final TextView coordinateText;
    public final TextView statusText;

    public DialogStateObserver(ProgressBar progressBar, TextView nameText, TextView coordinateText, TextView statusText) {
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.coordinateText = coordinateText;
        this.statusText = statusText;
    }

    @Override
    public void onChanged(LocationPoint point) {
        // A null value leaves the dialog unchanged, with the progress bar still showing.
        if (point == null) return;
        progressBar.setVisibility(View.GONE);
        nameText.setText(point.getLocationName());
        // Both doubles print as Java's default double text, e.g. 116.404 and 39.915 give
        // "116.404,39.915".
        coordinateText.setText(point.getLng() + "," + point.getLat());
        statusText.setText(String.valueOf(point.getAccuracy()));
    }
}
