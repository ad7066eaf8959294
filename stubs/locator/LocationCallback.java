// Stand-in for the map vendor's location listener (its SDK is not served here): told each location
// the LocationClient reports.
package locator;

public interface LocationCallback {
    void onLocation(LocationRecord record);
}
