/*
 * Reads a whole file as UTF-8 text, returning the empty string for a missing path, a directory or
 * a read error.
 */
package scripts;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads a saved script back from the file its record points at; "" when there is none. */
public final class ScriptCodeLoader {
    public static String loadCode(Context context, String path) {
        File file = new File(path);
        // isFile is false for directories and for paths that don't exist.
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
