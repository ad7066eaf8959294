package app.dao;

import android.database.Cursor;
import android.util.Log;

import app.async.SpinnerListener;
import app.collections.ListUtil;
import app.context.CallContext;
import app.context.Interceptor;
import app.continuation.SuspendStep;
import app.coroutines.CancellableCall;
import app.coroutines.Coroutines;
import app.coroutines.CursorConverter;
import app.coroutines.Dispatcher;
import app.coroutines.ExecutorDispatcher;
import app.crypto.CodeCipher;
import androidx.room.RoomDatabase;
import app.database.ListObserver;
import androidx.room.RoomSQLiteQuery;
import app.database.TableTracker;
import app.database.TransactionBlock;
import app.database.TransactionContext;
import app.executor.TransactionExecutor;
import app.load.InitialLoadBlock;
import app.load.LoadBlock;
import app.logging.PagingLogger;
import app.menu2.TransactionRunnable;
import app.paging.LoadOutcome;
import app.paging.LoadRequest;
import app.paging.PagingLog;
import app.query.PagingQueries;
import app.ui.holder.CallbackTracker;
import app.util.ContinuationUtil;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.model.CodeString;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

/**
 * Maps rows of one query to a list whose element type depends on kind, loads pages through the
 * database and drops every loaded page once invalidate() has run.
 */
public final class RoomPagingSource {

    public final CallbackTracker invalidateState;
    public final RoomSQLiteQuery sourceQuery;
    public final RoomDatabase db;
    public final ListObserver observer;
    /**
     * -1 marks that no count has been stored, since a real row count is never negative.
     */
    public final AtomicInteger itemCount = new AtomicInteger(-1);
    public final int kind;

    public RoomPagingSource(final RoomSQLiteQuery sourceQuery, final RoomDatabase db, final String[] tables, int kind) {
        this.kind = kind;
        invalidateState = new CallbackTracker(5);
        this.sourceQuery = sourceQuery;
        this.db = db;
        // The observer's listener is bound to this source's invalidate(), so a change reported for
        // any of these tables invalidates the source.
        this.observer = new ListObserver(tables, new SpinnerListener(0, this, RoomPagingSource.class, "invalidate", "invalidate()V", 0, 5));
    }

    /**
     * Runs the initial load inside a database transaction and hands the outcome back through the
     * continuation.
     */
    public static final Object initialLoad(RoomPagingSource source, LoadRequest params, LoadBlock continuation) {
        final InitialLoadBlock loadBlock = new InitialLoadBlock(source, params, null);
        final RoomDatabase database = source.db;
        final TransactionBlock transaction = new TransactionBlock(database, loadBlock, null);
        // an already running transaction brings its own dispatcher
        final TransactionContext transactionContext = (TransactionContext) continuation.getContext().get(TransactionContext.KEY);
        Interceptor dispatcher;
        if (transactionContext != null) {
            dispatcher = transactionContext.dispatcher;
        } else {
            dispatcher = null;
        }
        // Inside a running transaction the block goes to that dispatcher and no thread is taken
        // from the transaction executor.
        if (dispatcher != null) {
            return Coroutines.runWithContext(dispatcher, transaction, continuation);
        }
        final CallContext context = continuation.getContext();
        // The call wraps the intercepted continuation, so the runnable can resume the caller once
        // the transaction ends.
        final CancellableCall call = new CancellableCall(1, ContinuationUtil.intercepted(continuation));
        // Cancellability is set up before the runnable is queued, so a rejection or an early
        // cancel already has something to act on.
        call.initCancellability();
        try {
            final TransactionExecutor executor = database.transactionExecutor;
            executor.execute(new TransactionRunnable(context, call, database, transaction));
        } catch (RejectedExecutionException e) {
            // A rejected submit does not throw out of this method; the call is cancelled with this
            // exception and the failure reaches the caller through it.
            call.cancel(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        // The result comes from the call, whether the runnable has finished yet or not.
        return call.getResult();
    }

    /**
     * Loads one page of sourceQuery for the given total item count and maps its rows through
     * convertRows.
     */
    public static final LoadOutcome loadPage(RoomPagingSource source, LoadRequest params, int itemCount) {
        // The converter points back at convertRows, so the mapping always follows this source's
        // kind.
        final CursorConverter converter = new CursorConverter(1, source, RoomPagingSource.class, "convertRows", "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 3);
        final RoomDatabase database = source.db;
        final LoadOutcome result = PagingQueries.queryDatabase(params, source.sourceQuery, database, itemCount, converter);
        final TableTracker tracker = database.invalidationTracker;
        // The tracker is synced and refreshed after the query and before the invalid check below,
        // so an invalidation raised by that refresh is already seen by the check.
        tracker.syncTriggers();
        tracker.refreshRunnable.run();
        // Once invalidated, a page is never returned, even if the query itself succeeded; INVALID
        // is returned in its place.
        return source.invalidateState.invalid ? PagingQueries.INVALID : result;
    }

    /**
     * Runs the load on the query executor rather than the transaction executor.
     */
    public final Object query(LoadRequest params, final SuspendStep continuation) {
        final RoomDatabase database = this.db;
        final Map backingMap = database.backingMap;
        // the query dispatcher is created once and kept on the database
        Object value = backingMap.get("QueryDispatcher");
        // The dispatcher is built on first use, and later calls reuse the one stored under this
        // key.
        if (value == null) {
            final Executor executor = database.getQueryExecutor();
            value = new ExecutorDispatcher(executor);
            backingMap.put("QueryDispatcher", value);
        }
        return Coroutines.runWithContext((Dispatcher) value, new LoadBlock(this, params, null), continuation);
    }

    /**
     * Marks the source invalid once. The first call sets the flag and runs the pending callbacks;
     * every later call finds the flag set and only skips to the log check.
     */
    public final void invalidate() {
        final CallbackTracker state = this.invalidateState;
        boolean invalidated = false;
        // This read is made without the lock, so calls after invalidation never contend for it.
        if (!state.invalid) {
            final ReentrantLock lock = (ReentrantLock) state.lock;
            lock.lock();
            List callbacks = null;
            try {
                // Checked again under the lock because another thread may have set the flag
                // between the first check and lock().
                if (!state.invalid) {
                    invalidated = true;
                    state.invalid = true;
                    final ArrayList pending = (ArrayList) state.callbacks;
                    // The pending list is copied and then cleared while still locked, so no
                    // callback can run twice and none added before the flag was set is lost.
                    callbacks = ListUtil.copyOf(pending);
                    pending.clear();
                }
            } finally {
                lock.unlock();
            }
            // pending callbacks run once, outside the lock
            if (callbacks != null) {
                for (Function0 callback : (List<Function0>) callbacks) {
                    callback.invoke();
                }
            }
        }
        if (invalidated) {
            final PagingLogger logger = PagingLog.logger;
            // Both a logger and debug-level logging for the "Paging" tag are needed; 3 is
            // Log.DEBUG.
            if (logger != null && Log.isLoggable("Paging", 3)) {
                // the message is built but not handed on
                final String message = "Invalidated PagingSource " + this;
            }
        }
    }

    /**
     * Kind selects the row type. 0 gives UiModel, 3 gives FavoriteHistoryData, 1 and 2 give
     * DateData, and 4 or any other value gives ScriptData. Column indexes are resolved once per
     * call, before the rows are read. Reading starts from the cursor's current position, so a
     * cursor already past its last row yields an empty list.
     */
    public final ArrayList convertRows(final Cursor cursor) {
        switch (kind) {
            case 0: {
                // Each name must match the column label in the query result; the index is resolved
                // once here and used for every row.
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int sourceIndex = app.layout.CursorUtil.columnIndex(cursor, "source");
                final int codeIndex = app.layout.CursorUtil.columnIndex(cursor, "code");
                final int sha256Index = app.layout.CursorUtil.columnIndex(cursor, "sha256");
                final int nameIndex = app.layout.CursorUtil.columnIndex(cursor, "name");
                final int decIndex = app.layout.CursorUtil.columnIndex(cursor, "dec");
                final int themeColorIndex = app.layout.CursorUtil.columnIndex(cursor, "themeColor");
                final int codeTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "code_type");
                final int imagePathIndex = app.layout.CursorUtil.columnIndex(cursor, "image_path");
                final int iconIndex = app.layout.CursorUtil.columnIndex(cursor, "icon");
                final int timestampIndex = app.layout.CursorUtil.columnIndex(cursor, "timestamp");
                final int updateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "update_time");
                final int favoriteFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "favorite_flag");
                final int historyFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "history_flag");
                final int groupIdIndex = app.layout.CursorUtil.columnIndex(cursor, "group_id");
                final int categoryIdIndex = app.layout.CursorUtil.columnIndex(cursor, "category_id");
                final int authorIdIndex = app.layout.CursorUtil.columnIndex(cursor, "author_id");
                final int calIdIndex = app.layout.CursorUtil.columnIndex(cursor, "cal_id");
                final int verIndex = app.layout.CursorUtil.columnIndex(cursor, "ver");
                final int verCodeIndex = app.layout.CursorUtil.columnIndex(cursor, "var_code");
                final int onlineIndex = app.layout.CursorUtil.columnIndex(cursor, "online");
                final int guideFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "guideFlag");
                final int miniEnvIndex = app.layout.CursorUtil.columnIndex(cursor, "miniEnv");
                final int remarkIndex = app.layout.CursorUtil.columnIndex(cursor, "remark");
                // Capacity is the cursor's total row count, whatever the starting position.
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final UiModel model = new UiModel();
                    model.id = cursor.getLong(idIndex);
                    // Integer columns become booleans as nonzero = true, so 2 or -1 also read as
                    // true.
                    model.source = cursor.getInt(sourceIndex) != 0;
                    // the code column holds bytes that are decoded with a key
                    final byte[] codeBytes = cursor.isNull(codeIndex) ? null : cursor.getBlob(codeIndex);
                    CodeString code;
                    if (codeBytes != null) {
                        // A decode failure is logged and leaves code null. The row is still added
                        // to the list, so one bad value never drops the page.
                        try {
                            final String text = CodeCipher.decrypt(CodeKey.VALUE, codeBytes);
                            code = new CodeString(text);
                        } catch (Exception e) {
                            Log.e("Converters", "toString: err");
                            code = null;
                        }
                    } else {
                        code = null;
                    }
                    model.setCodeString(code);
                    model.sha256 = cursor.isNull(sha256Index) ? null : cursor.getString(sha256Index);
                    model.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    model.dec = cursor.isNull(decIndex) ? null : cursor.getString(decIndex);
                    model.themeColor = cursor.isNull(themeColorIndex) ? null : cursor.getString(themeColorIndex);
                    // Only text and blob columns are checked for NULL; numeric fields take
                    // whatever the cursor returns for a NULL cell.
                    model.codeType = cursor.getInt(codeTypeIndex);
                    model.imagePath = cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex);
                    model.icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                    model.timestamp = cursor.getLong(timestampIndex);
                    model.updateTime = cursor.getLong(updateTimeIndex);
                    model.favoriteFlag = cursor.getInt(favoriteFlagIndex) != 0;
                    model.historyFlag = cursor.getInt(historyFlagIndex) != 0;
                    model.groupId = cursor.getLong(groupIdIndex);
                    model.categoryId = cursor.getLong(categoryIdIndex);
                    model.authorId = cursor.getLong(authorIdIndex);
                    // In this row type calId and ver are text, while codeType and verCode are
                    // numbers.
                    model.calId = cursor.isNull(calIdIndex) ? null : cursor.getString(calIdIndex);
                    model.ver = cursor.isNull(verIndex) ? null : cursor.getString(verIndex);
                    model.verCode = cursor.getInt(verCodeIndex);
                    model.online = cursor.getInt(onlineIndex) != 0;
                    model.guideFlag = cursor.getInt(guideFlagIndex) != 0;
                    model.miniEnv = cursor.getInt(miniEnvIndex);
                    model.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
                    list.add(model);
                }
                return list;
            }
            case 3: {
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int expressionIndex = app.layout.CursorUtil.columnIndex(cursor, "cal_expression");
                final int displayExpressionIndex = app.layout.CursorUtil.columnIndex(cursor, "cal_display_expression");
                final int resultIndex = app.layout.CursorUtil.columnIndex(cursor, "cal_result");
                final int expressionResultIndex = app.layout.CursorUtil.columnIndex(cursor, "cal_expression_result");
                final int timestampIndex = app.layout.CursorUtil.columnIndex(cursor, "timestamp");
                final int dateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "datetime");
                final int describeIndex = app.layout.CursorUtil.columnIndex(cursor, "describe");
                // Same pattern as above: text columns are null-checked and numeric ones are read
                // directly.
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final FavoriteHistoryData element = new FavoriteHistoryData();
                    element.setId(cursor.getLong(idIndex));
                    element.setExpression(cursor.isNull(expressionIndex) ? null : cursor.getString(expressionIndex));
                    element.setDisplayExpression(cursor.isNull(displayExpressionIndex) ? null : cursor.getString(displayExpressionIndex));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setExpressionResult(cursor.isNull(expressionResultIndex) ? null : cursor.getString(expressionResultIndex));
                    element.setTimestamp(cursor.getLong(timestampIndex));
                    element.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                    element.setDescribe(cursor.isNull(describeIndex) ? null : cursor.getString(describeIndex));
                    list.add(element);
                }
                return list;
            }
            case 2: {
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int groupIdIndex = app.layout.CursorUtil.columnIndex(cursor, "group_id");
                final int typeIndex = app.layout.CursorUtil.columnIndex(cursor, "type");
                final int cycleTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "cycle_type");
                final int cycleNumberIndex = app.layout.CursorUtil.columnIndex(cursor, "cycle_number");
                final int topTagIndex = app.layout.CursorUtil.columnIndex(cursor, "top_tag");
                final int hiddenFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "hidden_flag");
                final int minusTagIndex = app.layout.CursorUtil.columnIndex(cursor, "minus_tag");
                final int countdownNameIndex = app.layout.CursorUtil.columnIndex(cursor, "countdown_name");
                final int targetDateIndex = app.layout.CursorUtil.columnIndex(cursor, "target_date");
                final int distanceTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "distance_time");
                final int distanceDayIndex = app.layout.CursorUtil.columnIndex(cursor, "distance_day");
                final int memoTextIndex = app.layout.CursorUtil.columnIndex(cursor, "memo_text");
                final int imagePathIndex = app.layout.CursorUtil.columnIndex(cursor, "image_path");
                final int themeColorIndex = app.layout.CursorUtil.columnIndex(cursor, "themeColor");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final DateData element = new DateData();
                    // In the date rows, id and distanceDay are read as int, while groupId and
                    // distanceTime are read as long.
                    element.setId(cursor.getInt(idIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setType(cursor.getInt(typeIndex));
                    element.setCycleType(cursor.getInt(cycleTypeIndex));
                    element.setCycleNumber(cursor.getInt(cycleNumberIndex));
                    element.setTopTag(cursor.getInt(topTagIndex) != 0);
                    element.setHidden(cursor.getInt(hiddenFlagIndex) != 0);
                    element.setMinusTag(cursor.getInt(minusTagIndex) != 0);
                    element.setCountdownName(cursor.isNull(countdownNameIndex) ? null : cursor.getString(countdownNameIndex));
                    element.setTargetDate(cursor.isNull(targetDateIndex) ? null : cursor.getString(targetDateIndex));
                    element.setDistanceTime(cursor.getLong(distanceTimeIndex));
                    element.setDistanceDay(cursor.getInt(distanceDayIndex));
                    element.setMemoText(cursor.isNull(memoTextIndex) ? null : cursor.getString(memoTextIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    // In this row type themeColor is read as an int, while UiModel stores it as
                    // text.
                    element.setThemeColor(cursor.getInt(themeColorIndex));
                    list.add(element);
                }
                return list;
            }
            case 1: {
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int groupIdIndex = app.layout.CursorUtil.columnIndex(cursor, "group_id");
                final int typeIndex = app.layout.CursorUtil.columnIndex(cursor, "type");
                final int cycleTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "cycle_type");
                final int cycleNumberIndex = app.layout.CursorUtil.columnIndex(cursor, "cycle_number");
                final int topTagIndex = app.layout.CursorUtil.columnIndex(cursor, "top_tag");
                final int hiddenFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "hidden_flag");
                final int minusTagIndex = app.layout.CursorUtil.columnIndex(cursor, "minus_tag");
                final int countdownNameIndex = app.layout.CursorUtil.columnIndex(cursor, "countdown_name");
                final int targetDateIndex = app.layout.CursorUtil.columnIndex(cursor, "target_date");
                final int distanceTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "distance_time");
                final int distanceDayIndex = app.layout.CursorUtil.columnIndex(cursor, "distance_day");
                final int memoTextIndex = app.layout.CursorUtil.columnIndex(cursor, "memo_text");
                final int imagePathIndex = app.layout.CursorUtil.columnIndex(cursor, "image_path");
                final int themeColorIndex = app.layout.CursorUtil.columnIndex(cursor, "themeColor");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final DateData element = new DateData();
                    element.setId(cursor.getInt(idIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setType(cursor.getInt(typeIndex));
                    element.setCycleType(cursor.getInt(cycleTypeIndex));
                    element.setCycleNumber(cursor.getInt(cycleNumberIndex));
                    element.setTopTag(cursor.getInt(topTagIndex) != 0);
                    element.setHidden(cursor.getInt(hiddenFlagIndex) != 0);
                    element.setMinusTag(cursor.getInt(minusTagIndex) != 0);
                    element.setCountdownName(cursor.isNull(countdownNameIndex) ? null : cursor.getString(countdownNameIndex));
                    element.setTargetDate(cursor.isNull(targetDateIndex) ? null : cursor.getString(targetDateIndex));
                    element.setDistanceTime(cursor.getLong(distanceTimeIndex));
                    element.setDistanceDay(cursor.getInt(distanceDayIndex));
                    element.setMemoText(cursor.isNull(memoTextIndex) ? null : cursor.getString(memoTextIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    element.setThemeColor(cursor.getInt(themeColorIndex));
                    list.add(element);
                }
                return list;
            }
            case 4: {
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int codeTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "code_type");
                final int flagTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "flag_type");
                final int timestampIndex = app.layout.CursorUtil.columnIndex(cursor, "timestamp");
                final int dateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "datetime");
                final int updateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "update_time");
                final int titleIndex = app.layout.CursorUtil.columnIndex(cursor, "title");
                final int decIndex = app.layout.CursorUtil.columnIndex(cursor, "dec");
                final int sourceIndex = app.layout.CursorUtil.columnIndex(cursor, "source");
                final int codeIndex = app.layout.CursorUtil.columnIndex(cursor, "code");
                final int codeSha256Index = app.layout.CursorUtil.columnIndex(cursor, "code_sha256");
                final int resultIndex = app.layout.CursorUtil.columnIndex(cursor, "result");
                final int takeTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "take_time");
                final int favoriteFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "favorite_flag");
                final int historyFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "history_flag");
                final int numberIndex = app.layout.CursorUtil.columnIndex(cursor, "number");
                final int safeFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "safe_flag");
                final int uiJsonsIndex = app.layout.CursorUtil.columnIndex(cursor, "ui_jsons");
                final int groupIdIndex = app.layout.CursorUtil.columnIndex(cursor, "group_id");
                final int imagePathIndex = app.layout.CursorUtil.columnIndex(cursor, "image_path");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final ScriptData element = new ScriptData();
                    element.setId(cursor.getLong(idIndex));
                    element.setCodeType(cursor.getInt(codeTypeIndex));
                    // flagType is text and may be null, while codeType is a number.
                    element.setFlagType(cursor.isNull(flagTypeIndex) ? null : cursor.getString(flagTypeIndex));
                    element.setTimestamp(cursor.getLong(timestampIndex));
                    element.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                    element.setUpdateTime(cursor.getLong(updateTimeIndex));
                    element.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                    element.setDec(cursor.isNull(decIndex) ? null : cursor.getString(decIndex));
                    element.setSource(cursor.getInt(sourceIndex) != 0);
                    // The code column is stored as one string and expanded into a list by
                    // ListConverters; a NULL column is passed on as null.
                    element.setCodes(com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex)));
                    element.setCode_sha256(cursor.isNull(codeSha256Index) ? null : cursor.getString(codeSha256Index));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setTakeTime(cursor.getLong(takeTimeIndex));
                    element.setFavoriteFlag(cursor.getInt(favoriteFlagIndex) != 0);
                    element.setHistoryFlag(cursor.getInt(historyFlagIndex) != 0);
                    // number is read as a long, the same width as id and the time columns.
                    element.setNumber(cursor.getLong(numberIndex));
                    element.setSafeFlag(cursor.getInt(safeFlagIndex) != 0);
                    // uiJsons is assigned as a field rather than through a setter, and it goes
                    // through the same list conversion as the code column.
                    element.uiJsons = com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(uiJsonsIndex) ? null : cursor.getString(uiJsonsIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    list.add(element);
                }
                return list;
            }
            // Every kind not listed above, 4 included, is read with this ScriptData mapping, so a
            // new kind needs its own case to get another row type.
            default:
                final int idIndex = app.layout.CursorUtil.columnIndex(cursor, "id");
                final int codeTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "code_type");
                final int flagTypeIndex = app.layout.CursorUtil.columnIndex(cursor, "flag_type");
                final int timestampIndex = app.layout.CursorUtil.columnIndex(cursor, "timestamp");
                final int dateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "datetime");
                final int updateTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "update_time");
                final int titleIndex = app.layout.CursorUtil.columnIndex(cursor, "title");
                final int decIndex = app.layout.CursorUtil.columnIndex(cursor, "dec");
                final int sourceIndex = app.layout.CursorUtil.columnIndex(cursor, "source");
                final int codeIndex = app.layout.CursorUtil.columnIndex(cursor, "code");
                final int codeSha256Index = app.layout.CursorUtil.columnIndex(cursor, "code_sha256");
                final int resultIndex = app.layout.CursorUtil.columnIndex(cursor, "result");
                final int takeTimeIndex = app.layout.CursorUtil.columnIndex(cursor, "take_time");
                final int favoriteFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "favorite_flag");
                final int historyFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "history_flag");
                final int numberIndex = app.layout.CursorUtil.columnIndex(cursor, "number");
                final int safeFlagIndex = app.layout.CursorUtil.columnIndex(cursor, "safe_flag");
                final int uiJsonsIndex = app.layout.CursorUtil.columnIndex(cursor, "ui_jsons");
                final int groupIdIndex = app.layout.CursorUtil.columnIndex(cursor, "group_id");
                final int imagePathIndex = app.layout.CursorUtil.columnIndex(cursor, "image_path");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final ScriptData element = new ScriptData();
                    element.setId(cursor.getLong(idIndex));
                    element.setCodeType(cursor.getInt(codeTypeIndex));
                    element.setFlagType(cursor.isNull(flagTypeIndex) ? null : cursor.getString(flagTypeIndex));
                    element.setTimestamp(cursor.getLong(timestampIndex));
                    element.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                    element.setUpdateTime(cursor.getLong(updateTimeIndex));
                    element.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                    element.setDec(cursor.isNull(decIndex) ? null : cursor.getString(decIndex));
                    element.setSource(cursor.getInt(sourceIndex) != 0);
                    element.setCodes(com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex)));
                    element.setCode_sha256(cursor.isNull(codeSha256Index) ? null : cursor.getString(codeSha256Index));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setTakeTime(cursor.getLong(takeTimeIndex));
                    element.setFavoriteFlag(cursor.getInt(favoriteFlagIndex) != 0);
                    element.setHistoryFlag(cursor.getInt(historyFlagIndex) != 0);
                    element.setNumber(cursor.getLong(numberIndex));
                    element.setSafeFlag(cursor.getInt(safeFlagIndex) != 0);
                    element.uiJsons = com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(uiJsonsIndex) ? null : cursor.getString(uiJsonsIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    list.add(element);
                }
                return list;
        }
    }
}
