/*
 * Flattens the options into a Parcel so TypedParcelCreator can rebuild them. The sequence of
 * writes in writeToParcel is the format, so adding, removing or reordering a field breaks reading
 * unless kind 3 changes the same way. describeContents is 0 because no file descriptors are
 * written.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

import java.util.HashMap;
import java.util.Map;

/** Options of a notification-backed task (channel, look, retry); TypedParcelCreator kind 3 reads it. */
public class ConfigOptions implements Parcelable {
    public static final Parcelable.Creator<ConfigOptions> CREATOR = new TypedParcelCreator(3);

    public String name;
    public String title;
    public String content;
    public boolean enabled;
    public boolean autoStart;
    public int interval;
    public int priority;
    public String channelId;
    public String channelName;
    public String iconName;
    public boolean ongoing;
    public int retryCount;
    public boolean vibrate;
    public boolean sound;
    public boolean persistent;
    public Integer color;
    public HashMap<String, String> extras;
    public boolean cancelable;
    public boolean silent;
    public String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Field for field in the order kind 3 reads back; booleans as one byte each. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (autoStart ? 1 : 0));
        dest.writeInt(interval);
        dest.writeInt(priority);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(iconName);
        dest.writeByte((byte) (ongoing ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeByte((byte) (persistent ? 1 : 0));
        // writeValue writes a type tag before the value, so a null colour is written as null
        // rather than as a number.
        dest.writeValue(color);
        // A null map and an empty one both write a count of 0 and no pairs, so reading cannot tell
        // them apart.
        dest.writeInt(extras == null ? 0 : extras.size());
        if (extras != null) {
            // Each pair is key then value, in HashMap iteration order, which is unspecified.
            for (Map.Entry<String, String> e : extras.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeString(tag);
    }
}
