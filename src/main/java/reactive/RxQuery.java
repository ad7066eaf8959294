/*
 * Wraps ObservableQuery's stream as a Flowable. With LATEST backpressure, a slow consumer receives
 * only the newest query result, and older undelivered ones are dropped.
 */
package reactive;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import query.ObservableQuery;

/** A Room query as a Flowable that re-runs on each change of tableNames, keeping only the latest result. */
public final class RxQuery {
    private RxQuery() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        return ObservableQuery.create(database, tableNames, callable).toFlowable(BackpressureStrategy.LATEST);
    }
}
