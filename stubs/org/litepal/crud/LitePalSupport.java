// Stand-in for LitePal's org.litepal.crud.LitePalSupport (library not served here): the base of the
// app's stored models; saving inserts a row (or replaces the row of the model's id once saved) and
// writes the new row id back into the field "id".
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    /**
     * Writes only this model's own columns, whereas LitePal's save() also saves associated models.
     */
    public synchronized boolean save() {
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        if (baseObjId > 0 && LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = LitePal.getDatabase().insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        try {
            for (Field f : LitePal.columns(getClass())) {
                if (!f.getName().equalsIgnoreCase("id")) continue;
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
                else f.set(this, id);
            }
        } catch (IllegalAccessException e) {
            // LitePal's save() catches any failure and returns false instead of throwing.
            throw new IllegalStateException(e);
        }
        return true;
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /** Writes the fields that hold a value (not null, not 0/false) into the row with this id. */
    public int update(long id) {
        ContentValues values = LitePal.values(this);
        for (String key : values.keySet().toArray(new String[0])) {
            Object v = values.get(key);
            if (v == null || (v instanceof Number && ((Number) v).doubleValue() == 0)) values.remove(key);
        }
        if (values.size() == 0) return 0;
        return LitePal.getDatabase().update(LitePal.table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }
}
