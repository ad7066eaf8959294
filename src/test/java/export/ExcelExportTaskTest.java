/*
 * Exports a SQLite query to an .xls file through ExcelExportTask and then reads the file back with
 * POI. The test creates the database file itself, sets the task's path, SQL, sheet and file names,
 * and waits for the callback to hand over the written file's path.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import com.example.simplecalculate.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 37, 43 and 44: a query over an app database becomes an .xls sheet under its column aliases. */
@RunWith(RobolectricTestRunner.class)
public class ExcelExportTaskTest {
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void writesQueryRowsUnderTheirAliases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The parent directory is created first, because openOrCreateDatabase does not create
        // missing folders.
        File dbFile = context.getDatabasePath("bmi_database.db");
        dbFile.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null)) {
            db.execSQL("CREATE TABLE BmiData (id INTEGER PRIMARY KEY, datetime TEXT, weight REAL, status TEXT)");
            // The second row has a NULL status, so the export has to write a row even with a
            // missing cell.
            db.execSQL("INSERT INTO BmiData (datetime, weight, status) VALUES ('2024-01-02', 65.5, '正常'), ('2024-01-03', 66, NULL)");
        }
        ExcelExportTask task = new ExcelExportTask(context, 1);
        task.dbPath = dbFile.getPath();
        // The table is named bmiData here but BmiData when created; SQLite table names ignore
        // case. The quoted aliases become the header row.
        task.sql = "SELECT datetime as '日期', weight AS '体重', status AS '健康状态' FROM bmiData LIMIT 10000";
        task.sheetName = "Sheet1";
        task.fileName = "bmi_test.xls";
        AtomicReference<String> path = new AtomicReference<>();
        task.export(new ExportCallback() {
            @Override
            public void showMessage(String p) {
                path.set(p);
            }

            @Override
            public void showToastError() {
                // A failure stores "failed", which is not null, so the test then fails on opening
                // that path rather than at assertNotNull.
                path.set("failed");
            }
        });
        // Waits up to 500 × 10 ms of real time, draining the main looper each round in case the
        // callback is posted there.
        for (int i = 0; i < 500 && path.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(path.get());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(path.get()))) {
            Sheet sheet = book.getSheet("Sheet1");
            assertEquals("体重", sheet.getRow(0).getCell(1).getStringCellValue());
            // Row 1 is the first data row, and the weight stays numeric, not text.
            assertEquals(65.5, sheet.getRow(1).getCell(1).getNumericCellValue(), 0.0);
            assertEquals("正常", sheet.getRow(1).getCell(2).getStringCellValue());
            // The last row index is 2: the header plus two data rows.
            assertEquals(2, sheet.getLastRowNum());
        }
    }
}
