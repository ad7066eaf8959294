/*
 * Carries a coordinate across a Parcel; this class does the writing, and the shared creator does
 * the reading.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

/** A point as latitude and longitude in degrees; TypedParcelCreator kind 11 reads it. */
public class LatLng implements Parcelable {
    public static final Parcelable.Creator<LatLng> CREATOR = new TypedParcelCreator(11);

    public double latitude;
    public double longitude;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must take the two doubles in this order, latitude then longitude, or the
        // values swap.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
