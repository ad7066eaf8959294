/*
 * Writes, deletes and recursively removes files, mostly under the app's private files folder;
 * saveFile builds the path and hands the writing to writeFile.
 */
package app.layout;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Files the app keeps in its private files folder. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes content to dir/name under the app's files folder, creating dir, and returns the
     * file's absolute path.
     */
    public static String saveFile(Context context, String content, String dir, String name) {
        File folder = new File(context.getFilesDir(), dir);
        // The result is ignored; if the folder cannot be made, opening the file below fails and
        // writeFile throws a RuntimeException.
        folder.mkdirs();
        File file = new File(folder, name);
        writeFile(file, content);
        return file.getAbsolutePath();
    }

    /** Writes the text to the file as UTF-8, replacing what it held. */
    public static void writeFile(File file, String content) {
        // Closing the writer through try-with-resources flushes it; an existing file is truncated
        // first.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Deletes the file at the path; a null or missing path is ignored. */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty folder; listFiles answers
        // null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Only this last delete decides the result; a child that could not be removed makes it
        // return false.
        return file.delete();
    }
}
