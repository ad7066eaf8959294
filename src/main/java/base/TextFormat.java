/*
 * Builds a string by replacing each %s marker, left to right, with the next argument's string
 * form.
 */
package base;

/** Fills each %s of a message with the next argument, in order. */
public final class TextFormat {
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        // Stops when either markers or arguments run out: format("a%sb%s", 1) gives "a1b%s", and
        // surplus arguments are dropped.
        for (int at; i < args.length && (at = template.indexOf("%s", start)) != -1; start = at + 2) {
            sb.append(template, start, at).append(args[i++]);
        }
        return sb.append(template.substring(start)).toString();
    }
}
