/*
 * Creates view models for ViewModelProvider, choosing what to build by kind and handing the stored
 * source to the constructor. Kind 0 and the default branch ignore the requested class, so such a
 * factory must be paired with the matching model class; kind 2 checks the class and rejects any
 * other. The shared instance is built lazily with double-checked locking, and the date database is
 * created the same way on first use.
 */
package app.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import app.dao.DatabaseInitializer;
import app.dispatch.TaskHandler;
import app.repository.HistoryRepository;
import app.ui.holder.HistoryState;
import app.viewholder.CardViewHolder;

import com.example.simplecalculate.ui.date.database.DateDataBase;

import java.lang.ref.WeakReference;

/**
 * Builds the Python screens' view models around their data source: kind 0 a HistoryViewModel over
 * the script history's TaskHandler, kind 1 a ManagePagerViewModel over the UI projects'
 * HistoryState. The shared instance of getInstance (kind 2) builds, from the application context,
 * the history screens' CardViewHolder over the favourites and the countdown list's HistoryViewModel
 * over the date DAO.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;
    public final Object source;

    /**
     * volatile makes a fully built instance visible to other threads before the unsynchronized
     * null check in getInstance reads it.
     */
    public static volatile ViewModelFactory instance;

    public static ViewModelFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // shared instance holds no activity.
                    instance = new ViewModelFactory(2, context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ViewModelFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        switch (kind) {
            case 0:
                return (T) new HistoryViewModel((TaskHandler) source);
            case 2:
                // isAssignableFrom also matches a request for a supertype such as ViewModel
                // itself, so CardViewHolder, tested first, wins such a request.
                if (modelClass.isAssignableFrom(CardViewHolder.class)) {
                    return (T) new CardViewHolder(new HistoryRepository((Context) source));
                }
                if (modelClass.isAssignableFrom(HistoryViewModel.class)) {
                    HistoryState state = new HistoryState(2);
                    state.parser = dateDataBase((Context) source).dateDao();
                    return (T) new HistoryViewModel(state);
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            default:
                // Every kind other than 0 and 2 lands here, and source must then be a HistoryState
                // or the cast throws ClassCastException.
                return (T) new ManagePagerViewModel((HistoryState) source);
        }
    }

    /** The countdown database. DatabaseInitializer kind 1 fills it with the default dates on creation. */
    private static DateDataBase dateDataBase(Context context) {
        if (DateDataBase.instance == null) {
            synchronized (DateDataBase.class) {
                if (DateDataBase.instance == null) {
                    // Only the first context to get here is used; later calls return the same
                    // database whatever context they pass.
                    DateDataBase.instance = Room
                            .databaseBuilder(context, DateDataBase.class, "date_database.db")
                            .addCallback(new DatabaseInitializer(new WeakReference<>(context), 1))
                            .build();
                }
            }
        }
        return DateDataBase.instance;
    }
}
