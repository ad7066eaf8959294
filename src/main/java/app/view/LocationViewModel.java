/*
 * ViewModel shared by the location activity and its fragments; it holds LiveData only, so
 * observers receive the latest value when they subscribe again after a configuration change.
 */
package app.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.location.data.LocationPoint;

/**
 * Shared state of the location screens: the point being located, which the activity sets as
 * liveData and the converter and its locate dialog read as locationData; the converter's DMS
 * state; and whether locating is paused.
 */
public final class LocationViewModel extends ViewModel {
    public MutableLiveData<LocationPoint> liveData = new MutableLiveData<>();
    /**
     * Both fields refer to one object, so a value set through liveData reaches observers of
     * locationData; reassigning either field breaks that link.
     */
    public MutableLiveData<LocationPoint> locationData = liveData;
    private final MutableLiveData<Boolean> state = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locations = new MutableLiveData<>();

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public MutableLiveData<Boolean> getLocations() {
        return locations;
    }
}
