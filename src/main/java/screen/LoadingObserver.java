/*
 * LiveData observer that writes a point's longitude, latitude and elevation into three text views
 * and hides the progress bar.
 */
package screen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.location.data.LocationPoint;

/**
 * Shows each located point in the naming dialog: its longitude, latitude and altitude, hiding the
 * progress bar once a point has arrived.
 */
public final class LoadingObserver implements Observer<LocationPoint> {
    public final ProgressBar progressBar;
    public final TextView pointText;
    public final TextView latText;
    public final TextView altText;

    public LoadingObserver(ProgressBar progressBar, TextView pointText, TextView latText, TextView altText) {
        this.progressBar = progressBar;
        this.pointText = pointText;
        this.latText = latText;
        this.altText = altText;
    }

    @Override
    public void onChanged(LocationPoint point) {
        // A null value leaves the progress bar showing and the texts unchanged.
        if (point == null) return;
        // GONE, unlike INVISIBLE, also frees the bar's layout space.
        progressBar.setVisibility(View.GONE);
        // String.valueOf prints each number as given, with no formatting or rounding.
        pointText.setText(String.valueOf(point.getLng()));
        latText.setText(String.valueOf(point.getLat()));
        altText.setText(String.valueOf(point.getElevation()));
    }
}
