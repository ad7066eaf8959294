/*
 * Saved view state that holds one primitive int after the parent's state. TypedParcelCreator kind
 * 5 rebuilds it, so the write order here must match that reader.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.storage.TypedParcelCreator;

/** A view's saved state carrying one int; TypedParcelCreator kind 5 reads it. */
public class ParcelableIntRecord extends View.BaseSavedState {
    public static final Parcelable.Creator<ParcelableIntRecord> CREATOR = new TypedParcelCreator(5);

    public int value;

    public ParcelableIntRecord(Parcel source) {
        super(source);
    }

    public ParcelableIntRecord(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A plain int cannot be null, so writeInt stores it as four bytes with no type tag.
        dest.writeInt(value);
    }
}
