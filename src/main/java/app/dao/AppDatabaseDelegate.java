/*
 * Gives Room's open helper the SQL that creates, drops and checks the tables of one of eight
 * separate databases, chosen by the variant number fixed at construction. Room makes the calls:
 * createAllTables and then onCreate for a new file, onOpen each time a connection opens,
 * onPreMigrate before migrations, onValidateSchema afterwards, and dropAllTables during a
 * destructive migration. Every method switches on the same variant, so one instance only ever acts
 * on one schema. dropAllTables, onCreate and onOpen cast the shared database field to a concrete
 * type, so that type has to match the variant. The CREATE statements, the identity hash stored in
 * room_master_table and the expected TableInfo built during validation must all describe the same
 * tables for validation to pass.
 */
package app.dao;

import androidx.work.impl.WorkDatabase_Impl;

import androidx.room.RoomDatabaseAccess;
import androidx.room.util.DBUtil;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.simplecalculate.data.DataAccountDatabase_Impl;
import com.example.simplecalculate.ui.date.database.DateDataBase_Impl;
import com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase_Impl;
import com.example.simplecalculate.ui.location.data.CoordinateDatabase_Impl;
import com.example.simplecalculate.ui.weight.BmiDatabase_Impl;
import com.veldevio.pythoncal.history.database.LocationScriptDatabase_Impl;
import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

import java.util.List;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Its only state is the two final fields set by a constructor, so a delegate never changes schema
 * or target database after it is built. Variants 0 to 6 each pick one schema, and any other value
 * falls to the default branch in every switch.
 */
public final class AppDatabaseDelegate extends RoomOpenHelper.Delegate {

    // Selects which database schema this delegate creates, drops and validates.
    public final int variant;
    /**
     * The instance whose callback list is read in dropAllTables, onCreate and onOpen, and which
     * onOpen passes uncast to setDatabase and internalInit. Those methods cast it according to
     * variant, so a mismatched pair, such as variant 2 with a BmiDatabase_Impl, throws
     * ClassCastException the first time one of them runs. createAllTables and onValidateSchema
     * never touch it.
     */
    public final RoomDatabase database;

    /**
     * General constructor for any variant. Nothing checks that filterSelectListener is the
     * concrete type that variant casts to, so the caller must pair them correctly.
     */
    public AppDatabaseDelegate(RoomDatabase filterSelectListener, int variant) {
        // Every instance made through this constructor gives Room schema version 1, whatever
        // variant is passed. The other two constructors use versions 12 and 2 instead.
        super(1);
        this.variant = variant;
        database = filterSelectListener;
    }

    /**
     * Pins the variant to 1 and takes a WorkDatabase_Impl parameter, so the WorkDatabase_Impl
     * casts in case 1 of dropAllTables, onCreate and onOpen cannot fail for instances made here.
     */
    public AppDatabaseDelegate(WorkDatabase_Impl database) {
        // Version 12 is handed to Room's open helper as the schema version. An existing file with
        // a lower stored version goes through Room's upgrade path instead of createAllTables.
        super(12);
        variant = 1;
        this.database = database;
    }

    /**
     * Runs only SQL, with no callbacks or casts, so it works for any database type. Each branch
     * ends by writing the identity hash row, and every CREATE uses IF NOT EXISTS, so running a
     * branch against a file that already holds these tables adds nothing and raises no error.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase sqlDatabase) {
        // No branch falls through: each ends with return. Changing a case label therefore moves a
        // whole schema, and a variant outside 0 to 6 reaches default.
        switch (variant) {
            case 0:
                // This statement, the index below and the TableInfo.Column map in case 0 of
                // onValidateSchema describe the same table. A column changed in one place has to
                // be changed in the other.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ui_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` INTEGER NOT NULL, `code` BLOB, `sha256` TEXT, `name` TEXT, `dec` TEXT, `themeColor` TEXT, `code_type` INTEGER NOT NULL, `image_path` TEXT, `icon` TEXT, `timestamp` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `favorite_flag` INTEGER NOT NULL, `history_flag` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `author_id` INTEGER NOT NULL, `cal_id` TEXT, `ver` TEXT, `var_code` INTEGER NOT NULL, `online` INTEGER NOT NULL, `guideFlag` INTEGER NOT NULL, `miniEnv` INTEGER NOT NULL, `remark` TEXT)");
                sqlDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ui_data_sha256` ON `ui_data` (`sha256`)");
                // IF NOT EXISTS keeps this harmless when room_master_table is already present.
                // INSERT OR REPLACE on the fixed id 42 then overwrites any earlier row, so the
                // table always holds a single row with the latest identity hash.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads this row back on open to decide whether the file matches the expected
                // schema. Each variant writes its own hash literal, so a hash has to stay with the
                // schema it was written for.
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ecb76cc0c15b3613838fe2fb668ff6d')");
                return;
            case 1:
                // Dependency references WorkSpec before WorkSpec is created. SQLite accepts this
                // because foreign keys are resolved only when rows change. The composite primary
                // key lets the same (work_spec_id, prerequisite_id) pair be stored only once.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The columns declared NOT NULL here are the ones with `true` as the third
                // TableInfo.Column argument in onValidateSchema. input_merger_class_name,
                // required_network_type and content_uri_triggers are the nullable ones.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                // Both WorkSpec indices are non-unique. onValidateSchema lists them by the same
                // names and columns in its WorkSpec index set, so renaming or re-keying one here
                // without changing it there makes validation fail.
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // WorkTag, SystemIdInfo, WorkName and WorkProgress each carry a foreign key from
                // work_spec_id to WorkSpec.id with CASCADE on update and delete. Once onOpen turns
                // foreign keys on, deleting or renaming a WorkSpec id removes or rewrites the
                // matching rows in all four tables.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // SystemIdInfo and WorkProgress use work_spec_id alone as the primary key, so each
                // allows one row per WorkSpec id. No index is created for either, and their
                // validation index sets are empty to match.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference is the only table in this variant without a foreign key. Its
                // long_value column is nullable, so a key can be stored with no value.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            case 2:
                // date_data has no index and no foreign key. themeColor is INTEGER NOT NULL here,
                // unlike the nullable TEXT themeColor of ui_data in case 0. Each validation map
                // follows its own table.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `date_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `cycle_number` INTEGER NOT NULL, `top_tag` INTEGER NOT NULL, `hidden_flag` INTEGER NOT NULL, `minus_tag` INTEGER NOT NULL, `countdown_name` TEXT, `target_date` TEXT, `distance_time` INTEGER NOT NULL, `distance_day` INTEGER NOT NULL, `memo_text` TEXT, `image_path` TEXT, `themeColor` INTEGER NOT NULL)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0245eb724df18e56af376d35cd3bd762')");
                return;
            case 3:
                // Only id and timestamp are NOT NULL in favorite_history_data. Every expression
                // and result column may hold NULL, and the validation map marks all of those
                // columns false.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_history_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cal_expression` TEXT, `cal_display_expression` TEXT, `cal_result` TEXT, `cal_expression_result` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `describe` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bcb8217f088be682fedd6778fd7cc6f')");
                return;
            case 4:
                // The key column here is uid, not id, so the validation helper puts primary-key
                // position 1 on uid. money and colorIndex are NOT NULL integers.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DataAccount` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_name` TEXT, `timestamp` INTEGER NOT NULL, `String_time` TEXT, `type_tag` INTEGER NOT NULL, `type_detail` TEXT, `type_describe` TEXT, `money` INTEGER NOT NULL, `unit` TEXT, `color` INTEGER NOT NULL, `remark` TEXT, `colorIndex` INTEGER NOT NULL)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4ea04534e5eda128b30a0cccfa78a09')");
                return;
            case 5:
                // script_data stores code as TEXT, while ui_data in case 0 stores code as BLOB.
                // code_sha256 has no unique index, unlike sha256 in ui_data, so duplicate hashes
                // are accepted here.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `script_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code_type` INTEGER NOT NULL, `flag_type` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `update_time` INTEGER NOT NULL, `title` TEXT, `dec` TEXT, `source` INTEGER NOT NULL, `code` TEXT, `code_sha256` TEXT, `result` TEXT, `take_time` INTEGER NOT NULL, `favorite_flag` INTEGER NOT NULL, `history_flag` INTEGER NOT NULL, `number` INTEGER NOT NULL, `safe_flag` INTEGER NOT NULL, `ui_jsons` TEXT, `group_id` INTEGER NOT NULL, `image_path` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6f517363112b749d00fe4a58034a489')");
                return;
            case 6:
                // Coordinate and GroupData both have a group_id column, but no FOREIGN KEY links
                // them. Deleting a GroupData row therefore leaves any Coordinate rows with that
                // group_id in place.
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Coordinate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `location_name` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `group_id` INTEGER NOT NULL, `lng` REAL NOT NULL, `lat` REAL NOT NULL, `elevation` REAL NOT NULL, `lng_str` TEXT, `lat_str` TEXT, `elevation_str` TEXT, `alter_flag` INTEGER NOT NULL, `wgs84_lng` REAL NOT NULL, `wgs84_lat` REAL NOT NULL, `wgs84_elevation` REAL NOT NULL, `wgs84str_lng` TEXT, `wgs84str_lat` TEXT, `wgs84str_elevation` TEXT, `wgs84_accuracy` REAL NOT NULL, `accuracy` REAL NOT NULL, `gps_status` INTEGER NOT NULL, `tag_type` INTEGER NOT NULL, `project_name` TEXT, `group_name` TEXT, `photo_name` TEXT, `photo_path` TEXT, `notes` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `GroupData` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `name` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '986858ee18517d90f9dd3fa9536710ce')");
                return;
            // default catches every variant other than 0 to 6, negative values included, so any
            // unexpected number builds the BmiData and UserData schema without error.
            default:
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `BmiData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `height` REAL NOT NULL, `weight` REAL NOT NULL, `bmi` REAL NOT NULL, `status` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `UserData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT, `create_timestamp` INTEGER NOT NULL, `create_time` TEXT, `user_remark` TEXT)");
                sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd940181338cf92e41a1d6795feed1ec')");
                return;
        }
    }

    /**
     * Drops only the tables of the selected variant and leaves room_master_table in place. DROP
     * TABLE IF EXISTS turns each statement into a no-op for a table that was never created.
     * Afterwards each case walks the database's callback list.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase sqlDatabase) {
        List arrayList;
        int size;
        // i is declared once for every case, but only one case runs per call, so its loop always
        // starts at 0.
        int i = 0;
        RoomDatabase obj = database;
        switch (variant) {
            case 0:
                // The table is dropped before the cast below. A mismatched database type therefore
                // still loses ui_data before the ClassCastException is thrown.
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `ui_data`");
                arrayList = RoomDatabaseAccess.callbacks(((LocationUiDatabase_Impl) obj));
                // A null list skips the loop entirely, and an empty list gives size 0, so the loop
                // body never runs.
                if (arrayList != null) {
                    size = arrayList.size();
                    // The loop body only calls getClass on each element. No callback hook runs
                    // while tables are dropped; the only effect possible is a NullPointerException
                    // if an element is null.
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 1:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `Dependency`");
                // onOpen turns foreign keys on for this variant. With them on, SQLite deletes
                // WorkSpec's rows before dropping it, and the CASCADE rules remove the matching
                // WorkTag, SystemIdInfo, WorkName and WorkProgress rows just before those tables
                // are dropped too. Dependency is already gone by then.
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `WorkName`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `Preference`");
                // The cast comes after all seven DROP statements. With a wrong database type,
                // every table of this variant is already gone when it throws.
                WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) obj;
                arrayList = RoomDatabaseAccess.callbacks(workDatabase_Impl);
                if (arrayList != null) {
                    size = arrayList.size();
                    // Unlike the other cases, each iteration re-reads the field
                    // workDatabase_Impl.mCallbacks rather than the local list. If that field is
                    // replaced mid-loop, the new list is indexed with the old size.
                    for (; i < size; i++) {
                        ((RoomDatabase.Callback) RoomDatabaseAccess.callbacks(workDatabase_Impl).get(i)).getClass();
                    }
                }
                return;
            case 2:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `date_data`");
                arrayList = RoomDatabaseAccess.callbacks(((DateDataBase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 3:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `favorite_history_data`");
                arrayList = RoomDatabaseAccess.callbacks(((FavoriteHistoryDataBase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 4:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `DataAccount`");
                arrayList = RoomDatabaseAccess.callbacks(((DataAccountDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 5:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `script_data`");
                arrayList = RoomDatabaseAccess.callbacks(((LocationScriptDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            case 6:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `Coordinate`");
                // Both location tables are dropped before the cast, in the same order they are
                // created.
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `GroupData`");
                arrayList = RoomDatabaseAccess.callbacks(((CoordinateDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
            // Reached for any variant outside 0 to 6. It drops BmiData and UserData and then
            // requires the database to be a BmiDatabase_Impl.
            default:
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `BmiData`");
                sqlDatabase.execSQL("DROP TABLE IF EXISTS `UserData`");
                arrayList = RoomDatabaseAccess.callbacks(((BmiDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).getClass();
                        i++;
                    }
                }
                return;
        }
    }

    /**
     * Room calls this after createAllTables when a file is newly created. It runs no SQL itself;
     * it passes the same connection to each registered RoomDatabase.Callback's onCreate, in list
     * order.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase sqlDatabase) {
        List arrayList;
        int size;
        // obj is only read for the casts, and database is final, so every case sees the instance
        // fixed at construction.
        RoomDatabase obj = database;
        int i = 0;
        switch (variant) {
            case 0:
                // No tables are touched in this method, so a wrong database type here fails with
                // ClassCastException before any callback runs.
                arrayList = RoomDatabaseAccess.callbacks(((LocationUiDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 1:
                // The WorkDatabase_Impl constructor guarantees this cast for instances it builds.
                // An instance from the general constructor with variant 1 needs a
                // WorkDatabase_Impl passed in.
                WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) obj;
                arrayList = RoomDatabaseAccess.callbacks(workDatabase_Impl);
                if (arrayList != null) {
                    size = arrayList.size();
                    // The list fetched above is used only for its null check and its size. Each
                    // callback is taken from a fresh call to RoomDatabaseAccess.callbacks.
                    for (; i < size; i++) {
                        ((RoomDatabase.Callback) RoomDatabaseAccess.callbacks(workDatabase_Impl).get(i)).onCreate(sqlDatabase);
                    }
                }
                return;
            case 2:
                arrayList = RoomDatabaseAccess.callbacks(((DateDataBase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 3:
                arrayList = RoomDatabaseAccess.callbacks(((FavoriteHistoryDataBase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 4:
                arrayList = RoomDatabaseAccess.callbacks(((DataAccountDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 5:
                arrayList = RoomDatabaseAccess.callbacks(((LocationScriptDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 6:
                arrayList = RoomDatabaseAccess.callbacks(((CoordinateDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
            // Any variant outside 0 to 6 lands here and needs a BmiDatabase_Impl for the cast to
            // succeed.
            default:
                arrayList = RoomDatabaseAccess.callbacks(((BmiDatabase_Impl) obj));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onCreate(sqlDatabase);
                        i++;
                    }
                }
                return;
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase sqlDatabase) {
        List arrayList;
        int size;
        int i = 0;
        switch (variant) {
            case 0:
                // setDatabase and internalInit get database uncast. For a mismatched type both run
                // before the ClassCastException in the callbacks lookup below.
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((LocationUiDatabase_Impl) database));
                if (arrayList != null) {
                    // The size is read once. Callbacks added to the list during the loop are not
                    // visited, and an empty list runs nothing.
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 1:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                // Only variant 1 enables foreign keys, and it is the only variant that declares
                // any; SQLite leaves them off on a connection by default. Running it before
                // internalInit and the callbacks means anything they write through this connection
                // already obeys the CASCADE rules on Dependency, WorkTag, SystemIdInfo, WorkName
                // and WorkProgress.
                sqlDatabase.execSQL("PRAGMA foreign_keys = ON");
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                // As in onCreate, this list supplies only the null check and the size. Each
                // element is read from a fresh lookup inside the loop.
                arrayList = RoomDatabaseAccess.callbacks(((WorkDatabase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    for (; i < size; i++) {
                        ((RoomDatabase.Callback) RoomDatabaseAccess.callbacks(((WorkDatabase_Impl) database)).get(i)).onOpen(sqlDatabase);
                    }
                }
                return;
            case 2:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((DateDataBase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 3:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((FavoriteHistoryDataBase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 4:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((DataAccountDatabase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 5:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((LocationScriptDatabase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            case 6:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((CoordinateDatabase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
            // Variants outside 0 to 6 follow the same setDatabase, internalInit and callback order
            // as the others, against a BmiDatabase_Impl.
            default:
                RoomDatabaseAccess.setDatabase(database, sqlDatabase);
                RoomDatabaseAccess.internalInit(database, sqlDatabase);
                arrayList = RoomDatabaseAccess.callbacks(((BmiDatabase_Impl) database));
                if (arrayList != null) {
                    size = arrayList.size();
                    while (i < size) {
                        ((RoomDatabase.Callback) arrayList.get(i)).onOpen(sqlDatabase);
                        i++;
                    }
                }
                return;
        }
    }

    /**
     * Runs for every variant without looking at variant or database. It calls Room's DBUtil helper
     * on the connection before any migration step runs.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase sqlDatabase) {
        DBUtil.dropFtsSyncTriggers(sqlDatabase);
    }

    /**
     * Builds the expected TableInfo for each table of the variant and reads the live table with
     * TableInfo.read. It returns a failing ValidationResult holding both descriptions at the first
     * difference, or success with a null message. Tables are checked in the order createAllTables
     * creates them, so the first table that differs is the one reported.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqlDatabase) {
        HashSet hashSet5;
        HashSet hashSet6;
        TableInfo tableSpec;
        TableInfo tableSpec2;
        TableInfo tableSpec3;

        // Cases 4, 5 and 6 hand off to private helpers; the rest validate inline. Case 1 checks
        // seven tables, case 6 and default check two each, and every other case checks one.
        switch (variant) {
            case 0:
                // 24 is the ui_data column count, but it is only the HashMap's starting capacity.
                // A different number changes sizing, not the comparison.
                HashMap hashMap = new HashMap(24);
                // The TableInfo.Column arguments, as used throughout, are the name, the declared SQL
                // type, whether the column is NOT NULL, and its position in the primary key. A
                // position of 0 means the column is not part of the key. A single-column key gets
                // 1; Dependency shows a two-column key using 1 and 2.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
                // code is a nullable BLOB outside the key, so notNull is false and the key
                // position is 0. source above is NOT NULL, so it gets true and 0.
                hashMap.put("code", new TableInfo.Column("code", "BLOB", false, 0, null, 1));
                hashMap.put("sha256", new TableInfo.Column("sha256", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("dec", new TableInfo.Column("dec", "TEXT", false, 0, null, 1));
                hashMap.put("themeColor", new TableInfo.Column("themeColor", "TEXT", false, 0, null, 1));
                hashMap.put("code_type", new TableInfo.Column("code_type", "INTEGER", true, 0, null, 1));
                hashMap.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, 1));
                hashMap.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("favorite_flag", new TableInfo.Column("favorite_flag", "INTEGER", true, 0, null, 1));
                hashMap.put("history_flag", new TableInfo.Column("history_flag", "INTEGER", true, 0, null, 1));
                hashMap.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                hashMap.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                hashMap.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
                hashMap.put("cal_id", new TableInfo.Column("cal_id", "TEXT", false, 0, null, 1));
                hashMap.put("ver", new TableInfo.Column("ver", "TEXT", false, 0, null, 1));
                hashMap.put("var_code", new TableInfo.Column("var_code", "INTEGER", true, 0, null, 1));
                hashMap.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
                hashMap.put("guideFlag", new TableInfo.Column("guideFlag", "INTEGER", true, 0, null, 1));
                hashMap.put("miniEnv", new TableInfo.Column("miniEnv", "INTEGER", true, 0, null, 1));
                hashMap.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                // In this case hashSet6 holds the empty set of foreign keys and hashSet5 holds the
                // indices. Case 1 uses the two variables the other way round. TableInfo always
                // takes foreign keys as its third argument and indices as its fourth, so check the
                // argument position, not the variable name.
                hashSet6 = new HashSet(0);
                hashSet5 = new HashSet(1);
                // A unique index (true) on sha256 in ascending order, matching CREATE UNIQUE INDEX
                // in createAllTables. Because sha256 is nullable, SQLite lets many rows keep NULL
                // there, but a second row with an already stored non-null hash makes its insert
                // fail.
                hashSet5.add(new TableInfo.Index("index_ui_data_sha256", true, Arrays.asList("sha256"), Arrays.asList("ASC")));
                // A ui_data table built by case 0's SQL reads back with these 24 columns, no
                // foreign keys and one unique index, so it equals this spec. An added or missing
                // column, a changed nullability or key position, or a dropped index makes the two
                // differ.
                tableSpec3 = new TableInfo("ui_data", hashMap, hashSet6, hashSet5);
                // TableInfo.read describes the table as it exists in this file. If ui_data is
                // absent it reads back no columns, so the comparison fails.
                tableSpec2 = TableInfo.read(sqlDatabase, "ui_data");
                if (!tableSpec3.equals(tableSpec2)) {
                    // The failure text is the table name, the entity class in parentheses, then
                    // "Expected:" and "Found:" lines holding the two TableInfo strings. For
                    // example, a file whose ui_data lost remark reports a Found block with 23
                    // columns under an Expected block with 24.
                    return new RoomOpenHelper.ValidationResult(false, "ui_data(com.veldevio.pythoncal.run.model.UiModel).\n Expected:\n" + tableSpec3 + "\n Found:\n" + tableSpec2);
                }
                // Success carries a null message; only failures produce text.
                return new RoomOpenHelper.ValidationResult(true, null);
            case 1:
                // Dependency has two key columns, work_spec_id at position 1 and prerequisite_id
                // at position 2, following PRIMARY KEY(work_spec_id, prerequisite_id). Swapping
                // the positions makes the spec differ from the table.
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap2.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
                hashSet5 = new HashSet(2);
                // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns. Both actions are
                // CASCADE, matching the DDL.
                hashSet5.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                hashSet5.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                hashSet6 = new HashSet(2);
                // These indices use the shorter TableInfo.Index constructor, without the unique flag and
                // order list that case 0 passes.
                hashSet6.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id"), Arrays.asList("ASC")));
                hashSet6.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id"), Arrays.asList("ASC")));
                // The expected Dependency spec has two foreign keys and two non-unique indices.
                // Dropping either set here would make it unequal to a table built by
                // createAllTables.
                tableSpec = new TableInfo("Dependency", hashMap2, hashSet5, hashSet6);
                tableSpec2 = TableInfo.read(sqlDatabase, "Dependency");
                // Checking stops at the first mismatch. If Dependency differs, WorkSpec and the
                // five tables after it are never read, so the message names one table even when
                // several differ.
                if (!tableSpec.equals(tableSpec2)) {
                    return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
                }
                // 25 columns, matching the WorkSpec DDL. Only input_merger_class_name,
                // required_network_type and content_uri_triggers are marked false for notNull.
                HashMap hashMap3 = new HashMap(25);
                hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                hashMap3.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
                hashMap3.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
                hashMap3.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
                hashMap3.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
                hashMap3.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
                hashMap3.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
                hashMap3.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
                hashMap3.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
                hashMap3.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
                hashMap3.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
                hashMap3.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
                hashMap3.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
                hashMap3.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
                hashMap3.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
                hashMap3.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
                // WorkSpec is the target of every foreign key in this variant and references
                // nothing itself, so its foreign-key set is empty. Its index set holds the two
                // indices created right after the table.
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(2);
                hashSet8.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"), Arrays.asList("ASC")));
                hashSet8.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time"), Arrays.asList("ASC")));
                TableInfo tableSpec8 = new TableInfo("WorkSpec", hashMap3, hashSet7, hashSet8);
                TableInfo tableSpec9 = TableInfo.read(sqlDatabase, "WorkSpec");
                if (!tableSpec8.equals(tableSpec9)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + tableSpec8 + "\n Found:\n" + tableSpec9);
                }
                HashMap hashMap4 = new HashMap(2);
                // tag is key position 1 and work_spec_id position 2, in PRIMARY KEY(tag,
                // work_spec_id) order. WorkName below follows the same pattern with name first.
                hashMap4.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
                hashMap4.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                HashSet hashSet9 = new HashSet(1);
                hashSet9.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet10 = new HashSet(1);
                hashSet10.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id"), Arrays.asList("ASC")));
                TableInfo tableSpec10 = new TableInfo("WorkTag", hashMap4, hashSet9, hashSet10);
                TableInfo tableSpec11 = TableInfo.read(sqlDatabase, "WorkTag");
                if (!tableSpec10.equals(tableSpec11)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + tableSpec10 + "\n Found:\n" + tableSpec11);
                }
                // SystemIdInfo is keyed by work_spec_id alone and has a foreign key but no index,
                // so its index set is empty. WorkProgress below has the same shape.
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap5.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(1);
                hashSet11.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableSpec12 = new TableInfo("SystemIdInfo", hashMap5, hashSet11, hashSet12);
                TableInfo tableSpec13 = TableInfo.read(sqlDatabase, "SystemIdInfo");
                if (!tableSpec12.equals(tableSpec13)) {
                    return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + tableSpec12 + "\n Found:\n" + tableSpec13);
                }
                HashMap hashMap6 = new HashMap(2);
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                hashMap6.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                HashSet hashSet13 = new HashSet(1);
                hashSet13.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet14 = new HashSet(1);
                hashSet14.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id"), Arrays.asList("ASC")));
                TableInfo tableSpec14 = new TableInfo("WorkName", hashMap6, hashSet13, hashSet14);
                TableInfo tableSpec15 = TableInfo.read(sqlDatabase, "WorkName");
                if (!tableSpec14.equals(tableSpec15)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + tableSpec14 + "\n Found:\n" + tableSpec15);
                }
                // work_spec_id is the whole key, so at most one progress BLOB exists per WorkSpec.
                // progress is NOT NULL, so true is passed.
                HashMap hashMap7 = new HashMap(2);
                hashMap7.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                hashMap7.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
                HashSet hashSet15 = new HashSet(1);
                hashSet15.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableSpec16 = new TableInfo("WorkProgress", hashMap7, hashSet15, hashSet16);
                TableInfo tableSpec17 = TableInfo.read(sqlDatabase, "WorkProgress");
                if (!tableSpec16.equals(tableSpec17)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + tableSpec16 + "\n Found:\n" + tableSpec17);
                }
                // key is the whole primary key and long_value is nullable. Preference has neither
                // foreign keys nor indices, so both sets are empty.
                HashMap hashMap8 = new HashMap(2);
                hashMap8.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap8.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableSpec18 = new TableInfo("Preference", hashMap8, hashSet17, hashSet18);
                TableInfo tableSpec19 = TableInfo.read(sqlDatabase, "Preference");
                if (!tableSpec18.equals(tableSpec19)) {
                    return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableSpec18 + "\n Found:\n" + tableSpec19);
                }
                // Reached only when all seven tables matched in turn.
                return new RoomOpenHelper.ValidationResult(true, null);
            case 2:
                // 15 columns. Every INTEGER column except id is NOT NULL outside the key, and the
                // four TEXT columns are nullable.
                HashMap hashMap9 = new HashMap(15);
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap9.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                hashMap9.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap9.put("cycle_type", new TableInfo.Column("cycle_type", "INTEGER", true, 0, null, 1));
                hashMap9.put("cycle_number", new TableInfo.Column("cycle_number", "INTEGER", true, 0, null, 1));
                hashMap9.put("top_tag", new TableInfo.Column("top_tag", "INTEGER", true, 0, null, 1));
                hashMap9.put("hidden_flag", new TableInfo.Column("hidden_flag", "INTEGER", true, 0, null, 1));
                hashMap9.put("minus_tag", new TableInfo.Column("minus_tag", "INTEGER", true, 0, null, 1));
                hashMap9.put("countdown_name", new TableInfo.Column("countdown_name", "TEXT", false, 0, null, 1));
                hashMap9.put("target_date", new TableInfo.Column("target_date", "TEXT", false, 0, null, 1));
                hashMap9.put("distance_time", new TableInfo.Column("distance_time", "INTEGER", true, 0, null, 1));
                hashMap9.put("distance_day", new TableInfo.Column("distance_day", "INTEGER", true, 0, null, 1));
                hashMap9.put("memo_text", new TableInfo.Column("memo_text", "TEXT", false, 0, null, 1));
                hashMap9.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, 1));
                // Validated as INTEGER NOT NULL to match date_data's DDL, even though ui_data's
                // themeColor is a nullable TEXT.
                hashMap9.put("themeColor", new TableInfo.Column("themeColor", "INTEGER", true, 0, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableSpec20 = new TableInfo("date_data", hashMap9, hashSet19, hashSet20);
                TableInfo tableSpec21 = TableInfo.read(sqlDatabase, "date_data");
                if (!tableSpec20.equals(tableSpec21)) {
                    return new RoomOpenHelper.ValidationResult(false, "date_data(com.example.simplecalculate.ui.date.data.DateData).\n Expected:\n" + tableSpec20 + "\n Found:\n" + tableSpec21);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            case 3:
                // 8 columns. Only id (the key) and timestamp are NOT NULL, and both sets are empty
                // because favorite_history_data has no index or foreign key.
                HashMap hashMap10 = new HashMap(8);
                hashMap10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap10.put("cal_expression", new TableInfo.Column("cal_expression", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_display_expression", new TableInfo.Column("cal_display_expression", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_result", new TableInfo.Column("cal_result", "TEXT", false, 0, null, 1));
                hashMap10.put("cal_expression_result", new TableInfo.Column("cal_expression_result", "TEXT", false, 0, null, 1));
                hashMap10.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap10.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
                hashMap10.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableSpec22 = new TableInfo("favorite_history_data", hashMap10, hashSet21, hashSet22);
                TableInfo tableSpec23 = TableInfo.read(sqlDatabase, "favorite_history_data");
                if (!tableSpec22.equals(tableSpec23)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_history_data(com.example.simplecalculate.ui.history.data.FavoriteHistoryData).\n Expected:\n" + tableSpec22 + "\n Found:\n" + tableSpec23);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            // Cases 4 to 6 return the helper's result directly, so the first table each helper
            // checks decides the message when more than one differs.
            case 4:
                return validateDataAccount(sqlDatabase);
            case 5:
                return validateScriptData(sqlDatabase);
            case 6:
                return validateCoordinate(sqlDatabase);
            default:
                // Any variant outside 0 to 6 validates BmiData and then UserData. height, weight
                // and bmi are REAL NOT NULL; user_name, datetime and status may be NULL.
                HashMap hashMap11 = new HashMap(8);
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
                hashMap11.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap11.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
                hashMap11.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
                hashMap11.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
                hashMap11.put("bmi", new TableInfo.Column("bmi", "REAL", true, 0, null, 1));
                hashMap11.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo tableSpec24 = new TableInfo("BmiData", hashMap11, hashSet23, hashSet24);
                TableInfo tableSpec25 = TableInfo.read(sqlDatabase, "BmiData");
                if (!tableSpec24.equals(tableSpec25)) {
                    return new RoomOpenHelper.ValidationResult(false, "BmiData(com.example.simplecalculate.ui.weight.BmiData).\n Expected:\n" + tableSpec24 + "\n Found:\n" + tableSpec25);
                }
                // UserData is read only after BmiData matched, so a file where both differ reports
                // BmiData alone.
                HashMap hashMap12 = new HashMap(5);
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap12.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
                hashMap12.put("create_timestamp", new TableInfo.Column("create_timestamp", "INTEGER", true, 0, null, 1));
                hashMap12.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
                hashMap12.put("user_remark", new TableInfo.Column("user_remark", "TEXT", false, 0, null, 1));
                HashSet hashSet25 = new HashSet(0);
                HashSet hashSet26 = new HashSet(0);
                TableInfo tableSpec26 = new TableInfo("UserData", hashMap12, hashSet25, hashSet26);
                TableInfo tableSpec27 = TableInfo.read(sqlDatabase, "UserData");
                if (!tableSpec26.equals(tableSpec27)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserData(com.example.simplecalculate.ui.weight.entity.UserData).\n Expected:\n" + tableSpec26 + "\n Found:\n" + tableSpec27);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * Runs the same build, read and compare steps as the inline cases for the single DataAccount
     * table. Its key column is uid, so position 1 sits on uid, and both sets are empty because
     * DataAccount has no index or foreign key.
     */
    private final RoomOpenHelper.ValidationResult validateDataAccount(SupportSQLiteDatabase sqlDatabase) {
        HashMap hashMap = new HashMap(12);
        hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        hashMap.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("String_time", new TableInfo.Column("String_time", "TEXT", false, 0, null, 1));
        hashMap.put("type_tag", new TableInfo.Column("type_tag", "INTEGER", true, 0, null, 1));
        hashMap.put("type_detail", new TableInfo.Column("type_detail", "TEXT", false, 0, null, 1));
        hashMap.put("type_describe", new TableInfo.Column("type_describe", "TEXT", false, 0, null, 1));
        hashMap.put("money", new TableInfo.Column("money", "INTEGER", true, 0, null, 1));
        hashMap.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        hashMap.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        hashMap.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        hashMap.put("colorIndex", new TableInfo.Column("colorIndex", "INTEGER", true, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableSpec = new TableInfo("DataAccount", hashMap, hashSet, hashSet2);
        TableInfo tableSpec2 = TableInfo.read(sqlDatabase, "DataAccount");
        if (!tableSpec.equals(tableSpec2)) {
            return new RoomOpenHelper.ValidationResult(false, "DataAccount(com.example.simplecalculate.data.DataAccount).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Validates script_data's 20 columns with empty index and foreign-key sets. code_sha256
     * therefore has no uniqueness rule to match, unlike ui_data's sha256 index.
     */
    private final RoomOpenHelper.ValidationResult validateScriptData(SupportSQLiteDatabase sqlDatabase) {
        HashMap hashMap = new HashMap(20);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("code_type", new TableInfo.Column("code_type", "INTEGER", true, 0, null, 1));
        hashMap.put("flag_type", new TableInfo.Column("flag_type", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        hashMap.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        hashMap.put("dec", new TableInfo.Column("dec", "TEXT", false, 0, null, 1));
        hashMap.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
        // code is TEXT in script_data, while ui_data declares code as BLOB. Each spec uses the
        // type from its own DDL.
        hashMap.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        hashMap.put("code_sha256", new TableInfo.Column("code_sha256", "TEXT", false, 0, null, 1));
        hashMap.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
        hashMap.put("take_time", new TableInfo.Column("take_time", "INTEGER", true, 0, null, 1));
        hashMap.put("favorite_flag", new TableInfo.Column("favorite_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("history_flag", new TableInfo.Column("history_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        hashMap.put("safe_flag", new TableInfo.Column("safe_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("ui_jsons", new TableInfo.Column("ui_jsons", "TEXT", false, 0, null, 1));
        hashMap.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        hashMap.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableSpec = new TableInfo("script_data", hashMap, hashSet, hashSet2);
        TableInfo tableSpec2 = TableInfo.read(sqlDatabase, "script_data");
        if (!tableSpec.equals(tableSpec2)) {
            return new RoomOpenHelper.ValidationResult(false, "script_data(com.veldevio.pythoncal.data.ScriptData).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Checks Coordinate's 28 columns and then GroupData. GroupData is read only if Coordinate
     * matched, and both tables expect empty index and foreign-key sets.
     */
    private final RoomOpenHelper.ValidationResult validateCoordinate(SupportSQLiteDatabase sqlDatabase) {
        HashMap hashMap = new HashMap(28);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        hashMap.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        // The numeric position columns lng, lat, elevation, the wgs84 values and both accuracies
        // are REAL NOT NULL. Their text forms (lng_str, wgs84str_lat and the rest) are nullable
        // TEXT.
        hashMap.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        hashMap.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        hashMap.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, 1));
        hashMap.put("lng_str", new TableInfo.Column("lng_str", "TEXT", false, 0, null, 1));
        hashMap.put("lat_str", new TableInfo.Column("lat_str", "TEXT", false, 0, null, 1));
        hashMap.put("elevation_str", new TableInfo.Column("elevation_str", "TEXT", false, 0, null, 1));
        hashMap.put("alter_flag", new TableInfo.Column("alter_flag", "INTEGER", true, 0, null, 1));
        hashMap.put("wgs84_lng", new TableInfo.Column("wgs84_lng", "REAL", true, 0, null, 1));
        hashMap.put("wgs84_lat", new TableInfo.Column("wgs84_lat", "REAL", true, 0, null, 1));
        hashMap.put("wgs84_elevation", new TableInfo.Column("wgs84_elevation", "REAL", true, 0, null, 1));
        hashMap.put("wgs84str_lng", new TableInfo.Column("wgs84str_lng", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84str_lat", new TableInfo.Column("wgs84str_lat", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84str_elevation", new TableInfo.Column("wgs84str_elevation", "TEXT", false, 0, null, 1));
        hashMap.put("wgs84_accuracy", new TableInfo.Column("wgs84_accuracy", "REAL", true, 0, null, 1));
        hashMap.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        hashMap.put("gps_status", new TableInfo.Column("gps_status", "INTEGER", true, 0, null, 1));
        hashMap.put("tag_type", new TableInfo.Column("tag_type", "INTEGER", true, 0, null, 1));
        hashMap.put("project_name", new TableInfo.Column("project_name", "TEXT", false, 0, null, 1));
        hashMap.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, 1));
        hashMap.put("photo_name", new TableInfo.Column("photo_name", "TEXT", false, 0, null, 1));
        hashMap.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0, null, 1));
        hashMap.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableSpec = new TableInfo("Coordinate", hashMap, hashSet, hashSet2);
        TableInfo tableSpec2 = TableInfo.read(sqlDatabase, "Coordinate");
        if (!tableSpec.equals(tableSpec2)) {
            return new RoomOpenHelper.ValidationResult(false, "Coordinate(com.example.simplecalculate.ui.location.data.Coordinate).\n Expected:\n" + tableSpec + "\n Found:\n" + tableSpec2);
        }
        // group_id is GroupData's primary key at position 1. Coordinate's own group_id column has
        // key position 0 and no foreign key pointing here.
        HashMap hashMap2 = new HashMap(4);
        hashMap2.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, 1));
        hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // datetime is INTEGER NOT NULL in GroupData, while Coordinate's datetime is nullable TEXT.
        // Each map follows its own DDL.
        hashMap2.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableSpec3 = new TableInfo("GroupData", hashMap2, hashSet3, hashSet4);
        TableInfo tableSpec4 = TableInfo.read(sqlDatabase, "GroupData");
        if (!tableSpec3.equals(tableSpec4)) {
            return new RoomOpenHelper.ValidationResult(false, "GroupData(com.example.simplecalculate.ui.location.data.GroupData).\n Expected:\n" + tableSpec3 + "\n Found:\n" + tableSpec4);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Pins the variant to 5 and takes a LocationScriptDatabase_Impl, so the case 5 casts always
     * succeed for instances made here.
     */
    public AppDatabaseDelegate(LocationScriptDatabase_Impl database) {
        // Gives version 2, whereas the general constructor given variant 5 reports version 1. Both
        // build and validate the same script_data schema.
        super(2);
        variant = 5;
        this.database = database;
    }
}
