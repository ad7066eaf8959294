/*
 * Responds to the outcome of a font load for one of two targets, chosen by kind. With kind 0 the
 * target is a Chip: a loaded font makes it set its text again and redo its layout, and a failure
 * is ignored. Any other kind treats the target as a TextMeasurer, marks it dirty and, when its
 * delegate is present, resizes and redraws that delegate as a ChipBackgroundDrawable.
 */
package app.ui.widget;

import app.text.TextDelegate;
import app.text.TextMeasurer;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceCallback extends TextAppearanceFontCallback {

    public final int kind;
    public final Object target;

    public TypefaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignore(int reason) {
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (kind) {
            default:
                TextMeasurer state = (TextMeasurer) this.target;
                // A failure follows the same refresh path as a font that loads late.
                state.dirty = true;
                TextDelegate callback = (TextDelegate) state.delegateRef.get();
                if (callback != null) {
                    ChipBackgroundDrawable chip = (ChipBackgroundDrawable) callback;
                    chip.updateSize();
                    chip.invalidateSelf();
                }
                break;
            case 0:
                break;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
        switch (kind) {
            default:
                // A font resolved synchronously skips the refresh; only a late load marks the
                // measurer dirty and updates the drawable.
                if (!fontResolvedSynchronously) {
                    TextMeasurer state = (TextMeasurer) this.target;
                    state.dirty = true;
                    TextDelegate callback = (TextDelegate) state.delegateRef.get();
                    if (callback != null) {
                        ChipBackgroundDrawable chip = (ChipBackgroundDrawable) callback;
                        chip.updateSize();
                        chip.invalidateSelf();
                    }
                }
                break;
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackgroundDrawable chipDrawable = chip.e;
                // With useOwnText set, the drawable's text is pushed back into the chip; otherwise
                // the chip sets its current text again.
                chip.setText(chipDrawable.useOwnText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
        }
    }
}
