/*
 * Runs one prepared Room query against the coordinate database and turns the result into Java
 * objects, either a list of LocationPoint rows or a single Long. The kind field chosen at
 * construction selects the branch in call. The same RoomSQLiteQuery is reused on every call until
 * finalize releases it. Each branch opens a cursor, reads it fully and closes it in a finally
 * block, so the cursor is closed even when a column lookup or read throws.
 */
package app.location.data;

import android.database.Cursor;

import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Raw Callable, so callers receive Object and must cast: an ArrayList of LocationPoint when kind
 * is 0, otherwise a Long or null.
 */
public final class LocationQueryTask implements Callable {

    // 0：查询坐标点列表；其他：查询单个数值
    public final int kind;
    public final RoomSQLiteQuery query;
    /**
     * Supplies the database through its database field; call casts it to CoordinateDatabase_Impl,
     * so any other database type fails with ClassCastException.
     */
    public final DatabaseHolder holder;

    public LocationQueryTask(DatabaseHolder locationDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = locationDao;
        this.query = query;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                // The cursor opened here is closed by the finally below whether the loop finishes
                // or throws.
                Cursor cursor = DBUtil.query((CoordinateDatabase_Impl) holder.database, query, false);

                try {
                    // All column indexes are resolved before any row is read; if the result lacks
                    // one of these names, getColumnIndexOrThrow throws and no partial list is
                    // returned.
                    int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int locationName = CursorUtil.getColumnIndexOrThrow(cursor, "location_name");
                    int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int datetime = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                    int groupId = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int lng = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                    int lat = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                    int elevation = CursorUtil.getColumnIndexOrThrow(cursor, "elevation");
                    int lngStr = CursorUtil.getColumnIndexOrThrow(cursor, "lng_str");
                    int latStr = CursorUtil.getColumnIndexOrThrow(cursor, "lat_str");
                    int elevationStr = CursorUtil.getColumnIndexOrThrow(cursor, "elevation_str");
                    int alterFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alter_flag");
                    int wgs84lng = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84_lng");

                    int wgs84lat = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84_lat");
                    int wgs84elevation = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84_elevation");
                    int wgs84StrLng = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84str_lng");
                    int wgs84StrLat = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84str_lat");
                    int wgs84StrElevation = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84str_elevation");
                    int wgs84Accuracy = CursorUtil.getColumnIndexOrThrow(cursor, "wgs84_accuracy");
                    int accuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
                    int gpsStatus = CursorUtil.getColumnIndexOrThrow(cursor, "gps_status");
                    int tagType = CursorUtil.getColumnIndexOrThrow(cursor, "tag_type");
                    int projectName = CursorUtil.getColumnIndexOrThrow(cursor, "project_name");
                    int groupName = CursorUtil.getColumnIndexOrThrow(cursor, "group_name");
                    int photoName = CursorUtil.getColumnIndexOrThrow(cursor, "photo_name");
                    int photoPath = CursorUtil.getColumnIndexOrThrow(cursor, "photo_path");
                    int notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes");

                    // Capacity is the row count, so the list does not grow while rows are added;
                    // an empty result yields an empty list, not null.
                    ArrayList list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        LocationPoint point = new LocationPoint();
                        point.setId(cursor.getLong(id));
                        // Text columns go through an isNull check so SQL NULL becomes Java null;
                        // the numeric columns are read directly without that check.
                        String tmpStr1;
                        if (cursor.isNull(name)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(name);
                        }
                        point.setName(tmpStr1);
                        if (cursor.isNull(locationName)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(locationName);
                        }
                        point.setLocationName(tmpStr1);

                        point.setTimestamp(cursor.getLong(timestamp));
                        if (cursor.isNull(datetime)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(datetime);
                        }
                        point.setDatetime(tmpStr1);

                        point.setGroupId(cursor.getLong(groupId));
                        // setLng, setLat and setElevation also fill lngStr, latStr and
                        // elevationStr with derived text. The stored text columns read below then
                        // replace those values, so the saved strings win. If lng_str is NULL,
                        // setLngStr(null) clears the derived text: lng 121.47 with a NULL lng_str
                        // ends with lngStr null.
                        point.setLng(cursor.getDouble(lng));

                        point.setLat(cursor.getDouble(lat));
                        point.setElevation(cursor.getDouble(elevation));
                        String tmpStr2 = null;
                        if (cursor.isNull(lngStr)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(lngStr);
                        }
                        point.setLngStr(tmpStr1);

                        if (cursor.isNull(latStr)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(latStr);
                        }
                        point.setLatStr(tmpStr1);

                        if (cursor.isNull(elevationStr)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(elevationStr);
                        }
                        point.setElevationStr(tmpStr1);

                        boolean tmpBool;
                        // Any nonzero stored value counts as true: 0 gives false, while 1 or any
                        // other integer gives true.
                        if (cursor.getInt(alterFlag) == 0) {
                            tmpBool = false;
                        } else {
                            tmpBool = true;
                        }
                        point.setAlterFlag(tmpBool);

                        // Same order as the local coordinates: numeric WGS84 setters first, then
                        // the wgs84str columns overwrite the derived text.
                        point.setWgs84lng(cursor.getDouble(wgs84lng));
                        point.setWgs84lat(cursor.getDouble(wgs84lat));
                        point.setWgs84elevation(cursor.getDouble(wgs84elevation));
                        if (cursor.isNull(wgs84StrLng)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(wgs84StrLng);
                        }
                        point.setWgs84strLng(tmpStr1);

                        if (cursor.isNull(wgs84StrLat)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(wgs84StrLat);
                        }
                        point.setWgs84strLat(tmpStr1);

                        if (cursor.isNull(wgs84StrElevation)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(wgs84StrElevation);
                        }
                        point.setWgs84strElevation(tmpStr1);

                        // These reads replace the -1 defaults of both accuracy fields with the
                        // stored values.
                        point.setWgs84Accuracy(cursor.getDouble(wgs84Accuracy));
                        point.setAccuracy(cursor.getDouble(accuracy));
                        point.setGpsStatus(cursor.getInt(gpsStatus));
                        point.setTagType(cursor.getInt(tagType));
                        if (cursor.isNull(projectName)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(projectName);
                        }
                        point.setProjectName(tmpStr1);

                        // tmpStr2 is still null here, so a NULL group_name maps to null like the
                        // other text columns.
                        if (cursor.isNull(groupName)) {
                            tmpStr1 = tmpStr2;
                        } else {
                            tmpStr1 = cursor.getString(groupName);
                        }

                        point.setGroupName(tmpStr1);
                        if (cursor.isNull(photoName)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(photoName);
                        }
                        point.setPhotoName(tmpStr1);

                        if (cursor.isNull(photoPath)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(photoPath);
                        }

                        point.setPhotoPath(tmpStr1);
                        if (cursor.isNull(notes)) {
                            tmpStr1 = null;
                        } else {
                            tmpStr1 = cursor.getString(notes);
                        }

                        point.setNotes(tmpStr1);

                        list.add(point);

                    }
                    // Returning inside try still runs finally, so the cursor closes before the
                    // list reaches the caller.
                    return list;
                } finally {
                    cursor.close();
                }
            // Any kind other than 0, including negative values, takes this single-value path.
            default:
                Cursor valueCursor = DBUtil.query((CoordinateDatabase_Impl) holder.database, query, false);
                try {
                    Long value;

                    // Only column 0 of the first row is read. No row, or SQL NULL in that cell,
                    // gives null; a stored 5 gives Long 5, and any further rows or columns are
                    // ignored.
                    if (valueCursor.moveToFirst() && !valueCursor.isNull(0)) {
                        value = valueCursor.getLong(0);
                    } else {
                        value = null;
                    }

                    return value;
                } finally {
                    valueCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the query the same way, so it stays usable across repeated calls
        // and is released only once this task is collected.
        switch (this.kind) {
            case 0:
                query.release();
                return;
            default:
                query.release();
        }
    }
}
