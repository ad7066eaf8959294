/*
 * Builds a version-1 database whose script_data holds only id, title and code, and stores one row.
 * Runs DatabaseMigration(1, 2, 7).migrate on it directly, then reads the row back through the
 * columns the migration adds.
 */
package migration;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import com.example.simplecalculate.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 47: a script history kept by an older script_py.db survives the upgrade to version 2. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void addsTheMissingScriptColumnsAndKeepsTheRows() {
        // name(null) makes the database in-memory, so every run starts empty and nothing is left
        // on disk.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE `script_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `code` TEXT)");
                            }

                            // Required by the abstract Callback. This helper is only ever opened
                            // at version 1, so migrate below does the upgrade by hand.
                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        })
                        .build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO script_data (title, code) VALUES ('sum', 'print(1+1)')");
        new DatabaseMigration(1, 2, 7).migrate(db);
        // Naming favorite_flag and image_path makes this query fail with an SQLite error if
        // migrate left either column out.
        try (Cursor cursor = db.query("SELECT title, favorite_flag, image_path FROM script_data")) {
            cursor.moveToFirst();
            assertEquals("sum", cursor.getString(0));
            // getInt reads NULL as 0 too, so a column added without a default also passes.
            assertEquals(0, cursor.getInt(1));
            assertEquals(1, cursor.getCount());
        }
        helper.close();
    }
}
