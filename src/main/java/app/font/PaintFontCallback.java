/*
 * Wraps another font callback so that a retrieved typeface is first applied to a TextPaint through
 * the owning TextAppearance and only then passed on; failures pass straight through with their
 * reason code unchanged.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;
    public final Context context;
    public final TextPaint paint;
    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback typefaceCallback) {
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = typefaceCallback;
    }
    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }
    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromFutures) {
        // Because the paint is updated before forwarding, the wrapped callback already sees the
        // paint with its final typeface, style and size.
        this.appearance.applyTypeface(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fromFutures);
    }
}
