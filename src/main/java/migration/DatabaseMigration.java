/*
 * A Room migration that, for kind 7, adds the script_data columns of version 2 that an older table
 * lacks; every other kind does nothing.
 */
package migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Schema step of the app's databases; kind 7 brings script_py.db's script_data table to version 2:
 * each column of the version-2 table that the older table lacks is added, NOT NULL ones with 0.
 */
public final class DatabaseMigration extends Migration {
    public final int kind;

    /**
     * Name and SQL type of each version-2 column. SQLite rejects adding a NOT NULL column without
     * a non-null default, hence DEFAULT 0 on those.
     */
    private static final String[][] SCRIPT_DATA_COLUMNS = {
            {"code_type", "INTEGER NOT NULL DEFAULT 0"}, {"flag_type", "TEXT"},
            {"timestamp", "INTEGER NOT NULL DEFAULT 0"}, {"datetime", "TEXT"},
            {"update_time", "INTEGER NOT NULL DEFAULT 0"}, {"title", "TEXT"}, {"dec", "TEXT"},
            {"source", "INTEGER NOT NULL DEFAULT 0"}, {"code", "TEXT"}, {"code_sha256", "TEXT"},
            {"result", "TEXT"}, {"take_time", "INTEGER NOT NULL DEFAULT 0"},
            {"favorite_flag", "INTEGER NOT NULL DEFAULT 0"}, {"history_flag", "INTEGER NOT NULL DEFAULT 0"},
            {"number", "INTEGER NOT NULL DEFAULT 0"}, {"safe_flag", "INTEGER NOT NULL DEFAULT 0"},
            {"ui_jsons", "TEXT"}, {"group_id", "INTEGER NOT NULL DEFAULT 0"}, {"image_path", "TEXT"}};

    public DatabaseMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        if (kind != 7) {
            return;
        }
        Set<String> present = new HashSet<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`script_data`)")) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                present.add(cursor.getString(nameIndex));
            }
        }
        for (String[] column : SCRIPT_DATA_COLUMNS) {
            // Existing columns are skipped, so a rerun adds nothing; a table with only code and
            // title would gain the other 17 columns, appended in this array's order.
            if (!present.contains(column[0])) {
                db.execSQL("ALTER TABLE `script_data` ADD COLUMN `" + column[0] + "` " + column[1]);
            }
        }
    }
}
