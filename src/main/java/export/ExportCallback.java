package export;

/**
 * Told on the main thread how an ExcelExportTask ended.
 */
public interface ExportCallback {
    /** The file was written; path is where it lies. */
    void showMessage(String path);

    /** The export failed. */
    void showToastError();
}
