/*
 * Passes font-load results into the TextState held by a HistoryState. A retrieved typeface, or the
 * fallback one when retrieval fails, is applied and triggers a recalculation, unless cancelled was
 * set first.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;
import app.state.TextState;
import app.ui.holder.HistoryState;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final Typeface fallbackTypeface;
    public final HistoryState holder;
    /**
     * Checked at the start of each callback; once it is true, late font results are dropped and
     * the text state is left as it is.
     */
    public boolean cancelled;
    public FontLoadCallback(HistoryState holder, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.holder = holder;
    }
    @Override
    public final void onFontRetrievalFailed(int errorCode) {
        if (!this.cancelled) {
            TextState textState = (TextState) this.holder.value;
            if (textState.applyTypeface(this.fallbackTypeface)) {
                textState.recalculate(false);
            }
        }
    }
    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromFutures) {
        if (!this.cancelled) {
            TextState textState = (TextState) this.holder.value;
            if (textState.applyTypeface(typeface)) {
                textState.recalculate(false);
            }
        }
    }
}
