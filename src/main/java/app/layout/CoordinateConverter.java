/*
 * The public methods only route to four package-level converters. wgs84ToGcj02 and gcj02ToWgs84
 * share offset and the same box test, one adding the offset and the other subtracting it. The
 * BD-09 pair mirror each other: one adds the shift and nudges, and the other removes them.
 */
package app.layout;

import app.location.data.LocationPoint;

/**
 * Conversions between the three coordinate systems of the location screens: WGS-84 (GPS),
 * GCJ-02 (the "Mars" coordinates of Chinese maps, which the location client reports) and BD-09
 * (Baidu's). They use the standard published formulas: GCJ-02 offsets WGS-84 by the Krasovsky
 * ellipsoid transform (not applied outside China); BD-09 shifts GCJ-02 in polar form. The reverse
 * of WGS-84 to GCJ-02 subtracts the offset found at the GCJ-02 point, which is good to about a
 * metre. Every method takes (longitude, latitude) and returns a new converted point, named
 * by what its callers convert: toMars BD-09 to GCJ-02, toBaidu WGS-84 to GCJ-02, toGcj02 GCJ-02 to
 * BD-09 (the converter screen's pairs), toBd09 GCJ-02 to BD-09, toWgs84 and convertWgs84 GCJ-02 to
 * WGS-84.
 */
public final class CoordinateConverter {
    /**
     * Semi-major axis of the Krasovsky ellipsoid in metres; offset builds its radii of curvature
     * from it.
     */
    private static final double A = 6378245.0;
    /**
     * The ellipsoid's first eccentricity squared.
     */
    private static final double EE = 0.00669342162296594323;
    /**
     * Scales coordinates inside the small BD-09 sine and cosine nudges.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConverter() {
    }

    public static LocationPoint toMars(double lng, double lat) {
        return bd09ToGcj02(lng, lat);
    }

    public static LocationPoint toBaidu(double lng, double lat) {
        return wgs84ToGcj02(lng, lat);
    }

    public static LocationPoint toGcj02(double lng, double lat) {
        return gcj02ToBd09(lng, lat);
    }

    public static LocationPoint toBd09(double lng, double lat) {
        return gcj02ToBd09(lng, lat);
    }

    public static LocationPoint toWgs84(double lng, double lat) {
        return gcj02ToWgs84(lng, lat);
    }

    public static LocationPoint convertWgs84(double lng, double lat) {
        return gcj02ToWgs84(lng, lat);
    }

    static LocationPoint wgs84ToGcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) return point(lng, lat);
        double[] d = offset(lng, lat);
        return point(lng + d[0], lat + d[1]);
    }

    static LocationPoint gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) return point(lng, lat);
        double[] d = offset(lng, lat);
        return point(lng - d[0], lat - d[1]);
    }

    static LocationPoint gcj02ToBd09(double lng, double lat) {
        // z is the distance from (0, 0) and theta the angle, each nudged slightly; for example,
        // (0, 0) gives z of 0 and ends at (0.0065, 0.006) after the shift.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return point(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    static LocationPoint bd09ToGcj02(double lng, double lat) {
        // The shift is undone first and then the same nudges are subtracted, so (0.0065, 0.006)
        // maps back to (0, 0).
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return point(z * Math.cos(theta), z * Math.sin(theta));
    }

    /** The GCJ-02 offset (longitude, latitude) at a point. */
    private static double[] offset(double lng, double lat) {
        // Both polynomials take longitude and latitude relative to 105°E, 35°N and give distances
        // that the lines below turn into degrees.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is now 1 − e²·sin²(latitude).
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian radius A(1 − e²)/magic^1.5 and multiplying by 180/π turns the
        // distance into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Longitude uses the parallel's radius, A/√magic · cos(latitude), so the same distance
        // spans more degrees farther north.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Longitude comes first, matching the order of point.
        return new double[]{dLng, dLat};
    }

    /**
     * x is longitude and y latitude, both already measured from the reference point.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // The test is a rectangle around China, not its border, so some nearby points outside the
        // country count as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static LocationPoint point(double lng, double lat) {
        return new LocationPoint(lng, lat);
    }
}
