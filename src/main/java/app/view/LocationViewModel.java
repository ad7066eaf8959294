package app.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.location.data.LocationPoint;

/**
 * Shared state of the location screens: the point being located (liveData) and the point the
 * converter shows (locationData), both made by their first observer; the converter's DMS state;
 * and whether locating is paused.
 */
public final class LocationViewModel extends ViewModel {
    public MutableLiveData<LocationPoint> liveData;
    public MutableLiveData<LocationPoint> locationData;
    private final MutableLiveData<Boolean> state = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locations = new MutableLiveData<>();

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public MutableLiveData<Boolean> getLocations() {
        return locations;
    }
}
