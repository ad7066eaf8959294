/*
 * Tests the converter's datum shifts with round trips: WGS-84 to GCJ-02 and back, BD-09 back to
 * GCJ-02, and one point outside China that must stay unchanged.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.location.data.LocationPoint;

import org.junit.Test;

/** Job 45: WGS-84, GCJ-02 and BD-09 conversions of the coordinate converter. */
public class CoordinateConverterTest {
    @Test
    public void convertsBetweenDatums() {
        // Beijing: GCJ-02 lies about 600 m east and 130 m north of WGS-84.
        LocationPoint gcj = CoordinateConverter.toBaidu(116.391, 39.907);
        assertTrue(gcj.getLng() - 116.391 > 0.005 && gcj.getLng() - 116.391 < 0.007);
        assertTrue(gcj.getLat() - 39.907 > 0.001 && gcj.getLat() - 39.907 < 0.002);
        LocationPoint wgs = CoordinateConverter.toWgs84(gcj.getLng(), gcj.getLat());
        // The round trip is checked only to within 2e-5 degrees, about two metres, so toWgs84 need
        // only be an approximate inverse.
        assertEquals(116.391, wgs.getLng(), 2e-5);
        assertEquals(39.907, wgs.getLat(), 2e-5);

        // The expected BD-09 values are held to 0.001 degrees.
        LocationPoint bd = CoordinateConverter.toBd09(116.404, 39.915);
        assertEquals(116.4105, bd.getLng(), 0.001);
        assertEquals(39.9213, bd.getLat(), 0.001);
        LocationPoint back = CoordinateConverter.toMars(bd.getLng(), bd.getLat());
        // The BD-09 return must match to within 1e-5 degrees, which is tighter than the WGS-84
        // round trip.
        assertEquals(116.404, back.getLng(), 1e-5);
        assertEquals(39.915, back.getLat(), 1e-5);

        // Outside China no offset is applied.
        assertEquals(2.35, CoordinateConverter.toWgs84(2.35, 48.85).getLng(), 0);
    }
}
