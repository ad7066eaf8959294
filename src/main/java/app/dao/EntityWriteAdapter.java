/*
 * Maps seven entity types onto delete and whole-row update statements, with one operation on one
 * table per adapter instance. Room's EntityDeletionOrUpdateAdapter calls createQuery() to compile
 * the SQL, then for each entity it acquires the statement, calls bind() to fill its placeholders,
 * runs it and releases it. The final kind field is the only state and is fixed at construction, so
 * an instance never switches table or operation. Inside bind(), string lists are turned into JSON
 * text and the UiModel code into bytes before they are stored.
 */
package app.dao;

import app.location.data.LocationPoint;
import app.bmi.BmiRecord;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ListConverters;
import com.veldevio.pythoncal.run.model.UiModel;

import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * kind pairs by table: 0/1 ui_data, 2/3 date_data, 4/5 favorite_history_data, 6/7 DataAccount, 8/9
 * script_data, 10/11 Coordinate, 12/13 BmiData. createQuery() and bind() must choose the same
 * branch for a kind, because bind() casts the entity to that table's type.
 */
public final class EntityWriteAdapter extends EntityDeletionOrUpdateAdapter {

    // Even kinds delete a row by its key, odd kinds update the whole row.
    public final int kind;


    /**
     * kind is not range-checked. Any value other than 0 to 12 takes the default branch in both
     * createQuery() and bind(), which updates BmiData and casts the entity to BmiRecord. Passing any
     * other entity type with such a kind throws ClassCastException.
     */
    public EntityWriteAdapter(RoomDatabase db, int kind) {
        // The base class keeps this database for acquiring and releasing the compiled statement
        // that createQuery() describes.
        super(db);
        this.kind = kind;
    }

    /**
     * The SQL returned here must have exactly as many placeholders as the highest index bind()
     * binds for the same kind. Kind 1 has 24 SET placeholders plus one in WHERE, so bind() binds
     * indices 1 to 25. UPDATE OR ABORT makes SQLite undo only this statement on a constraint conflict and
     * leave earlier changes in an enclosing transaction in place.
     */
    @Override
    public final String createQuery() {
        // Kinds 1, 3, 5, 7, 9 and 11 return an UPDATE whose SET lists every column, the key
        // included, and whose WHERE matches the key again. The BmiData update is reached through
        // default rather than through a case of its own.
        switch (kind) {
            case 1: return "UPDATE OR ABORT `ui_data` SET `id` = ?,`source` = ?,`code` = ?,`sha256` = ?,`name` = ?,`dec` = ?,`themeColor` = ?,`code_type` = ?,`image_path` = ?,`icon` = ?,`timestamp` = ?,`update_time` = ?,`favorite_flag` = ?,`history_flag` = ?,`group_id` = ?,`category_id` = ?,`author_id` = ?,`cal_id` = ?,`ver` = ?,`var_code` = ?,`online` = ?,`guideFlag` = ?,`miniEnv` = ?,`remark` = ? WHERE `id` = ?";
            // 15 SET columns plus the WHERE key give 16 placeholders, and bind() case 3 fills
            // indices 1 to 16.
            case 3: return "UPDATE OR ABORT `date_data` SET `id` = ?,`group_id` = ?,`type` = ?,`cycle_type` = ?,`cycle_number` = ?,`top_tag` = ?,`hidden_flag` = ?,`minus_tag` = ?,`countdown_name` = ?,`target_date` = ?,`distance_time` = ?,`distance_day` = ?,`memo_text` = ?,`image_path` = ?,`themeColor` = ? WHERE `id` = ?";
            // 8 SET columns plus the key give 9 placeholders, matching bind() case 5.
            case 5: return "UPDATE OR ABORT `favorite_history_data` SET `id` = ?,`cal_expression` = ?,`cal_display_expression` = ?,`cal_result` = ?,`cal_expression_result` = ?,`timestamp` = ?,`datetime` = ?,`describe` = ? WHERE `id` = ?";
            // DataAccount is keyed by uid rather than id: 12 SET columns plus the WHERE uid give
            // 13 placeholders.
            case 7: return "UPDATE OR ABORT `DataAccount` SET `uid` = ?,`account_name` = ?,`timestamp` = ?,`String_time` = ?,`type_tag` = ?,`type_detail` = ?,`type_describe` = ?,`money` = ?,`unit` = ?,`color` = ?,`remark` = ?,`colorIndex` = ? WHERE `uid` = ?";
            // 20 SET columns plus the key give 21 placeholders, matching bind() case 9.
            case 9: return "UPDATE OR ABORT `script_data` SET `id` = ?,`code_type` = ?,`flag_type` = ?,`timestamp` = ?,`datetime` = ?,`update_time` = ?,`title` = ?,`dec` = ?,`source` = ?,`code` = ?,`code_sha256` = ?,`result` = ?,`take_time` = ?,`favorite_flag` = ?,`history_flag` = ?,`number` = ?,`safe_flag` = ?,`ui_jsons` = ?,`group_id` = ?,`image_path` = ? WHERE `id` = ?";
            // Each DELETE has a single placeholder, so the matching bind() branch binds only index
            // 1 with the entity's key.
            case 0: return "DELETE FROM `ui_data` WHERE `id` = ?";
            case 2: return "DELETE FROM `date_data` WHERE `id` = ?";
            case 4: return "DELETE FROM `favorite_history_data` WHERE `id` = ?";
            case 6: return "DELETE FROM `DataAccount` WHERE `uid` = ?";
            case 8: return "DELETE FROM `script_data` WHERE `id` = ?";
            case 10: return "DELETE FROM `Coordinate` WHERE `id` = ?";
            // 28 SET columns plus the WHERE key give 29 placeholders, and bind() case 11 fills 1
            // to 29.
            case 11: return "UPDATE OR ABORT `Coordinate` SET `id` = ?,`name` = ?,`location_name` = ?,`timestamp` = ?,`datetime` = ?,`group_id` = ?,`lng` = ?,`lat` = ?,`elevation` = ?,`lng_str` = ?,`lat_str` = ?,`elevation_str` = ?,`alter_flag` = ?,`wgs84_lng` = ?,`wgs84_lat` = ?,`wgs84_elevation` = ?,`wgs84str_lng` = ?,`wgs84str_lat` = ?,`wgs84str_elevation` = ?,`wgs84_accuracy` = ?,`accuracy` = ?,`gps_status` = ?,`tag_type` = ?,`project_name` = ?,`group_name` = ?,`photo_name` = ?,`photo_path` = ?,`notes` = ? WHERE `id` = ?";
            case 12: return "DELETE FROM `BmiData` WHERE `id` = ?";
            // 8 SET columns plus the key give 9 placeholders, which the default branch of bind()
            // fills.
            default: return "UPDATE OR ABORT `BmiData` SET `id` = ?,`user_name` = ?,`timestamp` = ?,`datetime` = ?,`height` = ?,`weight` = ?,`bmi` = ?,`status` = ? WHERE `id` = ?";
        }
    }

    /**
     * Fills the placeholders of createQuery() in column order. Each reference-typed field is checked
     * for null and sent to bindNull() with its index instead of bindString(). Booleans are stored as
     * 1 or 0. For updates, the key is bound at index 1 for SET and again at the last index for
     * WHERE. Both values come from the same entity, so an update never moves a row to a different
     * key.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entityObj) {
        // Each branch reads the fields of one entity type in the order the columns are named in
        // its SQL, so adding or reordering a column means changing both that SQL text and the
        // indices here.
        switch (kind) {
            case 1: {
                // The cast throws ClassCastException before any index is bound if another entity
                // type arrives with kind 1.
                UiModel entity = (UiModel) entityObj;
                statement.bindLong(1, entity.id);
                // source is a boolean, so true is stored as 1 and false as 0; favoriteFlag,
                // historyFlag, online and guideFlag below follow the same rule.
                statement.bindLong(2, (long) (entity.source ? 1 : 0));
                // The code column gets the bytes derived from getCodeString() as a BLOB, not as
                // text. A null result from Converters.toBytes() stores NULL instead.
                byte[] codeBytes = Converters.toBytes(entity.getCodeString());
                if (codeBytes == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, codeBytes);
                }
                if (entity.sha256 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.sha256);
                }
                if (entity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.name);
                }
                if (entity.dec == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.dec);
                }
                if (entity.themeColor == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.themeColor);
                }
                // Numeric fields go straight to bindLong with no null branch, unlike the string
                // fields around them.
                statement.bindLong(8, entity.codeType);
                if (entity.imagePath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.imagePath);
                }
                if (entity.icon == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.icon);
                }
                statement.bindLong(11, entity.timestamp);
                statement.bindLong(12, entity.updateTime);
                statement.bindLong(13, (long) (entity.favoriteFlag ? 1 : 0));
                statement.bindLong(14, (long) (entity.historyFlag ? 1 : 0));
                statement.bindLong(15, entity.groupId);
                statement.bindLong(16, entity.categoryId);
                statement.bindLong(17, entity.authorId);
                if (entity.calId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.calId);
                }
                if (entity.ver == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.ver);
                }
                // The verCode field fills the column named var_code in the SQL, so the field name
                // and the column name differ here.
                statement.bindLong(20, entity.verCode);
                statement.bindLong(21, (long) (entity.online ? 1 : 0));
                statement.bindLong(22, (long) (entity.guideFlag ? 1 : 0));
                statement.bindLong(23, entity.miniEnv);
                if (entity.remark == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.remark);
                }
                // Index 25 is the WHERE key. With id 42 the statement reads SET `id` = 42, ...
                // WHERE `id` = 42, so only the row keyed 42 is rewritten, and no row changes if
                // that key is absent.
                statement.bindLong(25, entity.id);
                return;
            }
            case 3: {
                // date_data values are read through getters. Indices 1 to 15 are the columns and
                // 16 is the key.
                DateData entity = (DateData) entityObj;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGroupId());
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getCycleType());
                statement.bindLong(5, entity.getCycleNumber());
                statement.bindLong(6, (long) (entity.isTopTag() ? 1 : 0));
                // hidden_flag is filled from isHidden(), while top_tag and minus_tag come from
                // isTopTag() and isMinusTag(), each stored as 1 or 0.
                statement.bindLong(7, (long) (entity.isHidden() ? 1 : 0));
                statement.bindLong(8, (long) (entity.isMinusTag() ? 1 : 0));
                if (entity.getCountdownName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCountdownName());
                }
                if (entity.getTargetDate() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTargetDate());
                }
                statement.bindLong(11, entity.getDistanceTime());
                statement.bindLong(12, entity.getDistanceDay());
                if (entity.getMemoText() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getMemoText());
                }
                if (entity.getImagePath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getImagePath());
                }
                // themeColor is bound as a number here, whereas ui_data binds its themeColor
                // column as text at index 7.
                statement.bindLong(15, entity.getThemeColor());
                statement.bindLong(16, entity.getId());
                return;
            }
            case 5: {
                // Getter names differ from the columns: getExpression() fills cal_expression,
                // getDisplayExpression() cal_display_expression, getResult() cal_result and
                // getExpressionResult() cal_expression_result.
                FavoriteHistoryData entity = (FavoriteHistoryData) entityObj;
                statement.bindLong(1, entity.getId());
                if (entity.getExpression() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getExpression());
                }
                if (entity.getDisplayExpression() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayExpression());
                }
                if (entity.getResult() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getResult());
                }
                if (entity.getExpressionResult() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExpressionResult());
                }
                statement.bindLong(6, entity.getTimestamp());
                if (entity.getDateTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDateTime());
                }
                if (entity.getDescribe() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescribe());
                }
                // Worked example: an entity with id 7 and a null describe gets NULL at 8 and 7 at
                // both 1 and 9, so the row keyed 7 has its describe column cleared.
                statement.bindLong(9, entity.getId());
                return;
            }
            case 7: {
                // The AccountRecord key is its uid field. It is bound at 1 for SET and again at 13
                // for WHERE uid.
                AccountRecord entity = (AccountRecord) entityObj;
                statement.bindLong(1, entity.uid);
                if (entity.accountName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.accountName);
                }
                statement.bindLong(3, entity.timestamp);
                if (entity.stringTime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.stringTime);
                }
                // typeTag is a boolean, so type_tag holds 1 or 0.
                statement.bindLong(5, (long) (entity.typeTag ? 1 : 0));
                if (entity.typeDetail == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.typeDetail);
                }
                if (entity.typeDescribe == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.typeDescribe);
                }
                // money, color and colorIndex are bound with bindLong, so these columns receive
                // integer values from this path.
                statement.bindLong(8, entity.money);
                if (entity.unit == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.unit);
                }
                statement.bindLong(10, entity.color);
                if (entity.remark == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.remark);
                }
                statement.bindLong(12, entity.colorIndex);
                statement.bindLong(13, entity.uid);
                return;
            }
            case 9: {
                // script_data has 20 columns plus the key at 21. The key is read through getId()
                // at both ends.
                ScriptData entity = (ScriptData) entityObj;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCodeType());
                if (entity.getFlagType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFlagType());
                }
                statement.bindLong(4, entity.getTimestamp());
                if (entity.getDateTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDateTime());
                }
                statement.bindLong(6, entity.getUpdateTime());
                if (entity.getTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTitle());
                }
                if (entity.getDec() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDec());
                }
                // isSource() fills the column named source at 9, and the list from getCodes()
                // fills the column named code at 10.
                statement.bindLong(9, (long) (entity.isSource() ? 1 : 0));
                List<String> scriptCodes = entity.getCodes();
                // A null list stays NULL. A non-null list becomes its Gson JSON array text, so an
                // empty list is stored as [] rather than NULL, and a list of "a" and "b" becomes
                // ["a","b"].
                String tmp = scriptCodes == null ? null : ListConverters.GSON.toJson(scriptCodes);
                if (tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, tmp);
                }
                // getCode_sha256() fills code_sha256 as text with the same null branch as the
                // other strings.
                if (entity.getCode_sha256() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCode_sha256());
                }
                if (entity.getResult() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getResult());
                }
                statement.bindLong(13, entity.getTakeTime());
                statement.bindLong(14, (long) (entity.isFavoriteFlag() ? 1 : 0));
                statement.bindLong(15, (long) (entity.isHistoryFlag() ? 1 : 0));
                statement.bindLong(16, entity.getNumber());
                statement.bindLong(17, (long) (entity.isSafeFlag() ? 1 : 0));
                // uiJsons is read from the field directly, unlike the getters around it, and is
                // encoded to JSON in the same way as the codes list before going into ui_jsons at
                // 18.
                List<String> uiList = entity.uiJsons;
                String tmp0 = uiList == null ? null : ListConverters.GSON.toJson(uiList);
                if (tmp0 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, tmp0);
                }
                statement.bindLong(19, entity.getGroupId());
                if (entity.getImagePath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getImagePath());
                }
                statement.bindLong(21, entity.getId());
                return;
            }
            // Delete kinds read only the key and ignore every other field, so any entity object
            // carrying the right key deletes that row.
            case 0: statement.bindLong(1, ((UiModel) entityObj).id);
                return;
            case 2: statement.bindLong(1, ((DateData) entityObj).getId());
                return;
            case 4: statement.bindLong(1, ((FavoriteHistoryData) entityObj).getId());
                return;
            // Kind 6 binds uid, matching the WHERE `uid` of its DELETE rather than an id column.
            case 6: statement.bindLong(1, ((AccountRecord) entityObj).uid);
                return;
            case 8: statement.bindLong(1, ((ScriptData) entityObj).getId());
                return;
            // LocationPoint rows live in the Coordinate table, so kinds 10 and 11 cast to
            // LocationPoint.
            case 10: statement.bindLong(1, ((LocationPoint) entityObj).getId());
                return;
            case 11: {
                // Coordinates, elevations and accuracies are bound with bindDouble, so their
                // fractional parts reach the table unchanged.
                LocationPoint entity = (LocationPoint) entityObj;
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getLocationName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLocationName());
                }
                statement.bindLong(4, entity.getTimestamp());
                if (entity.getDatetime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDatetime());
                }
                statement.bindLong(6, entity.getGroupId());
                statement.bindDouble(7, entity.getLng());
                statement.bindDouble(8, entity.getLat());
                statement.bindDouble(9, entity.getElevation());
                if (entity.getLngStr() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLngStr());
                }
                if (entity.getLatStr() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getLatStr());
                }
                if (entity.getElevationStr() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getElevationStr());
                }
                // alterFlag is stored as 1 or 0 in alter_flag.
                statement.bindLong(13, (long) (entity.isAlterFlag() ? 1 : 0));
                // getWgs84lng(), getWgs84lat() and getWgs84elevation() fill wgs84_lng, wgs84_lat
                // and wgs84_elevation at 14 to 16. Their string forms follow at 17 to 19.
                statement.bindDouble(14, entity.getWgs84lng());
                statement.bindDouble(15, entity.getWgs84lat());
                statement.bindDouble(16, entity.getWgs84elevation());
                if (entity.getWgs84strLng() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getWgs84strLng());
                }
                if (entity.getWgs84strLat() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getWgs84strLat());
                }
                if (entity.getWgs84strElevation() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getWgs84strElevation());
                }
                statement.bindDouble(20, entity.getWgs84Accuracy());
                statement.bindDouble(21, entity.getAccuracy());
                // gps_status and tag_type are bound as integers with no null branch.
                statement.bindLong(22, entity.getGpsStatus());
                statement.bindLong(23, entity.getTagType());
                if (entity.getProjectName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getProjectName());
                }
                if (entity.getGroupName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getGroupName());
                }
                if (entity.getPhotoName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPhotoName());
                }
                if (entity.getPhotoPath() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getPhotoPath());
                }
                if (entity.getNotes() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getNotes());
                }
                // Index 29 closes the WHERE clause, so a LocationPoint with id 3 rewrites only the
                // Coordinate row keyed 3.
                statement.bindLong(29, entity.getId());
                return;
            }
            // Kind 12 deletes a BmiData row by reading the public id field directly.
            case 12: statement.bindLong(1, ((BmiRecord) entityObj).id);
                return;
            // Covers kind 13 and every kind not listed above, matching the default in createQuery().
            default: {
                BmiRecord entity = (BmiRecord) entityObj;
                statement.bindLong(1, entity.id);
                if (entity.userName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.userName);
                }
                statement.bindLong(3, entity.timestamp);
                if (entity.datetime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.datetime);
                }
                // height, weight and bmi go in as doubles at 5 to 7. bmi is stored as the entity
                // holds it and is not recomputed from height and weight here.
                statement.bindDouble(5, entity.height);
                statement.bindDouble(6, entity.weight);
                statement.bindDouble(7, entity.bmi);
                if (entity.status == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.status);
                }
                // Index 9 is the WHERE key, the same id already bound at index 1.
                statement.bindLong(9, entity.id);
                return;
            }
        }
    }
}
