/*
 * Turns the cursor of each page that room-paging's base source loads into a list of app records,
 * with the record type and column set chosen by the kind value fixed at construction. Kind 0
 * builds UiModel rows and decrypts their code blob with AesCipher under Converters.key. Kind 3
 * builds FavoriteHistoryData, kinds 1 and 2 build DateData from the same column set, and kind 4
 * and every other value build ScriptData, whose code and ui_jsons text pass through
 * ListConverters.toStringList. Each branch looks up its column indices once, then walks the cursor
 * and appends one element per row, so the list keeps the query's row order. The class adds only
 * kind as state; it is read on every call and never changes.
 */
package app.dao;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.crypto.AesCipher;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.model.CodeString;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.ArrayList;

/**
 * Maps rows of one query to a list whose element type depends on kind. Paging, the transaction
 * around the first load and invalidation when the tables change are room-paging's
 * LimitOffsetPagingSource.
 */
public final class RoomPagingSource extends LimitOffsetPagingSource {

    /**
     * Selects the branch in convertRows on every page load. Values 0, 1, 2 and 3 each have their
     * own case, and any other value, negative or larger, takes the default branch, which reads the
     * same columns into the same type as case 4. The query passed to the constructor must return
     * every column the chosen branch asks for.
     */
    public final int kind;

    /**
     * The query, database and table names go to the base class unchanged, which does the paging.
     * Only kind is stored here, so the same class serves several queries as long as each caller
     * pairs its query with the matching kind.
     */
    public RoomPagingSource(final RoomSQLiteQuery sourceQuery, final RoomDatabase db, final String[] tables, int kind) {
        super(sourceQuery, db, tables);
        this.kind = kind;
    }

    /**
     * The base class calls this with the cursor for one page, and the result becomes that page's
     * data. The raw ArrayList lets a single method return a different element type per kind.
     * Callers must cast to UiModel, FavoriteHistoryData, DateData or ScriptData to match the kind
     * they chose. An empty cursor skips the loop and yields an empty list.
     */
    @Override
    public final ArrayList convertRows(final Cursor cursor) {
        // Cases appear in the order 0, 3, 2, 1, 4. Order has no effect here, since each case
        // returns and none falls through to the next.
        switch (kind) {
            // All column indices are looked up before the first row is read. A missing column
            // therefore throws from getColumnIndexOrThrow before any element is built, and no
            // partial list is returned. The lookup happens once per call rather than once per row.
            case 0: {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                final int sha256Index = CursorUtil.getColumnIndexOrThrow(cursor, "sha256");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int decIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dec");
                final int themeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeColor");
                final int codeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code_type");
                final int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                final int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                final int favoriteFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_flag");
                final int historyFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history_flag");
                final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                final int authorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                final int calIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cal_id");
                final int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
                final int verCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "var_code");
                final int onlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "online");
                final int guideFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guideFlag");
                final int miniEnvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "miniEnv");
                final int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                // getCount sets only the starting capacity. With a 20-row page the list holds 20
                // slots and ends with 20 elements, one per row.
                final ArrayList list = new ArrayList<>(cursor.getCount());
                // moveToNext advances from the cursor's current position and returns false past
                // the last row. On a fresh cursor, which sits before the first row, every row is
                // visited exactly once.
                while (cursor.moveToNext()) {
                    final UiModel model = new UiModel();
                    model.id = cursor.getLong(idIndex);
                    // Integer columns become booleans by comparing with zero: a stored 1 gives
                    // true, 0 gives false, and any other nonzero value also gives true.
                    model.source = cursor.getInt(sourceIndex) != 0;
                    // the code column holds bytes that are decoded with a key
                    final byte[] codeBytes = cursor.isNull(codeIndex) ? null : cursor.getBlob(codeIndex);
                    CodeString code;
                    // A SQL NULL in code skips decryption and leaves the model with a null code
                    // string.
                    if (codeBytes != null) {
                        try {
                            // The decrypted text is wrapped in a CodeString, and that object is
                            // what the model holds, not the raw bytes or plain text.
                            final String text = AesCipher.decrypt(Converters.key, codeBytes);
                            code = new CodeString(text);
                        } catch (Exception e) {
                            Log.e("Converters", "toString: err");
                            code = null;
                        }
                    } else {
                        code = null;
                    }
                    // This setter is called on every row, including when code is null, so the
                    // model never keeps a code string from an earlier source.
                    model.setCodeString(code);
                    // Each text column checks isNull first, so SQL NULL becomes Java null and
                    // non-null text is copied as read.
                    model.sha256 = cursor.isNull(sha256Index) ? null : cursor.getString(sha256Index);
                    model.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    model.dec = cursor.isNull(decIndex) ? null : cursor.getString(decIndex);
                    // In this branch themeColor is read as text, while the DateData branches read
                    // a column of the same name with getInt.
                    model.themeColor = cursor.isNull(themeColorIndex) ? null : cursor.getString(themeColorIndex);
                    // Numeric columns are read without an isNull check, so the model's primitive
                    // fields always get a value from the cursor.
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
                    model.calId = cursor.isNull(calIdIndex) ? null : cursor.getString(calIdIndex);
                    model.ver = cursor.isNull(verIndex) ? null : cursor.getString(verIndex);
                    // The verCode field is filled from the column named var_code, the name the
                    // index lookup above uses.
                    model.verCode = cursor.getInt(verCodeIndex);
                    model.online = cursor.getInt(onlineIndex) != 0;
                    model.guideFlag = cursor.getInt(guideFlagIndex) != 0;
                    model.miniEnv = cursor.getInt(miniEnvIndex);
                    model.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
                    // One model is added per row whatever the decryption outcome, so list size
                    // always equals the row count.
                    list.add(model);
                }
                return list;
            }
            // Kind 3 reads eight columns into FavoriteHistoryData through setters, with the same
            // pattern of index lookup first and then one element per row.
            case 3: {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cal_expression");
                final int displayExpressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cal_display_expression");
                final int resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cal_result");
                final int expressionResultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cal_expression_result");
                final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                final int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                final int describeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
                // As in every branch, capacity comes from the row count, and each loop pass adds
                // exactly one element.
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final FavoriteHistoryData element = new FavoriteHistoryData();
                    element.setId(cursor.getLong(idIndex));
                    // The four cal_ columns and describe may be NULL and then reach the setters as
                    // null. Only id and timestamp are read as numbers.
                    element.setExpression(cursor.isNull(expressionIndex) ? null : cursor.getString(expressionIndex));
                    element.setDisplayExpression(cursor.isNull(displayExpressionIndex) ? null : cursor.getString(displayExpressionIndex));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setExpressionResult(cursor.isNull(expressionResultIndex) ? null : cursor.getString(expressionResultIndex));
                    element.setTimestamp(cursor.getLong(timestampIndex));
                    // datetime is kept as the stored text and never parsed into a date here.
                    element.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                    element.setDescribe(cursor.isNull(describeIndex) ? null : cursor.getString(describeIndex));
                    list.add(element);
                }
                return list;
            }
            // Kind 2 reads the same fifteen columns into DateData with the same setters as kind 1,
            // so the two branches produce identical lists for identical rows. A column change made
            // in one of these branches has to be made in the other as well.
            case 2: {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int cycleTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle_type");
                final int cycleNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle_number");
                final int topTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_tag");
                final int hiddenFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden_flag");
                final int minusTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minus_tag");
                final int countdownNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countdown_name");
                final int targetDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_date");
                final int distanceTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance_time");
                final int distanceDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance_day");
                final int memoTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memo_text");
                final int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                final int themeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeColor");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final DateData element = new DateData();
                    // This branch reads id with getInt, while group_id and distance_time use
                    // getLong.
                    element.setId(cursor.getInt(idIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setType(cursor.getInt(typeIndex));
                    element.setCycleType(cursor.getInt(cycleTypeIndex));
                    element.setCycleNumber(cursor.getInt(cycleNumberIndex));
                    // top_tag, hidden_flag and minus_tag become booleans by comparison with zero.
                    // hidden_flag feeds setHidden, not a setter named after the column.
                    element.setTopTag(cursor.getInt(topTagIndex) != 0);
                    element.setHidden(cursor.getInt(hiddenFlagIndex) != 0);
                    element.setMinusTag(cursor.getInt(minusTagIndex) != 0);
                    // countdown_name, target_date, memo_text and image_path may be NULL and pass
                    // through as null. target_date stays text.
                    element.setCountdownName(cursor.isNull(countdownNameIndex) ? null : cursor.getString(countdownNameIndex));
                    element.setTargetDate(cursor.isNull(targetDateIndex) ? null : cursor.getString(targetDateIndex));
                    element.setDistanceTime(cursor.getLong(distanceTimeIndex));
                    element.setDistanceDay(cursor.getInt(distanceDayIndex));
                    element.setMemoText(cursor.isNull(memoTextIndex) ? null : cursor.getString(memoTextIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    // themeColor is read as an int here, unlike kind 0, which reads it as text.
                    element.setThemeColor(cursor.getInt(themeColorIndex));
                    list.add(element);
                }
                return list;
            }
            // Column set, types and setters match case 2 exactly, so kinds 1 and 2 yield the same
            // DateData lists for the same query.
            case 1: {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int cycleTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle_type");
                final int cycleNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle_number");
                final int topTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_tag");
                final int hiddenFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden_flag");
                final int minusTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minus_tag");
                final int countdownNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countdown_name");
                final int targetDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_date");
                final int distanceTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance_time");
                final int distanceDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance_day");
                final int memoTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memo_text");
                final int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                final int themeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeColor");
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
            // Kind 4 reads twenty columns into ScriptData. The default branch below repeats this
            // mapping, so every kind above 4 or below 0 gives the same result as 4.
            case 4: {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int codeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code_type");
                final int flagTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag_type");
                final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                final int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int decIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dec");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                final int codeSha256Index = CursorUtil.getColumnIndexOrThrow(cursor, "code_sha256");
                final int resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "result");
                final int takeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "take_time");
                final int favoriteFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_flag");
                final int historyFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history_flag");
                final int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                final int safeFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "safe_flag");
                final int uiJsonsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ui_jsons");
                final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                final int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                final ArrayList list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final ScriptData element = new ScriptData();
                    element.setId(cursor.getLong(idIndex));
                    element.setCodeType(cursor.getInt(codeTypeIndex));
                    // flag_type is text and may be null, while code_type is an int read without a
                    // null check.
                    element.setFlagType(cursor.isNull(flagTypeIndex) ? null : cursor.getString(flagTypeIndex));
                    element.setTimestamp(cursor.getLong(timestampIndex));
                    element.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                    element.setUpdateTime(cursor.getLong(updateTimeIndex));
                    element.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                    element.setDec(cursor.isNull(decIndex) ? null : cursor.getString(decIndex));
                    element.setSource(cursor.getInt(sourceIndex) != 0);
                    // The code column is read as text, not as a blob like kind 0, and it is not
                    // decrypted. The text, or null for SQL NULL, goes to
                    // ListConverters.toStringList, and the resulting list is stored through
                    // setCodes.
                    element.setCodes(com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex)));
                    element.setCode_sha256(cursor.isNull(codeSha256Index) ? null : cursor.getString(codeSha256Index));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setTakeTime(cursor.getLong(takeTimeIndex));
                    // favorite_flag, history_flag and, below, safe_flag are each true for any
                    // nonzero stored value.
                    element.setFavoriteFlag(cursor.getInt(favoriteFlagIndex) != 0);
                    element.setHistoryFlag(cursor.getInt(historyFlagIndex) != 0);
                    element.setNumber(cursor.getLong(numberIndex));
                    element.setSafeFlag(cursor.getInt(safeFlagIndex) != 0);
                    // ui_jsons uses the same list conversion as code, but the result is assigned
                    // straight to the uiJsons field instead of through a setter.
                    element.uiJsons = com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(uiJsonsIndex) ? null : cursor.getString(uiJsonsIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    // Each row adds one ScriptData, so the list size matches the page's row count.
                    list.add(element);
                }
                return list;
            }
            // This branch catches every kind not listed above. It mirrors case 4 column for
            // column, so a change to the ScriptData mapping belongs in both places.
            default:
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int codeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code_type");
                final int flagTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag_type");
                final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                final int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int decIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dec");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                final int codeSha256Index = CursorUtil.getColumnIndexOrThrow(cursor, "code_sha256");
                final int resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "result");
                final int takeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "take_time");
                final int favoriteFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_flag");
                final int historyFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history_flag");
                final int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                final int safeFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "safe_flag");
                final int uiJsonsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ui_jsons");
                final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                final int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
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
                    // The same text-to-list conversion as case 4, with SQL NULL passed to
                    // toStringList as null.
                    element.setCodes(com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex)));
                    element.setCode_sha256(cursor.isNull(codeSha256Index) ? null : cursor.getString(codeSha256Index));
                    element.setResult(cursor.isNull(resultIndex) ? null : cursor.getString(resultIndex));
                    element.setTakeTime(cursor.getLong(takeTimeIndex));
                    element.setFavoriteFlag(cursor.getInt(favoriteFlagIndex) != 0);
                    element.setHistoryFlag(cursor.getInt(historyFlagIndex) != 0);
                    element.setNumber(cursor.getLong(numberIndex));
                    element.setSafeFlag(cursor.getInt(safeFlagIndex) != 0);
                    // uiJsons is assigned directly here too, matching case 4.
                    element.uiJsons = com.veldevio.pythoncal.history.database.ListConverters.toStringList(cursor.isNull(uiJsonsIndex) ? null : cursor.getString(uiJsonsIndex));
                    element.setGroupId(cursor.getLong(groupIdIndex));
                    element.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex));
                    list.add(element);
                }
                // The list is returned in cursor order with one ScriptData per row read.
                return list;
        }
    }
}
