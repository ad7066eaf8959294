package app.dao;

import androidx.work.impl.WorkDatabase_Impl;

import app.layout.DbUtil;
import app.migration.SchemaMigration;
import app.room.DatabaseCallback;
import app.room.FilterSelectListener;
import app.schema.ColumnSpec;
import app.schema.ForeignKeySpec;
import app.schema.IndexSpec;
import app.schema.TableSpec;
import app.sqlite.SqlDatabase;
import app.stats.StringFlag;

import com.example.simplecalculate.data.DataAccountDatabase_Impl;
import com.example.simplecalculate.ui.date.database.DateDataBase_Impl;
import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase_Impl;
import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;
import com.example.simplecalculate.ui.weight.BmiDatabase_Impl;
import com.veldevio.pythoncal.history.database.LocationScriptDatabase_Impl;
import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One schema delegate serving several unrelated databases. `variant` picks the branch in every
 * lifecycle method, and `database` is cast to that branch's concrete class, so the two must always
 * be set as a matching pair. Any variant outside 0 to 6, negative values included, falls into the
 * default branch and is handled as the BmiData and UserData schema.
 */
public final class AppDatabaseDelegate extends SchemaMigration {

    // Selects which database schema this delegate creates, drops and validates.
    public final int variant;
    /**
     * Cast without a check to a concrete class in dropAllTables, onCreate and onOpen. The matching
     * classes are LocationUiDatabase_Impl for variant 0, WorkDatabase_Impl for 1,
     * DateDataBase_Impl for 2, FavoriteHistoryDataBase_Impl for 3, DataAccountDatabase_Impl for 4,
     * LocationScriptDatabase_Impl for 5, CoordinateDatabase_Impl for 6 and BmiDatabase_Impl for
     * any other value. A mismatch is not caught when the object is built. It shows up as a
     * ClassCastException at the first of those calls. createAllTables and onValidateSchema never
     * read this field.
     */
    public final FilterSelectListener database;

    /**
     * The general entry point. The caller supplies the variant, and nothing here checks it against
     * the listener's type.
     */
    public AppDatabaseDelegate(FilterSelectListener filterSelectListener, int variant) {
        super(1, 1);
        this.variant = variant;
        database = filterSelectListener;
    }

    /**
     * Fixes the variant at 1, so the WorkDatabase_Impl casts in every lifecycle method always
     * match this argument.
     */
    public AppDatabaseDelegate(WorkDatabase_Impl database) {
        super(12, 1);
        variant = 1;
        this.database = database;
    }

    /**
     * Creates every table and index of the selected schema, then records the schema's identity
     * hash. All statements use IF NOT EXISTS, so running a case against existing tables leaves
     * those tables and their data untouched. A table that exists with a different shape is not
     * altered; only onValidateSchema will catch it.
     */
    @Override
    public final void createAllTables(SqlDatabase sqlDatabase) {
        switch (variant) {
            case 0:
                // This statement, the index below and the ColumnSpec map in case 0 of
                // onValidateSchema describe the same table. A column changed in one place has to
                // be changed in the other.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `ui_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` INTEGER NOT NULL, `code` BLOB, `sha256` TEXT, `name` TEXT, `dec` TEXT, `themeColor` TEXT, `code_type` INTEGER NOT NULL, `image_path` TEXT, `icon` TEXT, `timestamp` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `favorite_flag` INTEGER NOT NULL, `history_flag` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `author_id` INTEGER NOT NULL, `cal_id` TEXT, `ver` TEXT, `var_code` INTEGER NOT NULL, `online` INTEGER NOT NULL, `guideFlag` INTEGER NOT NULL, `miniEnv` INTEGER NOT NULL, `remark` TEXT)");
                // sha256 is nullable. SQLite treats NULLs as distinct in a UNIQUE index, so any
                // number of rows may have no hash, while two rows with the same non-null hash are
                // rejected.
                sqlDatabase.execSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_ui_data_sha256` ON `ui_data` (`sha256`)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row in room_master_table.
                // Running this again overwrites the stored hash instead of adding a row. Each case
                // writes a different literal.
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ecb76cc0c15b3613838fe2fb668ff6d')");
                return;
            case 1:
                // Dependency is created before WorkSpec, the table it references. SQLite resolves
                // foreign-key parent tables only when rows are written, not when a table is
                // created, so this order is accepted. The composite primary key rejects a second
                // row with the same work_spec_id and prerequisite_id pair.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The columns declared NOT NULL here are the ones with `true` as the third
                // ColumnSpec argument in onValidateSchema. input_merger_class_name,
                // required_network_type and content_uri_triggers are the nullable ones.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference has no foreign key to WorkSpec, so its rows are untouched by WorkSpec
                // deletes.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            case 2:
                // themeColor is INTEGER NOT NULL here, while ui_data in variant 0 has a nullable
                // TEXT column with the same name. The two are independent and validated
                // separately.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `date_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `cycle_number` INTEGER NOT NULL, `top_tag` INTEGER NOT NULL, `hidden_flag` INTEGER NOT NULL, `minus_tag` INTEGER NOT NULL, `countdown_name` TEXT, `target_date` TEXT, `distance_time` INTEGER NOT NULL, `distance_day` INTEGER NOT NULL, `memo_text` TEXT, `image_path` TEXT, `themeColor` INTEGER NOT NULL)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0245eb724df18e56af376d35cd3bd762')");
                return;
            case 3:
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `favorite_history_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cal_expression` TEXT, `cal_display_expression` TEXT, `cal_result` TEXT, `cal_expression_result` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `describe` TEXT)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bcb8217f088be682fedd6778fd7cc6f')");
                return;
            case 4:
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `DataAccount` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_name` TEXT, `timestamp` INTEGER NOT NULL, `String_time` TEXT, `type_tag` INTEGER NOT NULL, `type_detail` TEXT, `type_describe` TEXT, `money` INTEGER NOT NULL, `unit` TEXT, `color` INTEGER NOT NULL, `remark` TEXT, `colorIndex` INTEGER NOT NULL)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4ea04534e5eda128b30a0cccfa78a09')");
                return;
            case 5:
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `script_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code_type` INTEGER NOT NULL, `flag_type` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `update_time` INTEGER NOT NULL, `title` TEXT, `dec` TEXT, `source` INTEGER NOT NULL, `code` TEXT, `code_sha256` TEXT, `result` TEXT, `take_time` INTEGER NOT NULL, `favorite_flag` INTEGER NOT NULL, `history_flag` INTEGER NOT NULL, `number` INTEGER NOT NULL, `safe_flag` INTEGER NOT NULL, `ui_jsons` TEXT, `group_id` INTEGER NOT NULL, `image_path` TEXT)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6f517363112b749d00fe4a58034a489')");
                return;
            case 6:
                // Coordinate and GroupData share the column name group_id, but no foreign key
                // links them. Deleting a GroupData row leaves its Coordinate rows in place.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `Coordinate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `location_name` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `group_id` INTEGER NOT NULL, `lng` REAL NOT NULL, `lat` REAL NOT NULL, `elevation` REAL NOT NULL, `lng_str` TEXT, `lat_str` TEXT, `elevation_str` TEXT, `alter_flag` INTEGER NOT NULL, `wgs84_lng` REAL NOT NULL, `wgs84_lat` REAL NOT NULL, `wgs84_elevation` REAL NOT NULL, `wgs84str_lng` TEXT, `wgs84str_lat` TEXT, `wgs84str_elevation` TEXT, `wgs84_accuracy` REAL NOT NULL, `accuracy` REAL NOT NULL, `gps_status` INTEGER NOT NULL, `tag_type` INTEGER NOT NULL, `project_name` TEXT, `group_name` TEXT, `photo_name` TEXT, `photo_path` TEXT, `notes` TEXT)");
                // GroupData.datetime is INTEGER NOT NULL, unlike the TEXT datetime in Coordinate,
                // and validateCoordinate expects the same.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `GroupData` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `name` TEXT)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '986858ee18517d90f9dd3fa9536710ce')");
                return;
            // Reached for every variant other than 0 to 6.
            default:
                // BmiData and UserData both carry a user_name column, but the schema enforces no
                // link between them.
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `BmiData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `height` REAL NOT NULL, `weight` REAL NOT NULL, `bmi` REAL NOT NULL, `status` TEXT)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS `UserData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `create_timestamp` INTEGER NOT NULL, `create_time` TEXT, `user_remark` TEXT)");
                sqlDatabase.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd940181338cf92e41a1d6795feed1ec')");
                return;
        }
    }

    /**
     * Drops the tables of the selected schema, then walks the registered callbacks. IF EXISTS
     * turns a drop of a missing table into a no-op, so this can run on a partly created database.
     * room_master_table is not dropped, so its stored hash stays until createAllTables replaces
     * it.
     */
    @Override
    public final void dropAllTables(SqlDatabase sqlDatabase) {
        ArrayList arrayList;
        int size;
        int i = 0;
        FilterSelectListener obj = database;
        switch (variant) {
            case 0:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `ui_data`");
                arrayList = ((LocationUiDatabase_Impl) obj).callbacks;
                // A null list means no callbacks were registered, and the loop is skipped.
                if (arrayList != null) {
                    // The size is read once, before the loop. A callback added during the loop is
                    // not visited, and one removed during it makes get(i) throw.
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 1:
                // Dependency is dropped before WorkSpec. Once onOpen has enabled foreign keys on
                // this connection, dropping WorkSpec first deletes its rows, and the delete
                // cascades into WorkTag, SystemIdInfo, WorkName and WorkProgress. Those tables are
                // dropped right after, so the end state is the same.
                sqlDatabase.execSql("DROP TABLE IF EXISTS `Dependency`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `WorkSpec`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `WorkTag`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `SystemIdInfo`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `WorkName`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `WorkProgress`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `Preference`");
                int version = WorkDatabase_Impl.version;
                WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) obj;
                arrayList = workDatabase_Impl.callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    // Unlike the other cases, each iteration re-reads the field
                    // workDatabase_Impl.callbacks rather than the local list. If that field is
                    // replaced mid-loop, the new list is indexed with the old size.
                    for (; i < size; i++) {
                        ((DatabaseCallback) workDatabase_Impl.callbacks.get(i)).getClass();
                    }
                }
                return;
            case 2:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `date_data`");
                arrayList = ((DateDataBase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 3:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `favorite_history_data`");
                arrayList = ((FavoriteHistoryDataBase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 4:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `DataAccount`");
                arrayList = ((DataAccountDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 5:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `script_data`");
                arrayList = ((LocationScriptDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 6:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `Coordinate`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `GroupData`");
                arrayList = ((CoordinateDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            default:
                sqlDatabase.execSql("DROP TABLE IF EXISTS `BmiData`");
                sqlDatabase.execSql("DROP TABLE IF EXISTS `UserData`");
                arrayList = ((BmiDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
        }
    }

    /**
     * Runs the registered callbacks' createAllTables hooks in registration order, on the same
     * connection. This method creates no tables itself.
     */
    @Override
    public final void onCreate(SqlDatabase sqlDatabase) {
        ArrayList arrayList;
        int size;
        FilterSelectListener obj = database;
        int i = 0;
        switch (variant) {
            case 0:
                arrayList = ((LocationUiDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 1:
                int version = WorkDatabase_Impl.version;
                WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) obj;
                arrayList = workDatabase_Impl.callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) workDatabase_Impl.callbacks.get(i)).createAllTables(sqlDatabase);
                    }
                }
                return;
            case 2:
                arrayList = ((DateDataBase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 3:
                arrayList = ((FavoriteHistoryDataBase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 4:
                arrayList = ((DataAccountDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 5:
                arrayList = ((LocationScriptDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 6:
                arrayList = ((CoordinateDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
            default:
                arrayList = ((BmiDatabase_Impl) obj).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).createAllTables(sqlDatabase);
                        i++;
                    }
                }
                return;
        }
    }

    /**
     * Binds the open connection to the owning database, lets that database run its own setup, then
     * notifies the callbacks. By the time internalInit and the callbacks run, the owning
     * database's field already holds this connection.
     */
    @Override
    public final void onOpen(SqlDatabase sqlDatabase) {
        ArrayList arrayList;
        int size;
        int i = 0;
        switch (variant) {
            case 0:
                ((LocationUiDatabase_Impl) database).database = sqlDatabase;
                ((LocationUiDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((LocationUiDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 1:
                int version = WorkDatabase_Impl.version;
                ((WorkDatabase_Impl) database).database = sqlDatabase;
                sqlDatabase.execSql("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((WorkDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) database).callbacks.get(i)).onOpen(sqlDatabase);
                    }
                }
                return;
            case 2:
                ((DateDataBase_Impl) database).database = sqlDatabase;
                ((DateDataBase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((DateDataBase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 3:
                ((FavoriteHistoryDataBase_Impl) database).database = sqlDatabase;
                ((FavoriteHistoryDataBase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((FavoriteHistoryDataBase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 4:
                ((DataAccountDatabase_Impl) database).database = sqlDatabase;
                ((DataAccountDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((DataAccountDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 5:
                ((LocationScriptDatabase_Impl) database).database = sqlDatabase;
                ((LocationScriptDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((LocationScriptDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 6:
                ((CoordinateDatabase_Impl) database).database = sqlDatabase;
                ((CoordinateDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((CoordinateDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            default:
                ((BmiDatabase_Impl) database).database = sqlDatabase;
                ((BmiDatabase_Impl) database).internalInit(sqlDatabase);
                arrayList = ((BmiDatabase_Impl) database).callbacks;
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((DatabaseCallback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
        }
    }

    /**
     * One preparation step shared by every variant; it does not depend on `variant`.
     */
    @Override
    public final void onPreMigrate(SqlDatabase sqlDatabase) throws IOException {
        DbUtil.prepareForMigration(sqlDatabase);
    }

    /**
     * Compares the expected shape of each table in the selected schema with the shape read from
     * the connection. Tables are checked in order, and the first mismatch returns at once, so
     * later tables of the same schema are not reported. On success the message is null.
     */
    @Override
    public final StringFlag onValidateSchema(SqlDatabase sqlDatabase) throws IOException {
        HashSet hashSet5;
        HashSet hashSet6;
        TableSpec tableSpec;
        TableSpec tableSpec2;
        TableSpec tableSpec3;

        switch (variant) {
            case 0:
                // Each HashMap's initial capacity equals the number of columns put into it, 24
                // here. It is only a sizing hint and neither limits nor verifies the column count.
                HashMap hashMap = new HashMap(24);
                // The ColumnSpec arguments, as used throughout, are the name, the declared SQL
                // type, whether the column is NOT NULL, and its position in the primary key. A
                // position of 0 means the column is not part of the key. A single-column key gets
                // 1; Dependency shows a two-column key using 1 and 2.
                hashMap.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
                hashMap.put("source", new ColumnSpec("source", "INTEGER", true, 0, null, 1));
                hashMap.put("code", new ColumnSpec("code", "BLOB", false, 0, null, 1));
                hashMap.put("sha256", new ColumnSpec("sha256", "TEXT", false, 0, null, 1));
                hashMap.put("name", new ColumnSpec("name", "TEXT", false, 0, null, 1));
                hashMap.put("dec", new ColumnSpec("dec", "TEXT", false, 0, null, 1));
                hashMap.put("themeColor", new ColumnSpec("themeColor", "TEXT", false, 0, null, 1));
                hashMap.put("code_type", new ColumnSpec("code_type", "INTEGER", true, 0, null, 1));
                hashMap.put("image_path", new ColumnSpec("image_path", "TEXT", false, 0, null, 1));
                hashMap.put("icon", new ColumnSpec("icon", "TEXT", false, 0, null, 1));
                hashMap.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("update_time", new ColumnSpec("update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("favorite_flag", new ColumnSpec("favorite_flag", "INTEGER", true, 0, null, 1));
                hashMap.put("history_flag", new ColumnSpec("history_flag", "INTEGER", true, 0, null, 1));
                hashMap.put("group_id", new ColumnSpec("group_id", "INTEGER", true, 0, null, 1));
                hashMap.put("category_id", new ColumnSpec("category_id", "INTEGER", true, 0, null, 1));
                hashMap.put("author_id", new ColumnSpec("author_id", "INTEGER", true, 0, null, 1));
                hashMap.put("cal_id", new ColumnSpec("cal_id", "TEXT", false, 0, null, 1));
                hashMap.put("ver", new ColumnSpec("ver", "TEXT", false, 0, null, 1));
                hashMap.put("var_code", new ColumnSpec("var_code", "INTEGER", true, 0, null, 1));
                hashMap.put("online", new ColumnSpec("online", "INTEGER", true, 0, null, 1));
                hashMap.put("guideFlag", new ColumnSpec("guideFlag", "INTEGER", true, 0, null, 1));
                hashMap.put("miniEnv", new ColumnSpec("miniEnv", "INTEGER", true, 0, null, 1));
                hashMap.put("remark", new ColumnSpec("remark", "TEXT", false, 0, null, 1));
                // In this case hashSet6 holds the empty set of foreign keys and hashSet5 holds the
                // indices. Case 1 uses the two variables the other way round. TableSpec always
                // takes foreign keys as its third argument and indices as its fourth, so check the
                // argument position, not the variable name.
                hashSet6 = new HashSet(0);
                hashSet5 = new HashSet(1);
                // Must match the CREATE UNIQUE INDEX in createAllTables by name, uniqueness and
                // column. The sort order is given as ASC.
                hashSet5.add(new IndexSpec("index_ui_data_sha256", true, Arrays.asList("sha256"), Arrays.asList("ASC")));
                tableSpec3 = new TableSpec("ui_data", hashMap, hashSet6, hashSet5);
                tableSpec2 = TableSpec.read(sqlDatabase, "ui_data");
                if (!tableSpec3.equals(tableSpec2)) {
                    // The message names the table and its entity class, then prints both shapes,
                    // expected first and found second.
                    return new StringFlag(false, "ui_data(com.veldevio.pythoncal.run.model.UiModel).\n Expected:\n" + tableSpec3 + "\n Found:\n" + tableSpec2);
                }
                return new StringFlag(true, null);
            case 1:
                HashMap hashMap2 = new HashMap(2);
                // prerequisite_id has key position 2 because it is listed second in PRIMARY
                // KEY(`work_spec_id`, `prerequisite_id`). These numbers follow the order of that
                // clause and must change with it.
                hashMap2.put("work_spec_id", new ColumnSpec("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap2.put("prerequisite_id", new ColumnSpec("prerequisite_id", "TEXT", true, 2, null, 1));
                hashSet5 = new HashSet(2);
                // Both keys point at WorkSpec.id. The two CASCADE strings mirror the ON UPDATE and
                // ON DELETE actions declared in createAllTables.
                hashSet5.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                hashSet5.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                hashSet6 = new HashSet(2);
                // These indices use the shorter IndexSpec constructor, without the unique flag and
                // order list that case 0 passes.
                hashSet6.add(new IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                hashSet6.add(new IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                tableSpec = new TableSpec("Dependency", hashMap2, hashSet5, hashSet6);
                tableSpec2 = TableSpec.read(sqlDatabase, "Dependency");
                if (!tableSpec.equals(tableSpec2)) {
                    return new StringFlag(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
                }
                // Checked only after Dependency passes, so WorkSpec problems stay hidden while
                // Dependency is wrong.
                HashMap hashMap3 = new HashMap(25);
                hashMap3.put("id", new ColumnSpec("id", "TEXT", true, 1, null, 1));
                hashMap3.put("state", new ColumnSpec("state", "INTEGER", true, 0, null, 1));
                hashMap3.put("worker_class_name", new ColumnSpec("worker_class_name", "TEXT", true, 0, null, 1));
                hashMap3.put("input_merger_class_name", new ColumnSpec("input_merger_class_name", "TEXT", false, 0, null, 1));
                hashMap3.put("input", new ColumnSpec("input", "BLOB", true, 0, null, 1));
                hashMap3.put("output", new ColumnSpec("output", "BLOB", true, 0, null, 1));
                hashMap3.put("initial_delay", new ColumnSpec("initial_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("interval_duration", new ColumnSpec("interval_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("flex_duration", new ColumnSpec("flex_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("run_attempt_count", new ColumnSpec("run_attempt_count", "INTEGER", true, 0, null, 1));
                hashMap3.put("backoff_policy", new ColumnSpec("backoff_policy", "INTEGER", true, 0, null, 1));
                hashMap3.put("backoff_delay_duration", new ColumnSpec("backoff_delay_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("period_start_time", new ColumnSpec("period_start_time", "INTEGER", true, 0, null, 1));
                hashMap3.put("minimum_retention_duration", new ColumnSpec("minimum_retention_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("schedule_requested_at", new ColumnSpec("schedule_requested_at", "INTEGER", true, 0, null, 1));
                hashMap3.put("run_in_foreground", new ColumnSpec("run_in_foreground", "INTEGER", true, 0, null, 1));
                hashMap3.put("out_of_quota_policy", new ColumnSpec("out_of_quota_policy", "INTEGER", true, 0, null, 1));
                hashMap3.put("required_network_type", new ColumnSpec("required_network_type", "INTEGER", false, 0, null, 1));
                hashMap3.put("requires_charging", new ColumnSpec("requires_charging", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_device_idle", new ColumnSpec("requires_device_idle", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_battery_not_low", new ColumnSpec("requires_battery_not_low", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_storage_not_low", new ColumnSpec("requires_storage_not_low", "INTEGER", true, 0, null, 1));
                hashMap3.put("trigger_content_update_delay", new ColumnSpec("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("trigger_max_content_delay", new ColumnSpec("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("content_uri_triggers", new ColumnSpec("content_uri_triggers", "BLOB", false, 0, null, 1));
                // WorkSpec declares no foreign keys of its own; the other tables of this variant
                // point at it.
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(2);
                hashSet8.add(new IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                hashSet8.add(new IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                TableSpec tableSpec8 = new TableSpec("WorkSpec", hashMap3, hashSet7, hashSet8);
                TableSpec tableSpec9 = TableSpec.read(sqlDatabase, "WorkSpec");
                if (!tableSpec8.equals(tableSpec9)) {
                    return new StringFlag(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + tableSpec8 + "\n Found:\n" + tableSpec9);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("tag", new ColumnSpec("tag", "TEXT", true, 1, null, 1));
                hashMap4.put("work_spec_id", new ColumnSpec("work_spec_id", "TEXT", true, 2, null, 1));
                HashSet hashSet9 = new HashSet(1);
                hashSet9.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet10 = new HashSet(1);
                hashSet10.add(new IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                TableSpec tableSpec10 = new TableSpec("WorkTag", hashMap4, hashSet9, hashSet10);
                TableSpec tableSpec11 = TableSpec.read(sqlDatabase, "WorkTag");
                if (!tableSpec10.equals(tableSpec11)) {
                    return new StringFlag(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + tableSpec10 + "\n Found:\n" + tableSpec11);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("work_spec_id", new ColumnSpec("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap5.put("system_id", new ColumnSpec("system_id", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(1);
                hashSet11.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet12 = new HashSet(0);
                TableSpec tableSpec12 = new TableSpec("SystemIdInfo", hashMap5, hashSet11, hashSet12);
                TableSpec tableSpec13 = TableSpec.read(sqlDatabase, "SystemIdInfo");
                if (!tableSpec12.equals(tableSpec13)) {
                    return new StringFlag(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + tableSpec12 + "\n Found:\n" + tableSpec13);
                }
                HashMap hashMap6 = new HashMap(2);
                hashMap6.put("name", new ColumnSpec("name", "TEXT", true, 1, null, 1));
                hashMap6.put("work_spec_id", new ColumnSpec("work_spec_id", "TEXT", true, 2, null, 1));
                HashSet hashSet13 = new HashSet(1);
                hashSet13.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet14 = new HashSet(1);
                hashSet14.add(new IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                TableSpec tableSpec14 = new TableSpec("WorkName", hashMap6, hashSet13, hashSet14);
                TableSpec tableSpec15 = TableSpec.read(sqlDatabase, "WorkName");
                if (!tableSpec14.equals(tableSpec15)) {
                    return new StringFlag(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + tableSpec14 + "\n Found:\n" + tableSpec15);
                }
                HashMap hashMap7 = new HashMap(2);
                hashMap7.put("work_spec_id", new ColumnSpec("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap7.put("progress", new ColumnSpec("progress", "BLOB", true, 0, null, 1));
                HashSet hashSet15 = new HashSet(1);
                hashSet15.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet16 = new HashSet(0);
                TableSpec tableSpec16 = new TableSpec("WorkProgress", hashMap7, hashSet15, hashSet16);
                TableSpec tableSpec17 = TableSpec.read(sqlDatabase, "WorkProgress");
                if (!tableSpec16.equals(tableSpec17)) {
                    return new StringFlag(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + tableSpec16 + "\n Found:\n" + tableSpec17);
                }
                HashMap hashMap8 = new HashMap(2);
                hashMap8.put("key", new ColumnSpec("key", "TEXT", true, 1, null, 1));
                hashMap8.put("long_value", new ColumnSpec("long_value", "INTEGER", false, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableSpec tableSpec18 = new TableSpec("Preference", hashMap8, hashSet17, hashSet18);
                TableSpec tableSpec19 = TableSpec.read(sqlDatabase, "Preference");
                if (!tableSpec18.equals(tableSpec19)) {
                    return new StringFlag(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableSpec18 + "\n Found:\n" + tableSpec19);
                }
                // Reached only when all seven tables of this variant match.
                return new StringFlag(true, null);
            case 2:
                HashMap hashMap9 = new HashMap(15);
                hashMap9.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
                hashMap9.put("group_id", new ColumnSpec("group_id", "INTEGER", true, 0, null, 1));
                hashMap9.put("type", new ColumnSpec("type", "INTEGER", true, 0, null, 1));
                hashMap9.put("cycle_type", new ColumnSpec("cycle_type", "INTEGER", true, 0, null, 1));
                hashMap9.put("cycle_number", new ColumnSpec("cycle_number", "INTEGER", true, 0, null, 1));
                hashMap9.put("top_tag", new ColumnSpec("top_tag", "INTEGER", true, 0, null, 1));
                hashMap9.put("hidden_flag", new ColumnSpec("hidden_flag", "INTEGER", true, 0, null, 1));
                hashMap9.put("minus_tag", new ColumnSpec("minus_tag", "INTEGER", true, 0, null, 1));
                hashMap9.put("countdown_name", new ColumnSpec("countdown_name", "TEXT", false, 0, null, 1));
                hashMap9.put("target_date", new ColumnSpec("target_date", "TEXT", false, 0, null, 1));
                hashMap9.put("distance_time", new ColumnSpec("distance_time", "INTEGER", true, 0, null, 1));
                hashMap9.put("distance_day", new ColumnSpec("distance_day", "INTEGER", true, 0, null, 1));
                hashMap9.put("memo_text", new ColumnSpec("memo_text", "TEXT", false, 0, null, 1));
                hashMap9.put("image_path", new ColumnSpec("image_path", "TEXT", false, 0, null, 1));
                // INTEGER and required here, unlike the nullable TEXT themeColor in ui_data.
                hashMap9.put("themeColor", new ColumnSpec("themeColor", "INTEGER", true, 0, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableSpec tableSpec20 = new TableSpec("date_data", hashMap9, hashSet19, hashSet20);
                TableSpec tableSpec21 = TableSpec.read(sqlDatabase, "date_data");
                if (!tableSpec20.equals(tableSpec21)) {
                    return new StringFlag(false, "date_data(com.example.simplecalculate.ui.date.data.DateData).\n Expected:\n" + tableSpec20 + "\n Found:\n" + tableSpec21);
                }
                return new StringFlag(true, null);
            case 3:
                HashMap hashMap10 = new HashMap(8);
                hashMap10.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
                hashMap10.put("cal_expression", new ColumnSpec("cal_expression", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_display_expression", new ColumnSpec("cal_display_expression", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_result", new ColumnSpec("cal_result", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_expression_result", new ColumnSpec("cal_expression_result", "TEXT", false, 0, null, 1));
                hashMap10.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
                hashMap10.put("datetime", new ColumnSpec("datetime", "TEXT", false, 0, null, 1));
                hashMap10.put("describe", new ColumnSpec("describe", "TEXT", false, 0, null, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableSpec tableSpec22 = new TableSpec("favorite_history_data", hashMap10, hashSet21, hashSet22);
                TableSpec tableSpec23 = TableSpec.read(sqlDatabase, "favorite_history_data");
                if (!tableSpec22.equals(tableSpec23)) {
                    return new StringFlag(false, "favorite_history_data(com.example.simplecalculate.ui.history.data.FavoriteHistoryData).\n Expected:\n" + tableSpec22 + "\n Found:\n" + tableSpec23);
                }
                return new StringFlag(true, null);
            // Variants 4 to 6 are validated in separate methods that follow the same pattern as
            // the inline cases.
            case 4:
                return validateDataAccount(sqlDatabase);
            case 5:
                return validateScriptData(sqlDatabase);
            case 6:
                return validateCoordinate(sqlDatabase);
            // Every variant other than 0 to 6 lands here, so an unexpected value is validated
            // against BmiData and UserData.
            default:
                HashMap hashMap11 = new HashMap(8);
                hashMap11.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("user_name", new ColumnSpec("user_name", "TEXT", false, 0, null, 1));
                hashMap11.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
                hashMap11.put("datetime", new ColumnSpec("datetime", "TEXT", false, 0, null, 1));
                hashMap11.put("height", new ColumnSpec("height", "REAL", true, 0, null, 1));
                hashMap11.put("weight", new ColumnSpec("weight", "REAL", true, 0, null, 1));
                hashMap11.put("bmi", new ColumnSpec("bmi", "REAL", true, 0, null, 1));
                hashMap11.put("status", new ColumnSpec("status", "TEXT", false, 0, null, 1));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableSpec tableSpec24 = new TableSpec("BmiData", hashMap11, hashSet23, hashSet24);
                TableSpec tableSpec25 = TableSpec.read(sqlDatabase, "BmiData");
                if (!tableSpec24.equals(tableSpec25)) {
                    return new StringFlag(false, "BmiData(com.example.simplecalculate.ui.weight.BmiData).\n Expected:\n" + tableSpec24 + "\n Found:\n" + tableSpec25);
                }
                HashMap hashMap12 = new HashMap(5);
                hashMap12.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
                hashMap12.put("user_name", new ColumnSpec("user_name", "TEXT", false, 0, null, 1));
                hashMap12.put("create_timestamp", new ColumnSpec("create_timestamp", "INTEGER", true, 0, null, 1));
                hashMap12.put("create_time", new ColumnSpec("create_time", "TEXT", false, 0, null, 1));
                hashMap12.put("user_remark", new ColumnSpec("user_remark", "TEXT", false, 0, null, 1));
                HashSet hashSet25 = new HashSet(0);
                HashSet hashSet26 = new HashSet(0);
                TableSpec tableSpec26 = new TableSpec("UserData", hashMap12, hashSet25, hashSet26);
                TableSpec tableSpec27 = TableSpec.read(sqlDatabase, "UserData");
                if (!tableSpec26.equals(tableSpec27)) {
                    return new StringFlag(false, "UserData(com.example.simplecalculate.ui.weight.entity.UserData).\n Expected:\n" + tableSpec26 + "\n Found:\n" + tableSpec27);
                }
                return new StringFlag(true, null);
        }
    }

    /**
     * Validates the single DataAccount table. Its key column is uid rather than id, so key
     * position 1 sits on uid.
     */
    private final StringFlag validateDataAccount(SqlDatabase sqlDatabase) throws IOException {
        HashMap hashMap = new HashMap(12);
        hashMap.put("uid", new ColumnSpec("uid", "INTEGER", true, 1, null, 1));
        hashMap.put("account_name", new ColumnSpec("account_name", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("String_time", new ColumnSpec("String_time", "TEXT", false, 0, null, 1));
        hashMap.put("type_tag", new ColumnSpec("type_tag", "INTEGER", true, 0, null, 1));
        hashMap.put("type_detail", new ColumnSpec("type_detail", "TEXT", false, 0, null, 1));
        hashMap.put("type_describe", new ColumnSpec("type_describe", "TEXT", false, 0, null, 1));
        hashMap.put("money", new ColumnSpec("money", "INTEGER", true, 0, null, 1));
        hashMap.put("unit", new ColumnSpec("unit", "TEXT", false, 0, null, 1));
        hashMap.put("color", new ColumnSpec("color", "INTEGER", true, 0, null, 1));
        hashMap.put("remark", new ColumnSpec("remark", "TEXT", false, 0, null, 1));
        hashMap.put("colorIndex", new ColumnSpec("colorIndex", "INTEGER", true, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableSpec tableSpec = new TableSpec("DataAccount", hashMap, hashSet, hashSet2);
        TableSpec tableSpec2 = TableSpec.read(sqlDatabase, "DataAccount");
        if (!tableSpec.equals(tableSpec2)) {
            return new StringFlag(false, "DataAccount(com.example.simplecalculate.data.DataAccount).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        return new StringFlag(true, null);
    }

    /**
     * Validates script_data. Compared with ui_data, code is TEXT rather than BLOB here. No unique
     * index covers code_sha256, so duplicate hashes are allowed.
     */
    private final StringFlag validateScriptData(SqlDatabase sqlDatabase) throws IOException {
        HashMap hashMap = new HashMap(20);
        hashMap.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        hashMap.put("code_type", new ColumnSpec("code_type", "INTEGER", true, 0, null, 1));
        hashMap.put("flag_type", new ColumnSpec("flag_type", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("datetime", new ColumnSpec("datetime", "TEXT", false, 0, null, 1));
        hashMap.put("update_time", new ColumnSpec("update_time", "INTEGER", true, 0, null, 1));
        hashMap.put("title", new ColumnSpec("title", "TEXT", false, 0, null, 1));
        hashMap.put("dec", new ColumnSpec("dec", "TEXT", false, 0, null, 1));
        hashMap.put("source", new ColumnSpec("source", "INTEGER", true, 0, null, 1));
        hashMap.put("code", new ColumnSpec("code", "TEXT", false, 0, null, 1));
        hashMap.put("code_sha256", new ColumnSpec("code_sha256", "TEXT", false, 0, null, 1));
        hashMap.put("result", new ColumnSpec("result", "TEXT", false, 0, null, 1));
        hashMap.put("take_time", new ColumnSpec("take_time", "INTEGER", true, 0, null, 1));
        hashMap.put("favorite_flag", new ColumnSpec("favorite_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("history_flag", new ColumnSpec("history_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("number", new ColumnSpec("number", "INTEGER", true, 0, null, 1));
        hashMap.put("safe_flag", new ColumnSpec("safe_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("ui_jsons", new ColumnSpec("ui_jsons", "TEXT", false, 0, null, 1));
        hashMap.put("group_id", new ColumnSpec("group_id", "INTEGER", true, 0, null, 1));
        hashMap.put("image_path", new ColumnSpec("image_path", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableSpec tableSpec = new TableSpec("script_data", hashMap, hashSet, hashSet2);
        TableSpec tableSpec2 = TableSpec.read(sqlDatabase, "script_data");
        if (!tableSpec.equals(tableSpec2)) {
            return new StringFlag(false, "script_data(com.veldevio.pythoncal.data.ScriptData).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        return new StringFlag(true, null);
    }

    /**
     * Validates Coordinate, then GroupData. A Coordinate mismatch returns before GroupData is
     * read.
     */
    private final StringFlag validateCoordinate(SqlDatabase sqlDatabase) throws IOException {
        HashMap hashMap = new HashMap(28);
        hashMap.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        hashMap.put("name", new ColumnSpec("name", "TEXT", false, 0, null, 1));
        hashMap.put("location_name", new ColumnSpec("location_name", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("datetime", new ColumnSpec("datetime", "TEXT", false, 0, null, 1));
        hashMap.put("group_id", new ColumnSpec("group_id", "INTEGER", true, 0, null, 1));
        hashMap.put("lng", new ColumnSpec("lng", "REAL", true, 0, null, 1));
        hashMap.put("lat", new ColumnSpec("lat", "REAL", true, 0, null, 1));
        hashMap.put("elevation", new ColumnSpec("elevation", "REAL", true, 0, null, 1));
        hashMap.put("lng_str", new ColumnSpec("lng_str", "TEXT", false, 0, null, 1));
        hashMap.put("lat_str", new ColumnSpec("lat_str", "TEXT", false, 0, null, 1));
        hashMap.put("elevation_str", new ColumnSpec("elevation_str", "TEXT", false, 0, null, 1));
        hashMap.put("alter_flag", new ColumnSpec("alter_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("wgs84_lng", new ColumnSpec("wgs84_lng", "REAL", true, 0, null, 1));
        hashMap.put("wgs84_lat", new ColumnSpec("wgs84_lat", "REAL", true, 0, null, 1));
        hashMap.put("wgs84_elevation", new ColumnSpec("wgs84_elevation", "REAL", true, 0, null, 1));
        hashMap.put("wgs84str_lng", new ColumnSpec("wgs84str_lng", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84str_lat", new ColumnSpec("wgs84str_lat", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84str_elevation", new ColumnSpec("wgs84str_elevation", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84_accuracy", new ColumnSpec("wgs84_accuracy", "REAL", true, 0, null, 1));
        hashMap.put("accuracy", new ColumnSpec("accuracy", "REAL", true, 0, null, 1));
        hashMap.put("gps_status", new ColumnSpec("gps_status", "INTEGER", true, 0, null, 1));
        hashMap.put("tag_type", new ColumnSpec("tag_type", "INTEGER", true, 0, null, 1));
        hashMap.put("project_name", new ColumnSpec("project_name", "TEXT", false, 0, null, 1));
        hashMap.put("group_name", new ColumnSpec("group_name", "TEXT", false, 0, null, 1));
        hashMap.put("photo_name", new ColumnSpec("photo_name", "TEXT", false, 0, null, 1));
        hashMap.put("photo_path", new ColumnSpec("photo_path", "TEXT", false, 0, null, 1));
        hashMap.put("notes", new ColumnSpec("notes", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableSpec tableSpec = new TableSpec("Coordinate", hashMap, hashSet, hashSet2);
        TableSpec tableSpec2 = TableSpec.read(sqlDatabase, "Coordinate");
        if (!tableSpec.equals(tableSpec2)) {
            return new StringFlag(false, "Coordinate(com.example.simplecalculate.ui.location.data.Coordinate).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        HashMap hashMap2 = new HashMap(4);
        hashMap2.put("group_id", new ColumnSpec("group_id", "INTEGER", true, 1, null, 1));
        hashMap2.put("timestamp", new ColumnSpec("timestamp", "INTEGER", true, 0, null, 1));
        // INTEGER and NOT NULL, unlike Coordinate.datetime above, which is nullable TEXT. It must
        // stay in step with the GroupData CREATE statement.
        hashMap2.put("datetime", new ColumnSpec("datetime", "INTEGER", true, 0, null, 1));
        hashMap2.put("name", new ColumnSpec("name", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableSpec tableSpec3 = new TableSpec("GroupData", hashMap2, hashSet3, hashSet4);
        TableSpec tableSpec4 = TableSpec.read(sqlDatabase, "GroupData");
        if (!tableSpec3.equals(tableSpec4)) {
            return new StringFlag(false, "GroupData(com.example.simplecalculate.ui.location.data.GroupData).\n Expected:\n" + tableSpec3 + "\n Found:\n" + tableSpec4);
        }
        return new StringFlag(true, null);
    }

    /**
     * Fixes the variant at 5, so the LocationScriptDatabase_Impl casts in the lifecycle methods
     * always match this argument.
     */
    public AppDatabaseDelegate(LocationScriptDatabase_Impl database) {
        super(2, 1);
        variant = 5;
        this.database = database;
    }
}
