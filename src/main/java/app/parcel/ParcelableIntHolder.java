/*
 * Saved view state that carries one boxed Integer after the parent's state. TypedParcelCreator
 * with kind 2 rebuilds it, so both sides must keep the same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.storage.TypedParcelCreator;

/** A view's saved state carrying one boxed int (null allowed); TypedParcelCreator kind 2 reads it. */
public class ParcelableIntHolder extends View.BaseSavedState {
    public static final Parcelable.Creator<ParcelableIntHolder> CREATOR = new TypedParcelCreator(2);

    public Integer value;

    public ParcelableIntHolder(Parcel source) {
        super(source);
    }

    public ParcelableIntHolder(Parcelable superState) {
        super(superState);
    }

    // value goes last: the reader takes it after the super state.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the value's type, so a null Integer comes back as null instead of 0.
        dest.writeValue(value);
    }
}
