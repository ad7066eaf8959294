/*
 * Turns a longitude, latitude and place name into a map-app URI, and opens a URI only when a named
 * package is installed. buildNavigationUri picks the scheme from StatusMapper.ordinal of a flag
 * and falls back to buildAmapUri. Coordinates are converted through CoordinateConverter for some
 * schemes and passed as given for others. launchMapApp then takes the chosen URI together with the
 * package to check.
 */
package app.layout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.util.StatusMapper;

import java.util.List;

public abstract class MapNavigationUtils {

    public static Uri buildAmapUri(
            double aLongitude,
            double aLatitude,
            String paramName
    ) {
        // aLatitude fills lat and aLongitude fills lon.
        String uriFormat = "androidamap://viewMap?sourceApplication=your_app_name&lat="
                + aLatitude
                + "&lon="
                + aLongitude
                + "&poiname="
                + paramName;
        // paramName is appended to the query as given.
        return Uri.parse(uriFormat);
    }

    /**
     * Starts the view intent only when an installed package name matches packageName ignoring case.
     * Returns false and starts nothing otherwise.
     */
    public static boolean launchMapApp(Context context, Uri aUri, String packageName) {
        // The intent gets data but no package, so the system chooses which installed app handles
        // the URI; the package check only decides whether to launch.
        Intent intent = new Intent("android.intent.action.VIEW");
        List<PackageInfo> mPackageInfoList = context.
                getPackageManager().
                getInstalledPackages(0);

        boolean launched = false;
        for (int i = 0;
             i < mPackageInfoList.size();
             ++i) {

            if (((PackageInfo) mPackageInfoList.get(i)).packageName.equalsIgnoreCase(packageName)) {
                launched = true;
                intent.setData(aUri);
                context.startActivity(intent);
                break;
            }
        }

        return launched;
    }

    public static Uri buildNavigationUri(
            boolean mapMode,
            int aFlag,
            double aLongitude,
            double aLatitude,
            String paramName
    ) {

        Uri uri;

        // Any ordinal other than 0 to 3 uses the same URI as case 1.
        switch (StatusMapper.ordinal(aFlag)) {
            case 0:

                // Both values come from CoordinateConverter.toBd09 on the same input pair, and the
                // URI lists latitude before longitude.
                double lng0 = CoordinateConverter.toBd09(aLongitude, aLatitude).getLng();
                double lat0 = CoordinateConverter.toBd09(aLongitude, aLatitude).getLat();
                String latLng = lat0 + "," + lng0;
                String uriFormat = "baidumap://map/marker?location=" + latLng + "&title=" + paramName;
                uri = Uri.parse(uriFormat);
                break;
            case 1:
                uri = buildAmapUri(aLongitude, aLatitude, paramName);
                break;
            case 2:

                // tocoord takes latitude first, using the coordinates exactly as passed in.
                String uriFormat0 = "qqmap://map/routeplan?type=drive&to="
                        + paramName + "&tocoord="
                        + aLatitude + ","
                        + aLongitude + "&referer=test";
                uri = Uri.parse(uriFormat0);
                break;
            case 3:
                // lng1 is computed before aLatitude is overwritten, so both conversions start from
                // the original pair. With mapMode true, the coordinates pass through unchanged.
                double lng1 = mapMode ? aLongitude : CoordinateConverter.toWgs84(aLongitude, aLatitude).getLng();
                if (!mapMode) {
                    aLatitude = CoordinateConverter.toWgs84(aLongitude, aLatitude).getLat();
                }

                // A geo URI with a 0,0 center and the point as the query.
                String uriFormat1 = "geo:0,0?q=" + aLatitude + "," + lng1 + "()";
                uri = Uri.parse(uriFormat1);
                break;
            default:
                uri = buildAmapUri(aLongitude, aLatitude, paramName);
        }

        return uri;
    }
}
