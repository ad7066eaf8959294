/*
 * Keeps a bounded list of board bitmaps, and push is the only change shown here; it always ends
 * with index on the newest snapshot.
 */
package undo;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Snapshots of the handwriting board for undo and redo. index is the snapshot shown (-1 when
 * empty, 0 the base that undo stops at). A push drops the snapshots after index, then, while the
 * snapshots take more than memoryLimit bytes, the oldest after the base.
 */
public final class UndoStack {
    public List<Bitmap> bitmaps;
    public boolean restoring;
    public int index = -1;
    public int memoryLimit;

    public void push(Bitmap bitmap) {
        while (bitmaps.size() > index + 1) bitmaps.remove(bitmaps.size() - 1).recycle();
        bitmaps.add(bitmap.copy(bitmap.getConfig(), false));
        long bytes = 0;
        for (Bitmap b : bitmaps) bytes += b.getByteCount();
        // Example: 4 MB snapshots, a 10 MB limit and a fourth push give 16, then 12, then 8 MB.
        // The size > 2 test keeps the base and the newest snapshot even when those two alone
        // exceed the limit.
        while (bitmaps.size() > 2 && bytes > memoryLimit) {
            Bitmap oldest = bitmaps.remove(1);
            bytes -= oldest.getByteCount();
            oldest.recycle();
        }
        index = bitmaps.size() - 1;
        restoring = false;
    }

    public boolean isAtLatest() {
        // A null list counts as at latest.
        return bitmaps == null || index >= bitmaps.size() - 1;
    }
}
