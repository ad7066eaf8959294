package androidx.room.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.room.CoroutinesRoom;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

/**
 * Replacement for room-paging's LimitOffsetPagingSource, which the registry does not serve: pages
 * one Room query with LIMIT and OFFSET (bound as parameters after the query's own), counts its
 * rows, and invalidates itself when one of the given tables changes. Subclasses map the rows.
 */
public abstract class LimitOffsetPagingSource<Value> extends PagingSource<Integer, Value> {
    private final RoomSQLiteQuery sourceQuery;
    private final RoomDatabase db;
    private final InvalidationTracker.Observer observer;
    private boolean registered;

    protected LimitOffsetPagingSource(RoomSQLiteQuery sourceQuery, RoomDatabase db, String... tables) {
        this.sourceQuery = sourceQuery;
        this.db = db;
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changedTables) {
                invalidate();
            }
        };
    }

    protected abstract List<Value> convertRows(Cursor cursor);

    @Override
    public boolean getJumpingSupported() {
        return true;
    }

    @Override
    public Integer getRefreshKey(PagingState<Integer, Value> state) {
        Integer anchor = state.getAnchorPosition();
        return anchor == null ? null : Math.max(0, anchor - state.getConfig().initialLoadSize / 2);
    }

    /** Loads in a transaction on Room's transaction executor, as the library does, off the collecting thread. */
    @Override
    public Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, Value>> continuation) {
        synchronized (this) {
            if (!registered) {
                registered = true;
                db.getInvalidationTracker().addWeakObserver(observer);
            }
        }
        // Every load here counts the rows and reads its page in one transaction. room-paging
        // counts only on its first load and reads later pages outside a transaction with that
        // count. It also refreshes the invalidation tracker before checking for invalidity, which
        // this stub does not.
        return CoroutinesRoom.execute(db, true, () -> loadPage(params), continuation);
    }

    private LoadResult<Integer, Value> loadPage(LoadParams<Integer> params) {
        int argCount = sourceQuery.getArgCount();
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( " + sourceQuery.getSql() + " )", argCount);
        countQuery.copyArgumentsFrom(sourceQuery);
        int itemCount;
        try (Cursor cursor = db.query(countQuery)) {
            itemCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            countQuery.release();
        }
        int key = params.getKey() == null ? 0 : params.getKey();
        int limit = params.getLoadSize();
        int offset = key;
        if (params instanceof LoadParams.Prepend) {
            limit = Math.min(key, limit);
            offset = Math.max(0, key - params.getLoadSize());
        } else if (params instanceof LoadParams.Refresh && key >= itemCount) {
            offset = Math.max(0, itemCount - limit);
        }
        RoomSQLiteQuery pageQuery = RoomSQLiteQuery.acquire("SELECT * FROM ( " + sourceQuery.getSql() + " ) LIMIT ? OFFSET ?", argCount + 2);
        pageQuery.copyArgumentsFrom(sourceQuery);
        pageQuery.bindLong(argCount + 1, limit);
        pageQuery.bindLong(argCount + 2, offset);
        List<Value> rows;
        try (Cursor cursor = db.query(pageQuery)) {
            rows = convertRows(cursor);
        } finally {
            pageQuery.release();
        }
        if (getInvalid()) {
            return new LoadResult.Invalid<>();
        }
        int next = offset + rows.size();
        return new LoadResult.Page<>(rows, offset <= 0 ? null : offset, next >= itemCount ? null : next,
                offset, Math.max(0, itemCount - next));
    }
}
