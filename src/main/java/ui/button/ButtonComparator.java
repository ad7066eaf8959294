/*
 * Orders either MaterialButtons in a toggle group (kind 0) or EventCache keys (any other kind),
 * with group holding the toggle group or the cache, matching kind.
 */
package ui.button;

import app.stats.CacheEntry;
import app.stats.EventCache;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonComparator implements Comparator {
  public final int kind;
  public final Object group;

  public ButtonComparator(int kind, Object group) {
    this.kind = kind;
    this.group = group; }

  @Override
  public final int compare(Object a, Object b) {
    switch (kind) {
      case 0:
        MaterialButton buttonA = (MaterialButton) a;
        MaterialButton buttonB = (MaterialButton) b;
        // false sorts before true, so checked buttons, and then pressed buttons, come later.
        // Full ties fall back to the child index in the group.
        int comparison = Boolean.valueOf(buttonA.isChecked()).compareTo(buttonB.isChecked());
        if (comparison == 0) {
          comparison = Boolean.valueOf(buttonA.isPressed()).compareTo(buttonB.isPressed());
          if (comparison == 0) {
            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.group;
            comparison =
                Integer.valueOf(group.indexOfChild(buttonA))
                    .compareTo(group.indexOfChild(buttonB));
          }
        }
        return comparison;
      default:
        String keyA = (String) a;
        String keyB = (String) b;
        // Every key compared must be present in cache.entries, because its entry's timestamp is
        // read with no null check.
        EventCache cache = (EventCache) this.group;
        long timeB = ((CacheEntry) cache.entries.get(keyB)).timestamp;
        long timeA = ((CacheEntry) cache.entries.get(keyA)).timestamp;
        // Orders by descending timestamp, so newer keys come first; for A at 200 and B at 100 the
        // result is -1 and A sorts before B.
        return (timeB < timeA) ? -1 : (timeB == timeA) ? 0 : 1;
    }
  }
}
