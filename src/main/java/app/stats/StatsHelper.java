/*
 * Static helpers for the event cache: the text key it is sealed with, and a plain reader for the
 * lines of its file.
 */
package app.stats;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** File and key helpers of the event cache. */
public final class StatsHelper {
    private StatsHelper() {
    }

    /** The key text the event cache lines are sealed with: the MD5 of the app's package name. */
    public static String getCipherKey(Context context) {
        // This depends only on the package name, so the key is fixed for the app: 32 lower-case
        // hex characters from CryptoUtil.digest.
        return CryptoUtil.digest(context.getPackageName());
    }

    /** The file's lines; none when the file does not exist. */
    public static ArrayList readLines(File file) throws IOException {
        ArrayList lines = new ArrayList();
        if (!file.exists()) {
            return lines;
        }
        // The file is read as UTF-8. readLine strips line endings, and the reader is closed even
        // when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }
}
