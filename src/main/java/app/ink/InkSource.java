/*
 * Implementers decide which indexes are valid; the interface fixes no range.
 */
package app.ink;

import com.google.android.gms.internal.mlkit_vision_digital_ink.O2_2;

/** A source of numbered entries: entryAt gives the entry at index. */
public interface InkSource {
    O2_2 entryAt(int index);
}
