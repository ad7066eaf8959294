/*
 * Reads the current text of each EditTextTuple in list order, turns it into a Python-style literal
 * by the tuple's type, and hands the ordered map, together with the replace flag, to the owner
 * callback.
 */
package app.ui.builder;

import android.text.TextUtils;

import java.util.Map;
import java.util.function.BiConsumer;

import com.veldevio.pythoncal.run.EditTextTuple;

import java.util.LinkedHashMap;
import java.util.List;

public final class CollectEditTextsTask implements Runnable {
  public final List tuples;
  public final BiConsumer<Map<String, String>, Boolean> owner;
  public final boolean replace;

  public CollectEditTextsTask(List tuples, BiConsumer<Map<String, String>, Boolean> owner, boolean replace) {
    this.tuples = tuples;
    this.owner = owner;
    this.replace = replace;
  }

  @Override
  public final void run() {
    LinkedHashMap map = null;
    List tuples = this.tuples;
    // A null or empty list leaves map null, so owner receives null rather than an empty map.
    if (tuples != null && !tuples.isEmpty()) {
      map = new LinkedHashMap();
      int i = 0;
      for (EditTextTuple tuple: (List<EditTextTuple>) tuples) {
        String val = tuple.getEditText().getText().toString();
        // A blank field becomes None; a string-typed blank field therefore yields the quoted text
        // 'None'.
        val = TextUtils.isEmpty(val) ? "None" : val;
        if (tuple.isString()) {
          // Backslashes are doubled before quotes are escaped, so a'b\ becomes 'a\'b\\'; doing the
          // quotes first would double the backslash that was just added.
          map.put(tuple.id + i, "'" + val.replace("\\", "\\\\").replace("'", "\\'") + "'");
        } else if (tuple.isArray()) {
          // Array and tuple values are wrapped as typed, so 1,2 becomes [1,2] or (1,2).
          map.put(tuple.id + i, "[" + val + "]");
        } else if (tuple.isTuple()) {
          map.put(tuple.id + i, "(" + val + ")");
        } else {
          map.put(tuple.id + i, val);
        }
        ++i;
      }
    }
    this.owner.accept(map, this.replace);
  }
}
