/*
 * Each word is shown in the platform's one-line drop-down row, and ArrayAdapter also filters the
 * words as the user types.
 */
package app.editor;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Drop-down of the words the code editor offers while typing (keywords and built-ins). */
public final class CompletionAdapter extends ArrayAdapter<String> {
    public CompletionAdapter(Context context, List<String> words) {
        super(context, android.R.layout.simple_dropdown_item_1line, words);
    }
}
