/*
 * A LinearLayoutManager with the default vertical, non-reversed layout, adding only a kind that
 * tells lists apart.
 */
package link;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout of the handwriting screen's expression list; kind tells which list made it. */
public final class ScrollLayoutManager extends LinearLayoutManager {
    public final int kind;

    public ScrollLayoutManager(int kind) {
        super(null);
        this.kind = kind;
    }
}
