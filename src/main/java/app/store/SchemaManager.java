/*
 * Creates the event store's SQLite schema at version 1: two tables, linked by events.context_id.
 * On a version change it drops both tables and builds them again empty.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event database: transport_contexts holds one row per backend and priority, events the
 * events stored for a context (events.context_id = transport_contexts._id).
 */
public final class SchemaManager extends SQLiteOpenHelper {
    public SchemaManager(Context context, String databaseName) {
        // Uses version 1 and a null cursor factory. The framework calls onCreate when the file has
        // no schema, and calls onUpgrade only when this number rises above the stored one.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL)");
    }

    /** Pending events are only a send queue, so a new schema starts empty. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses IF EXISTS so that a missing table does not stop the drop. The events table goes
        // before the table its context_id points at.
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS transport_contexts");
        onCreate(db);
    }
}
