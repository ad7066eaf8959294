package app.view;

import androidx.lifecycle.Observer;

import app.location.data.LocationPoint;

import com.example.simplecalculate.ui.location.LocationConvertFragment;

/** The converter's observers: kind 0 takes the DMS state, kind 1 a point handed over from the activity. */
public final class LiveDataObserver implements Observer<Object> {
    public final LocationConvertFragment fragment;
    public final int kind;

    public LiveDataObserver(LocationConvertFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind == 0) {
            fragment.dmsMode = (Boolean) value;
            fragment.refreshDisplay(fragment.buildLocationFromInput());
        } else {
            fragment.location = (LocationPoint) value;
            fragment.showLocation(fragment.location);
            fragment.refreshDisplay(fragment.location);
        }
    }
}
