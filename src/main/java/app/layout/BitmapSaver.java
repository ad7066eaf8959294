/*
 * A MediaStore row is inserted first to get a Uri, then the bitmap is compressed into that Uri's
 * stream; try-with-resources closes the stream on every path.
 */
package app.layout;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/** Saves a result image to the device's pictures as a PNG; 0 when saved, -1 when not. */
public final class BitmapSaver {
    public static int saveBitmap(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return -1;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so quality 100 has no effect; a null stream, a false compress and
            // an IOException all give -1.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
