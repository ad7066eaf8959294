/*
 * Reaches the SQLite event database through the SchemaManager and keeps the two clocks and the
 * limits for code that dates and ages events. tryWithCursor reads a query's cursor and closes it
 * on every path.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.time.Clock;

import java.util.function.Function;

/** The events waiting to be sent, kept in SQLite through the schema manager. */
public final class EventStore {
    public final Clock wallClock;
    public final Clock uptimeClock;
    public final StoreConfig config;
    public final SchemaManager schemaManager;

    public EventStore(Clock wallClock, Clock uptimeClock, StoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    /** The writable database, created on first use. */
    public SQLiteDatabase database() {
        return schemaManager.getWritableDatabase();
    }

    /** Reads the cursor with reader and closes it, also when reader throws. */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> reader) {
        try {
            return reader.apply(cursor);
        } finally {
            // Runs in finally, so the cursor is closed after the reader returns and before any
            // exception it threw reaches the caller.
            cursor.close();
        }
    }
}
