/*
 * Carries one record between components as a Parcelable: writeToParcel flattens its twelve public
 * fields in a fixed order of five strings, four longs and three strings, and CREATOR reads them
 * back in that same order.
 */
package app.stats;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

/** A record passed between the app's components; code and state describe a reply's outcome. */
public final class SavedRecord implements Parcelable {
    /**
     * Kind 8 ties reading to the order in writeToParcel, so adding, removing or reordering a field
     * means changing both together.
     */
    public static final Parcelable.Creator<SavedRecord> CREATOR = new TypedParcelCreator(8);

    public String title;
    public String content;
    public String category;
    public String source;
    public String extra;
    public long id;
    public long createTime;
    public long updateTime;
    public long duration;
    public String note;
    public String code;
    public String state;

    @Override
    public int describeContents() {
        // Zero means the flattened contents hold no file descriptors.
        return 0;
    }

    /** Written in the order TypedParcelCreator kind 8 reads it back. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel.writeString accepts null, so unset string fields need no guard.
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(category);
        parcel.writeString(source);
        parcel.writeString(extra);
        parcel.writeLong(id);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(duration);
        parcel.writeString(note);
        parcel.writeString(code);
        parcel.writeString(state);
    }
}
