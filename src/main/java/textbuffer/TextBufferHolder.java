/*
 * Holds a Content whose StringBuilder collects text; both references are final, so the text is
 * appended to or cleared in place, never swapped for another buffer.
 */
package textbuffer;

import textbase.TextBufferBase;

/** Text kept in a StringBuilder (content.text) as it is written. */
public class TextBufferHolder extends TextBufferBase {
    public final Content content = new Content();

    public static final class Content {
        public final StringBuilder text = new StringBuilder();
    }
}
