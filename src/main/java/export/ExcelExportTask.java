/*
 * Callers fill in the public fields (database path, query, sheet and file name, optional password)
 * and then call export. export runs write on a new thread and posts the outcome to the main
 * looper. write opens the database read-only and copies the cursor into an HSSF workbook, with the
 * column names as row 0. It saves the file in the app's external files directory, or in internal
 * storage when that is unavailable. Any exception, such as bad SQL or an unwritable file, leaves a
 * null path and so leads to showToastError.
 */
package export;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes the rows of one SQL query over an app database into an .xls sheet (the column aliases
 * become the header row), in the background, and reports the file's path. A non-empty password
 * encrypts the workbook.
 */
public class ExcelExportTask {
    public final Context context;
    public final int type;
    public String dbPath;
    public String sql;
    public String sheetName;
    public String fileName;
    public String password;

    public ExcelExportTask(Context context, int type) {
        // The application context is kept because the task outlives its caller on a background
        // thread.
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public void export(ExportCallback callback) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread calls
        // export.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String path = null;
            try {
                path = write();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An effectively final copy is needed for the lambda, since path is reassigned.
            String result = path;
            main.post(() -> {
                if (result != null) {
                    callback.showMessage(result);
                } else {
                    callback.showToastError();
                }
            });
        }).start();
    }

    String write() throws Exception {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // An existing file of the same name is overwritten.
        File file = new File(dir, fileName);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null);
             HSSFWorkbook workbook = new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(sheetName);
            Row header = sheet.createRow(0);
            for (int c = 0; c < cursor.getColumnCount(); c++) {
                header.createCell(c).setCellValue(cursor.getColumnName(c));
            }
            // Data rows start at 1, below the header; a query with no rows still yields a sheet
            // holding only the header.
            int r = 1;
            while (cursor.moveToNext()) {
                Row row = sheet.createRow(r++);
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    switch (cursor.getType(c)) {
                        case Cursor.FIELD_TYPE_NULL:
                            // SQL NULL leaves the cell absent rather than empty text.
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                        case Cursor.FIELD_TYPE_FLOAT:
                            // Integer columns are also stored as double cell values, the only
                            // numeric cell type.
                            row.createCell(c).setCellValue(cursor.getDouble(c));
                            break;
                        default:
                            row.createCell(c).setCellValue(cursor.getString(c));
                    }
                }
            }
            boolean encrypt = password != null && !password.isEmpty();
            if (encrypt) {
                // POI keeps this password per thread, so it is set just around the write and
                // cleared in finally, even if writing fails.
                Biff8EncryptionKey.setCurrentUserPassword(password);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            } finally {
                if (encrypt) {
                    Biff8EncryptionKey.setCurrentUserPassword(null);
                }
            }
        }
        return file.getPath();
    }
}
