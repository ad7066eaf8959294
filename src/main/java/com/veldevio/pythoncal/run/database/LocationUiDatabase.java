/*
 * Provides one shared Room database stored in "script_ui.db", built lazily on the first
 * getInstance call with an open callback and a query callback attached; locationDao gives access
 * to its queries.
 */
package com.veldevio.pythoncal.run.database;

import app.transition.MultiCallback;

import app.dao.DatabaseInitializer;
import app.dao.LazyTaskProvider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class LocationUiDatabase extends RoomDatabase {
    public volatile static LocationUiDatabase instance;

    public abstract LazyTaskProvider locationDao();

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from building two databases.
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static LocationUiDatabase getInstance(final Context context) {
        // DatabaseInitializer receives the context only through this WeakReference, not as a
        // strong reference.
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        if (instance == null) {
            synchronized (LocationUiDatabase.class) {
                if (instance == null) {
                    final RoomDatabase.Builder builder = Room
                            .databaseBuilder(context.getApplicationContext(), LocationUiDatabase.class, "script_ui.db");
                    builder.addCallback(new DatabaseInitializer(contextWeakReference, 0));
                    final MultiCallback migrationContext = new MultiCallback(7);
                    // A single thread runs the query callback, so queries are reported in the order they ran.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    Intrinsics.checkNotNullParameter(executor, "executor");
                    builder.setQueryCallback(migrationContext, executor);
                    instance = (LocationUiDatabase) builder.build();
                }
            }
        }
        return instance;
    }
}
