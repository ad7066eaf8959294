/*
 * Fills a newly created Room database with default rows, choosing the route by kind. Room calls
 * onCreate when it first creates the database. Kind 0, and every kind other than 1, hand the work
 * to a DefaultDataSeeder on a one-off single-thread executor. Kind 1 builds default countdown
 * dates and inserts them through an RxJava Completable on the io scheduler. The context is held
 * weakly, so get() returns null once the context has been collected.
 */
package app.dao;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.date.DateDao;
import io.reactivex.rxjava3.core.Completable;
import androidx.room.RoomDatabase;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.sqlite.db.SupportSQLiteDatabase;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver;
import app.util.ButtonStateHelper;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.database.DateDataBase;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DatabaseInitializer extends RoomDatabase.Callback {
   public final int kind;
   public final WeakReference contextRef;

   public DatabaseInitializer(WeakReference contextRef, int kind) {
      super();
      this.kind = kind;
      this.contextRef = contextRef;
   }

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      switch (this.kind) {
         case 0:
            ExecutorService service = Executors.newSingleThreadExecutor();

            try {
               service.execute(new DefaultDataSeeder(this.contextRef, 0));
            } finally {
               if (service != null) {
                  // shutdown lets the queued seeder finish and then ends the worker thread, so
                  // each database creation leaves no idle executor behind.
                  service.shutdown();
               }

            }

            return;
         case 1:
            Context context = (Context) this.contextRef.get();
            DateDao dao = DateDataBase.instance.dateDao();
            DateData[] datas = CountdownDateFragment.buildDefaultDates(context);
            // getClass() throws NullPointerException here if dateDao() returned null, before any
            // insert is scheduled.
            dao.getClass();
            Completable completable = Completable.fromCallable(new DaoCallable(1, dao, datas)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            EmptyCompletableObserver observer = new EmptyCompletableObserver();

            try {
               // EmptyCompletableObserver ignores completion. A NullPointerException from
               // subscribe is rethrown unchanged; any other Throwable is wrapped by
               // ButtonStateHelper.wrapError and thrown.
               completable.observeOn(scheduler).subscribe(observer);
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               throw ButtonStateHelper.wrapError(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
            break;
         default:

            ExecutorService otherService = Executors.newSingleThreadExecutor();

            try {
               otherService.execute(new DefaultDataSeeder(this.contextRef, 1));
            } finally {
               if (otherService != null) {
                  otherService.shutdown();
               }

            }
      }

   }
}
