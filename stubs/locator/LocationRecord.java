// Stand-in for the map vendor's location record (its SDK is not served here): a platform Location
// with the vendor's error code and address fields. Address fields stay empty here: no geocoding
// service is reached.
package locator;

import android.location.Location;

public class LocationRecord extends Location {
    public int errorCode;
    public String errorInfo = "success";
    public String locationName = "";
    public double longitude;
    public double latitude;
    public double altitude;
    public int gpsStatus;
    public String province = "";
    public String city = "";
    public String district = "";
    public String cityCode = "";
    public String adCode = "";
    public String address = "";
    public String country = "";
    public String road = "";
    public int conScenario;
    // The rest of the vendor record, as its parcel carries it (TypedParcelCreator case 9).
    public int locationType, satellites, gpsAccuracyStatus, trustedLevel;
    public String poiName = "", aoiName = "", street = "", streetNumber = "", description = "", locationDetail = "";
    public String buildingId = "", floor = "", coordType = "";
    public boolean offset, fixLastLocation, mock;

    public LocationRecord(Location location) {
        super(location);
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        altitude = location.getAltitude();
    }

    public String getErrorInfo() { return errorInfo; }
}
