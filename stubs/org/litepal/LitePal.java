// Stand-in for LitePal's org.litepal.LitePal (library not served here): a small ORM over Android's
// SQLite. The database name and version come from assets/litepal.xml; each LitePalSupport class
// is a table of the same name, made on first use, whose columns are its plain fields, with the
// field "id" as the row id.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            tables.clear();  // a new database has none of the tables made on an earlier one
            Context context = LitePalApplication.getContext();
            String name = "litepal";
            int version = 1;
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    if (parser.getName().equals("dbname")) name = value;
                    else if (parser.getName().equals("version")) version = Integer.parseInt(value);
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml cannot be read", e);
            }
            if (!name.endsWith(".db")) name += ".db";
            database = new SQLiteOpenHelper(context, name, null, version) {
                @Override public void onCreate(SQLiteDatabase db) { }
                // Version changes do nothing here; on upgrade the library brings its mapped tables
                // in line with their classes, adding and dropping columns, and it creates the
                // tables named in the litepal.xml mapping list when the database is first made.
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            }.getWritableDatabase();
        }
        return database;
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class && c != org.litepal.crud.LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Only these field types become columns here; the library also stores java.util.Date and
     * byte[] fields, which this stub skips like any other type.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return "integer";
        return null;
    }

    /** The table of a model class, created (and given any new columns) on first use. */
    public static synchronized String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        SQLiteDatabase db = getDatabase();  // opened first: a new database clears the tables set
        if (tables.add(modelClass)) {
            // Tables are made here on the first use of each class, whatever litepal.xml lists; in
            // the library, a class missing from the mapping list has no table.
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(1).toLowerCase());
            }
            for (Field f : columns(modelClass)) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("alter table " + table + " add column " + f.getName().toLowerCase() + " " + sqlType(f.getType()));
                }
            }
        }
        return table;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(model);
                String column = f.getName().toLowerCase();
                if (v == null) values.putNull(column);
                else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
                else if (v instanceof Character) values.put(column, v.toString());
                else if (v instanceof Double || v instanceof Float) values.put(column, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(column, ((Number) v).longValue());
                else values.put(column, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static void setField(Object model, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(model, null);
        } else if (t == String.class) f.set(model, c.getString(i));
        else if (t == char.class || t == Character.class) f.set(model, c.getString(i).charAt(0));
        else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(model, (byte) c.getInt(i));
        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
        else f.set(model, c.getDouble(i));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder();
            for (long id : ids) in.append(in.length() == 0 ? "" : ",").append(id);
            where = "id in (" + in + ")";
        }
        List<T> rows = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor c = getDatabase().query(table(modelClass), null, where, null, null, null, "id")) {
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) setField(row, f, c, c.getColumnIndexOrThrow(f.getName().toLowerCase()));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static <T> FindMultiExecutor<T> findAllAsync(Class<T> modelClass, long... ids) {
        return new FindMultiExecutor<>(() -> findAll(modelClass, ids));
    }

    public static int count(Class<?> modelClass) {
        try (Cursor c = getDatabase().rawQuery("select count(1) from " + table(modelClass), null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T min(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor c = getDatabase().rawQuery("select min(" + columnName + ") from " + table(modelClass), null)) {
            c.moveToFirst();
            if (columnType == int.class || columnType == Integer.class) return (T) Integer.valueOf(c.getInt(0));
            if (columnType == long.class || columnType == Long.class) return (T) Long.valueOf(c.getLong(0));
            if (columnType == float.class || columnType == Float.class) return (T) Float.valueOf(c.getFloat(0));
            if (columnType == double.class || columnType == Double.class) return (T) Double.valueOf(c.getDouble(0));
            return (T) c.getString(0);
        }
    }

    public static <T> FindExecutor<T> minAsync(Class<?> modelClass, String columnName, Class<T> columnType) {
        return new FindExecutor<>(() -> min(modelClass, columnName, columnType));
    }

    /** conditions[0] is the where clause, the rest its arguments; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return getDatabase().delete(table(modelClass), where, args);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static UpdateOrDeleteExecutor deleteAsync(Class<?> modelClass, long id) {
        return new UpdateOrDeleteExecutor(() -> delete(modelClass, id));
    }
}
