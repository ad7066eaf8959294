// Stand-in for the map vendor's location client (its SDK and service are not served here). It
// runs on the platform LocationManager instead: messages as the app sends them - 1002 add a
// LocationCallback, 1003 start, 1004 stop, 1005 remove the callback, 1011 destroy, 1018 take a
// LocationRequestConfig. Started, it reports the last known fix and each new one from the device's
// GPS (mode 2) or its GPS and network providers, as LocationRecords; without location permission it
// reports one record with error code 12.
package app.stats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import locator.LocationCallback;
import locator.LocationRecord;
import locator.LocationRequestConfig;

public class LocationClient {
    private final Context context;
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private final LocationListener platformListener = this::report;
    public final LocationRequestConfig settings = new LocationRequestConfig();
    public LocationRequestConfig requestOption = settings;
    public boolean started;
    public boolean released;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void send(int what, long delayMillis, Object obj) {
        sendMessage(what, delayMillis, obj);
    }

    @SuppressLint("MissingPermission")
    public void sendMessage(int what, long delayMillis, Object obj) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        switch (what) {
            case 1002:
                if (!callbacks.contains(obj)) callbacks.add((LocationCallback) obj);
                break;
            case 1003:
                started = true;
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LocationRecord denied = new LocationRecord(new Location("lbs"));
                    denied.errorCode = 12;
                    denied.errorInfo = "缺少定位权限";
                    for (LocationCallback callback : new ArrayList<>(callbacks)) callback.onLocation(denied);
                    break;
                }
                String[] providers = requestOption.mode == 2 ? new String[]{LocationManager.GPS_PROVIDER}
                        : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
                for (String provider : providers) {
                    if (!manager.getAllProviders().contains(provider)) continue;
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) report(last);
                    manager.requestLocationUpdates(provider, requestOption.intervalMillis,
                            requestOption.distanceFilter, platformListener, Looper.getMainLooper());
                }
                break;
            case 1004:
                started = false;
                manager.removeUpdates(platformListener);
                break;
            case 1005:
                callbacks.remove(obj);
                break;
            case 1011:
                started = false;
                manager.removeUpdates(platformListener);
                callbacks.clear();
                break;
            case 1018:
                requestOption = (LocationRequestConfig) obj;
                break;
        }
    }

    private void report(Location location) {
        LocationRecord record = new LocationRecord(location);
        record.gpsStatus = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 0;
        for (LocationCallback callback : new ArrayList<>(callbacks)) callback.onLocation(record);
    }
}
