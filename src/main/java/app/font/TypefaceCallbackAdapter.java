/*
 * Adapts the AndroidX font callback to the Material one during TextAppearance's async load,
 * storing the result on the appearance before notifying the wrapped callback.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;
import androidx.core.content.res.ResourcesCompat;

/**
 * Bridges ResourcesCompat.FontCallback to TextAppearanceFontCallback. fontLoaded is set on both paths, so later calls do not
 * start another load.
 */
public final class TypefaceCallbackAdapter extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;
    public TypefaceCallbackAdapter(TextAppearance textAppearance, TextAppearanceFontCallback typefaceCallback) {
        this.appearance = textAppearance;
        this.callback = typefaceCallback;
    }
    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // The delivered font is restyled with textStyle and stored before forwarding, so later
        // loadTypeface calls return the same typeface object that the callback receives.
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
