/*
 * Parcelable creator that rebuilds ButtonSavedState from a parcel for every kind. The read without
 * a loader passes a null class loader, and newArray supplies arrays for typed parcel reads.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import ui.button.ButtonSavedState;

/** Reads saved view states back from a parcel; kind 3 is a button's checked state. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ButtonSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ButtonSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new ButtonSavedState(source, loader);
    }

    @Override
    public ButtonSavedState createFromParcel(Parcel source) {
        return new ButtonSavedState(source, null);
    }

    @Override
    public ButtonSavedState[] newArray(int size) {
        return new ButtonSavedState[size];
    }
}
