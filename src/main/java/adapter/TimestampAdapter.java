/*
 * A Gson adapter that writes a Timestamp as a bare JSON number and maps JSON null to null in both
 * directions. Nanoseconds below the millisecond are lost, so a read value can differ from the
 * written one in its nanos.
 */
package adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;

/** Writes a Timestamp as its epoch milliseconds, and reads it back. */
public final class TimestampAdapter extends TypeAdapter<Timestamp> {
    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would still be positioned on it for
            // the next value.
            in.nextNull();
            return null;
        }
        return new Timestamp(in.nextLong());
    }
}
