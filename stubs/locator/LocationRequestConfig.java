// Stand-in for the map vendor's location request options (its SDK is not served here): the fields
// the app sets and the parcel creator restores. The stand-in client reads mode (1 battery saving,
// 2 device GPS only, 3 high accuracy), intervalMillis / interval and distanceFilter.
package locator;

public class LocationRequestConfig implements Cloneable {
    public static int protocol = 1;
    public static boolean alwaysScanWifi = true;

    public int mode = 3;
    public long intervalMillis = 2000L;
    public long interval = 2000L;
    public long httpTimeout = 30000L;
    public boolean onceLocation;
    public boolean needAddress = true;
    public boolean wifiActiveScan = true;
    public boolean wifiScan = true;
    public boolean killProcess;
    public int locationMode = 3;
    public boolean mockEnabled;
    public boolean onceLocationLatest;
    public boolean locationCacheEnabled = true;
    public boolean offset = true;
    public boolean sensorEnabled;
    public boolean beidouFirst;
    public boolean restartEnabled = true;
    public long gpsFirstTimeout = 30000L;
    public long cacheTimeout = 30000L;
    public int geoLanguage = 1;
    public int scanInterval = 1500;
    public int cacheInterval = 21600000;
    public boolean fastFirstLocation;
    public boolean wifiRequired = true;
    public float distanceFilter;
    public int purpose;

    public LocationRequestConfig() {
    }

    public LocationRequestConfig(int kind) {
    }

    @Override
    public LocationRequestConfig clone() {
        try {
            return (LocationRequestConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
