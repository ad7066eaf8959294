/*
 * tint changes only the view's tint, while the other two methods build bitmaps through the
 * platform's Bitmap factories.
 */
package app.layout;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Bitmap helpers of the handwriting board: tinting its tool icons and fitting undo snapshots. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Draws the icon of the view in the given colour. */
    public static void tint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    /** Scales the bitmap to the width, keeping its aspect ratio; a bitmap of that width is returned as is. */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width) return bitmap;
        // The float cast avoids integer division, so 200×100 scaled to width 50 gives height 25;
        // max keeps 1000×1 scaled to width 10 at height 1, not 0.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The top-left part of the bitmap, at most width by height. */
    public static Bitmap crop(Bitmap bitmap, int width, int height) {
        // min clamps to the bitmap, so a 100×80 bitmap cropped to 120×50 gives 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(width, bitmap.getWidth()), Math.min(height, bitmap.getHeight()));
    }
}
