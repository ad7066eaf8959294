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

import o0.w_2;

/**
 * kind pairs by table: 0/1 ui_data, 2/3 date_data, 4/5 favorite_history_data, 6/7 DataAccount, 8/9
 * script_data, 10/11 Coordinate, 12/13 BmiData. c() and k() must choose the same branch for a
 * kind, because k() casts the entity to that table's type.
 */
public final class EntityWriteAdapter extends o0.d_2 {

    // Even kinds delete a row by its key, odd kinds update the whole row.
    public final int kind;


    /**
     * kind is not range-checked. Any value other than 0 to 12 takes the default branch in both c()
     * and k(), which updates BmiData and casts the entity to BmiRecord. Passing any other entity
     * type with such a kind throws ClassCastException.
     */
    public EntityWriteAdapter(w_2 db, int kind) {
        super(db);
        this.kind = kind;
    }

    /**
     * The SQL returned here must have exactly as many placeholders as the highest index k() binds
     * for the same kind. Kind 1 has 24 SET placeholders plus one in WHERE, so k() binds indices 1
     * to 25. UPDATE OR ABORT makes SQLite undo only this statement on a constraint conflict and
     * leave earlier changes in an enclosing transaction in place.
     */
    @Override
    public final String c() {
        switch (kind) {
            case 1: return "UPDATE OR ABORT `ui_data` SET `id` = ?,`source` = ?,`code` = ?,`sha256` = ?,`name` = ?,`dec` = ?,`themeColor` = ?,`code_type` = ?,`image_path` = ?,`icon` = ?,`timestamp` = ?,`update_time` = ?,`favorite_flag` = ?,`history_flag` = ?,`group_id` = ?,`category_id` = ?,`author_id` = ?,`cal_id` = ?,`ver` = ?,`var_code` = ?,`online` = ?,`guideFlag` = ?,`miniEnv` = ?,`remark` = ? WHERE `id` = ?";
            case 3: return "UPDATE OR ABORT `date_data` SET `id` = ?,`group_id` = ?,`type` = ?,`cycle_type` = ?,`cycle_number` = ?,`top_tag` = ?,`hidden_flag` = ?,`minus_tag` = ?,`countdown_name` = ?,`target_date` = ?,`distance_time` = ?,`distance_day` = ?,`memo_text` = ?,`image_path` = ?,`themeColor` = ? WHERE `id` = ?";
            case 5: return "UPDATE OR ABORT `favorite_history_data` SET `id` = ?,`cal_expression` = ?,`cal_display_expression` = ?,`cal_result` = ?,`cal_expression_result` = ?,`timestamp` = ?,`datetime` = ?,`describe` = ? WHERE `id` = ?";
            // Keyed by uid, so kinds 6 and 7 bind uid where other tables bind id.
            case 7: return "UPDATE OR ABORT `DataAccount` SET `uid` = ?,`account_name` = ?,`timestamp` = ?,`String_time` = ?,`type_tag` = ?,`type_detail` = ?,`type_describe` = ?,`money` = ?,`unit` = ?,`color` = ?,`remark` = ?,`colorIndex` = ? WHERE `uid` = ?";
            case 9: return "UPDATE OR ABORT `script_data` SET `id` = ?,`code_type` = ?,`flag_type` = ?,`timestamp` = ?,`datetime` = ?,`update_time` = ?,`title` = ?,`dec` = ?,`source` = ?,`code` = ?,`code_sha256` = ?,`result` = ?,`take_time` = ?,`favorite_flag` = ?,`history_flag` = ?,`number` = ?,`safe_flag` = ?,`ui_jsons` = ?,`group_id` = ?,`image_path` = ? WHERE `id` = ?";
            case 0: return "DELETE FROM `ui_data` WHERE `id` = ?";
            case 2: return "DELETE FROM `date_data` WHERE `id` = ?";
            case 4: return "DELETE FROM `favorite_history_data` WHERE `id` = ?";
            case 6: return "DELETE FROM `DataAccount` WHERE `uid` = ?";
            case 8: return "DELETE FROM `script_data` WHERE `id` = ?";
            case 10: return "DELETE FROM `Coordinate` WHERE `id` = ?";
            case 11: return "UPDATE OR ABORT `Coordinate` SET `id` = ?,`name` = ?,`location_name` = ?,`timestamp` = ?,`datetime` = ?,`group_id` = ?,`lng` = ?,`lat` = ?,`elevation` = ?,`lng_str` = ?,`lat_str` = ?,`elevation_str` = ?,`alter_flag` = ?,`wgs84_lng` = ?,`wgs84_lat` = ?,`wgs84_elevation` = ?,`wgs84str_lng` = ?,`wgs84str_lat` = ?,`wgs84str_elevation` = ?,`wgs84_accuracy` = ?,`accuracy` = ?,`gps_status` = ?,`tag_type` = ?,`project_name` = ?,`group_name` = ?,`photo_name` = ?,`photo_path` = ?,`notes` = ? WHERE `id` = ?";
            case 12: return "DELETE FROM `BmiData` WHERE `id` = ?";
            default: return "UPDATE OR ABORT `BmiData` SET `id` = ?,`user_name` = ?,`timestamp` = ?,`datetime` = ?,`height` = ?,`weight` = ?,`bmi` = ?,`status` = ? WHERE `id` = ?";
        }
    }

    /**
     * Fills the placeholders of c() in column order. Each reference-typed field is checked for
     * null and sent to v() with its index instead of n(). Booleans are stored as 1 or 0. For
     * updates, the key is bound at index 1 for SET and again at the last index for WHERE. Both
     * values come from the same entity, so an update never moves a row to a different key.
     */
    @Override
    public final void k(y0.f_2 statement, Object entityObj) {
        switch (kind) {
            case 1: {
                UiModel entity = (UiModel) entityObj;
                statement.D(1, entity.id);
                statement.D(2, (long) (entity.source ? 1 : 0));
                // The null check also covers a null result from Converters.toBytes, so column 3
                // can end up null even when the model itself is non-null.
                byte[] codeBytes = Converters.toBytes(entity.getCodeString());
                if (codeBytes == null) {
                    statement.v(3);
                } else {
                    statement.M(3, codeBytes);
                }
                if (entity.sha256 == null) {
                    statement.v(4);
                } else {
                    statement.n(4, entity.sha256);
                }
                if (entity.name == null) {
                    statement.v(5);
                } else {
                    statement.n(5, entity.name);
                }
                if (entity.dec == null) {
                    statement.v(6);
                } else {
                    statement.n(6, entity.dec);
                }
                if (entity.themeColor == null) {
                    statement.v(7);
                } else {
                    statement.n(7, entity.themeColor);
                }
                statement.D(8, entity.codeType);
                if (entity.imagePath == null) {
                    statement.v(9);
                } else {
                    statement.n(9, entity.imagePath);
                }
                if (entity.icon == null) {
                    statement.v(10);
                } else {
                    statement.n(10, entity.icon);
                }
                statement.D(11, entity.timestamp);
                statement.D(12, entity.updateTime);
                statement.D(13, (long) (entity.favoriteFlag ? 1 : 0));
                statement.D(14, (long) (entity.historyFlag ? 1 : 0));
                statement.D(15, entity.groupId);
                statement.D(16, entity.categoryId);
                statement.D(17, entity.authorId);
                if (entity.calId == null) {
                    statement.v(18);
                } else {
                    statement.n(18, entity.calId);
                }
                if (entity.ver == null) {
                    statement.v(19);
                } else {
                    statement.n(19, entity.ver);
                }
                statement.D(20, entity.verCode);
                statement.D(21, (long) (entity.online ? 1 : 0));
                statement.D(22, (long) (entity.guideFlag ? 1 : 0));
                statement.D(23, entity.miniEnv);
                if (entity.remark == null) {
                    statement.v(24);
                } else {
                    statement.n(24, entity.remark);
                }
                // Index 25 is the WHERE placeholder that follows the 24 SET columns.
                statement.D(25, entity.id);
                return;
            }
            case 3: {
                DateData entity = (DateData) entityObj;
                statement.D(1, entity.getId());
                statement.D(2, entity.getGroupId());
                statement.D(3, entity.getType());
                statement.D(4, entity.getCycleType());
                statement.D(5, entity.getCycleNumber());
                statement.D(6, (long) (entity.isTopTag() ? 1 : 0));
                statement.D(7, (long) (entity.isHidden() ? 1 : 0));
                statement.D(8, (long) (entity.isMinusTag() ? 1 : 0));
                if (entity.getCountdownName() == null) {
                    statement.v(9);
                } else {
                    statement.n(9, entity.getCountdownName());
                }
                if (entity.getTargetDate() == null) {
                    statement.v(10);
                } else {
                    statement.n(10, entity.getTargetDate());
                }
                statement.D(11, entity.getDistanceTime());
                statement.D(12, entity.getDistanceDay());
                if (entity.getMemoText() == null) {
                    statement.v(13);
                } else {
                    statement.n(13, entity.getMemoText());
                }
                if (entity.getImagePath() == null) {
                    statement.v(14);
                } else {
                    statement.n(14, entity.getImagePath());
                }
                statement.D(15, entity.getThemeColor());
                statement.D(16, entity.getId());
                return;
            }
            case 5: {
                FavoriteHistoryData entity = (FavoriteHistoryData) entityObj;
                statement.D(1, entity.getId());
                if (entity.getExpression() == null) {
                    statement.v(2);
                } else {
                    statement.n(2, entity.getExpression());
                }
                if (entity.getDisplayExpression() == null) {
                    statement.v(3);
                } else {
                    statement.n(3, entity.getDisplayExpression());
                }
                if (entity.getResult() == null) {
                    statement.v(4);
                } else {
                    statement.n(4, entity.getResult());
                }
                if (entity.getExpressionResult() == null) {
                    statement.v(5);
                } else {
                    statement.n(5, entity.getExpressionResult());
                }
                statement.D(6, entity.getTimestamp());
                if (entity.getDateTime() == null) {
                    statement.v(7);
                } else {
                    statement.n(7, entity.getDateTime());
                }
                if (entity.getDescribe() == null) {
                    statement.v(8);
                } else {
                    statement.n(8, entity.getDescribe());
                }
                statement.D(9, entity.getId());
                return;
            }
            case 7: {
                AccountRecord entity = (AccountRecord) entityObj;
                statement.D(1, entity.uid);
                if (entity.accountName == null) {
                    statement.v(2);
                } else {
                    statement.n(2, entity.accountName);
                }
                statement.D(3, entity.timestamp);
                if (entity.stringTime == null) {
                    statement.v(4);
                } else {
                    statement.n(4, entity.stringTime);
                }
                statement.D(5, (long) (entity.typeTag ? 1 : 0));
                if (entity.typeDetail == null) {
                    statement.v(6);
                } else {
                    statement.n(6, entity.typeDetail);
                }
                if (entity.typeDescribe == null) {
                    statement.v(7);
                } else {
                    statement.n(7, entity.typeDescribe);
                }
                statement.D(8, entity.money);
                if (entity.unit == null) {
                    statement.v(9);
                } else {
                    statement.n(9, entity.unit);
                }
                statement.D(10, entity.color);
                if (entity.remark == null) {
                    statement.v(11);
                } else {
                    statement.n(11, entity.remark);
                }
                statement.D(12, entity.colorIndex);
                statement.D(13, entity.uid);
                return;
            }
            case 9: {
                ScriptData entity = (ScriptData) entityObj;
                statement.D(1, entity.getId());
                statement.D(2, entity.getCodeType());
                if (entity.getFlagType() == null) {
                    statement.v(3);
                } else {
                    statement.n(3, entity.getFlagType());
                }
                statement.D(4, entity.getTimestamp());
                if (entity.getDateTime() == null) {
                    statement.v(5);
                } else {
                    statement.n(5, entity.getDateTime());
                }
                statement.D(6, entity.getUpdateTime());
                if (entity.getTitle() == null) {
                    statement.v(7);
                } else {
                    statement.n(7, entity.getTitle());
                }
                if (entity.getDec() == null) {
                    statement.v(8);
                } else {
                    statement.n(8, entity.getDec());
                }
                statement.D(9, (long) (entity.isSource() ? 1 : 0));
                // Lists are stored as a JSON string made by ListConverters.GSON. A null list skips
                // the Gson call and takes the null branch, so the column holds null rather than
                // the text "null".
                List<String> scriptCodes = entity.getCodes();
                String tmp = scriptCodes == null ? null : ListConverters.GSON.toJson(scriptCodes);
                if (tmp == null) {
                    statement.v(10);
                } else {
                    statement.n(10, tmp);
                }
                if (entity.getCode_sha256() == null) {
                    statement.v(11);
                } else {
                    statement.n(11, entity.getCode_sha256());
                }
                if (entity.getResult() == null) {
                    statement.v(12);
                } else {
                    statement.n(12, entity.getResult());
                }
                statement.D(13, entity.getTakeTime());
                statement.D(14, (long) (entity.isFavoriteFlag() ? 1 : 0));
                statement.D(15, (long) (entity.isHistoryFlag() ? 1 : 0));
                statement.D(16, entity.getNumber());
                statement.D(17, (long) (entity.isSafeFlag() ? 1 : 0));
                List<String> uiList = entity.uiJsons;
                String tmp0 = uiList == null ? null : ListConverters.GSON.toJson(uiList);
                if (tmp0 == null) {
                    statement.v(18);
                } else {
                    statement.n(18, tmp0);
                }
                statement.D(19, entity.getGroupId());
                if (entity.getImagePath() == null) {
                    statement.v(20);
                } else {
                    statement.n(20, entity.getImagePath());
                }
                statement.D(21, entity.getId());
                return;
            }
            // Delete kinds bind only the key at index 1, matching the single placeholder in their
            // DELETE. All other fields of the entity are ignored.
            case 0: statement.D(1, ((UiModel) entityObj).id);
                return;
            case 2: statement.D(1, ((DateData) entityObj).getId());
                return;
            case 4: statement.D(1, ((FavoriteHistoryData) entityObj).getId());
                return;
            // DataAccount is keyed by uid rather than id, in both the DELETE and the UPDATE WHERE
            // clause.
            case 6: statement.D(1, ((AccountRecord) entityObj).uid);
                return;
            case 8: statement.D(1, ((ScriptData) entityObj).getId());
                return;
            case 10: statement.D(1, ((LocationPoint) entityObj).getId());
                return;
            case 11: {
                LocationPoint entity = (LocationPoint) entityObj;
                statement.D(1, entity.getId());
                if (entity.getName() == null) {
                    statement.v(2);
                } else {
                    statement.n(2, entity.getName());
                }
                if (entity.getLocationName() == null) {
                    statement.v(3);
                } else {
                    statement.n(3, entity.getLocationName());
                }
                statement.D(4, entity.getTimestamp());
                if (entity.getDatetime() == null) {
                    statement.v(5);
                } else {
                    statement.n(5, entity.getDatetime());
                }
                statement.D(6, entity.getGroupId());
                // q takes the value first and the index second, the reverse of D, n and v in this
                // method.
                statement.q(entity.getLng(), 7);
                statement.q(entity.getLat(), 8);
                statement.q(entity.getElevation(), 9);
                if (entity.getLngStr() == null) {
                    statement.v(10);
                } else {
                    statement.n(10, entity.getLngStr());
                }
                if (entity.getLatStr() == null) {
                    statement.v(11);
                } else {
                    statement.n(11, entity.getLatStr());
                }
                if (entity.getElevationStr() == null) {
                    statement.v(12);
                } else {
                    statement.n(12, entity.getElevationStr());
                }
                statement.D(13, (long) (entity.isAlterFlag() ? 1 : 0));
                statement.q(entity.getWgs84lng(), 14);
                statement.q(entity.getWgs84lat(), 15);
                statement.q(entity.getWgs84elevation(), 16);
                if (entity.getWgs84strLng() == null) {
                    statement.v(17);
                } else {
                    statement.n(17, entity.getWgs84strLng());
                }
                if (entity.getWgs84strLat() == null) {
                    statement.v(18);
                } else {
                    statement.n(18, entity.getWgs84strLat());
                }
                if (entity.getWgs84strElevation() == null) {
                    statement.v(19);
                } else {
                    statement.n(19, entity.getWgs84strElevation());
                }
                statement.q(entity.getWgs84Accuracy(), 20);
                statement.q(entity.getAccuracy(), 21);
                statement.D(22, entity.getGpsStatus());
                statement.D(23, entity.getTagType());
                if (entity.getProjectName() == null) {
                    statement.v(24);
                } else {
                    statement.n(24, entity.getProjectName());
                }
                if (entity.getGroupName() == null) {
                    statement.v(25);
                } else {
                    statement.n(25, entity.getGroupName());
                }
                if (entity.getPhotoName() == null) {
                    statement.v(26);
                } else {
                    statement.n(26, entity.getPhotoName());
                }
                if (entity.getPhotoPath() == null) {
                    statement.v(27);
                } else {
                    statement.n(27, entity.getPhotoPath());
                }
                if (entity.getNotes() == null) {
                    statement.v(28);
                } else {
                    statement.n(28, entity.getNotes());
                }
                // Index 29 is the WHERE placeholder that follows the 28 SET columns.
                statement.D(29, entity.getId());
                return;
            }
            case 12: statement.D(1, ((BmiRecord) entityObj).id);
                return;
            // Covers kind 13 and every kind not listed above, matching the default in c().
            default: {
                BmiRecord entity = (BmiRecord) entityObj;
                statement.D(1, entity.id);
                if (entity.userName == null) {
                    statement.v(2);
                } else {
                    statement.n(2, entity.userName);
                }
                statement.D(3, entity.timestamp);
                if (entity.datetime == null) {
                    statement.v(4);
                } else {
                    statement.n(4, entity.datetime);
                }
                statement.q(entity.height, 5);
                statement.q(entity.weight, 6);
                statement.q(entity.bmi, 7);
                if (entity.status == null) {
                    statement.v(8);
                } else {
                    statement.n(8, entity.status);
                }
                statement.D(9, entity.id);
                return;
            }
        }
    }
}
