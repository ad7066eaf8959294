package app.font;

import android.graphics.Typeface;

import app.layout.TypefaceCallback;
import app.tasks.FontCallback;

/**
 * Bridges FontCallback to TypefaceCallback. fontLoaded is set on both paths, so later calls do not
 * start another load.
 */
public final class TypefaceCallbackAdapter extends FontCallback {
    public final TextAppearance appearance;
    public final TypefaceCallback callback;
    public TypefaceCallbackAdapter(TextAppearance textAppearance, TypefaceCallback typefaceCallback) {
        this.appearance = textAppearance;
        this.callback = typefaceCallback;
    }
    @Override
    public final void onFailed(int reason) {
        this.appearance.fontLoaded = true;
        this.callback.onFailed(reason);
    }
    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // textStyle is applied before forwarding. fromFutures is always false here.
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
