/*
 * Forwards every platform fix to the activity without filtering or throttling; which fixes arrive,
 * and how often, depends on how the listener was registered.
 */
package app.view;

import android.location.Location;

import com.example.simplecalculate.ui.location.LocationActivity;

/**
 * The device-GPS listener of LocationActivity. Each platform fix is offered to the activity as a
 * point named by its provider, in the order recordLocation takes: longitude, latitude, altitude,
 * accuracy.
 */
public final class LocationListener implements android.location.LocationListener {
    public final LocationActivity activity;

    public LocationListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // getProvider names the fix's source, such as gps or network, and becomes the point's
        // name.
        activity.recordLocation(location.getProvider(), location.getLongitude(), location.getLatitude(),
                location.getAltitude(), location.getAccuracy());
    }
}
