/*
 * Turns a Room query into an RxJava Observable driven by Room's invalidation tracker. A change
 * stream registers a table observer, emits once when subscribed and once for each invalidation,
 * and removes the observer on disposal. Each signal then runs the query as a Maybe, so a null
 * result completes empty.
 */
package query;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** A Room query as an Observable: it runs once at subscription and again whenever one of tableNames changes; a null result is skipped. */
public final class ObservableQuery {
    private ObservableQuery() {
    }

    public static <T> Observable<T> create(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        // Subscription, unsubscription and query work all run on Room's query executor rather than
        // on the caller's thread.
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        Maybe<T> maybe = Maybe.fromCallable(callable);
        Observable<Object> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            // The observer is added before the first signal, so a change that happens during the
            // first query still triggers another run.
            database.getInvalidationTracker().addObserver(observer);
            // Removing the observer on dispose stops the tracker from calling into a finished
            // emitter.
            emitter.setDisposable(Disposable.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(tableNames);
        });
        // flatMapMaybe subscribes to the same Maybe for every signal, so each one runs the
        // callable again on the scheduler thread.
        return changes.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).flatMapMaybe(o -> maybe);
    }
}
