/*
 * A single stateless mapper that turns each remaining cursor row into a TransportContext, keeping
 * row order.
 */
package app.store;

import android.database.Cursor;
import android.util.Base64;

import app.events.Priority;
import app.transport.TransportContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Reads every row of a query over transport_contexts selecting _id, backend_name, priority and
 * extras (Base64 text, or null) as a TransportContext.
 */
public enum ContextRowMapper implements Function<Cursor, List<TransportContext>> {
    INSTANCE;

    @Override
    public List<TransportContext> apply(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        // Reading starts at the cursor's current position and leaves the cursor after the last
        // row; the cursor is not closed here.
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            // The priority column holds the enum ordinal, so 0 maps to the first Priority
            // constant; an out-of-range value throws.
            contexts.add(new TransportContext(cursor.getString(1), Priority.values()[cursor.getInt(2)],
                    extras == null ? null : Base64.decode(extras, Base64.DEFAULT)));
        }
        return contexts;
    }
}
