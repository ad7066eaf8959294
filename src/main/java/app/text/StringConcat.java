/*
 * Static helpers that join strings, either returning a new string or appending to a caller's
 * StringBuilder and returning its whole text.
 */
package app.text;

import android.content.Context;

/** Builds strings from parts. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends the two parts to sb and returns its text. */
    public static String concat(StringBuilder sb, String a, String b) {
        // The builder is changed and keeps any earlier text, so a builder holding "x" with parts
        // "a" and "b" returns "xab".
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    /** Appends the first string resource, the separator and the second, and returns the text. */
    public static String appendStrings(Context context, int firstId, StringBuilder sb, String separator, int secondId) {
        return sb.append(context.getString(firstId)).append(separator).append(context.getString(secondId)).toString();
    }
}
