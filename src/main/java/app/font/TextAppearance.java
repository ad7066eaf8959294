/*
 * Reads a text appearance style into fields, then resolves a typeface and paints text with it,
 * along with color, shadow, size and letter spacing. A typeface comes from the font resource, else
 * the family name, else a generic family picked by fontFamily; fontLoaded marks that this is done,
 * so later calls reuse the stored typeface. applyDrawState applies whatever typeface is ready at
 * once and, when the font still has to be fetched, starts an async load whose result
 * PaintFontCallback reapplies to the same paint.
 */
package app.font;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;
import com.google.android.material.R;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextAppearance {
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final int textStyle;
    public final int fontFamily;
    public final int fontId;
    public final String fontFamilyName;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public float textSize;
    public Typeface typeface;
    /**
     * Once true, loadTypeface returns the stored typeface without doing any work, and
     * loadTypefaceAsync reports it at once.
     */
    public boolean fontLoaded = false;
    public TextAppearance(Context context, int resId) {
        // Indices are positions in R.styleable.TextAppearance. Every read must come before
        // recycle.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0F);
        this.textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // app:fontFamily is used when set, otherwise android:fontFamily. fontId and fontFamilyName
        // both come from the chosen index.
        int i = obtainStyledAttributes.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        this.fontId = obtainStyledAttributes.getResourceId(i, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(i);
        obtainStyledAttributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0F);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0F);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0F);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        // hasValue records whether letter spacing was styled at all, so applyTypeface leaves the
        // paint's own spacing alone when it was not.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0F);
        obtainStyledAttributes2.recycle();
    }
    public final void updateTypeface() {
        String name;
        // A typeface that is already resolved is kept, so a loaded font resource wins over the
        // family name.
        if (this.typeface == null && (name = this.fontFamilyName) != null) {
            this.typeface = Typeface.create(name, this.textStyle);
        }
        if (this.typeface == null) {
            // fontFamily maps 1 to sans serif, 2 to serif, 3 to monospace and anything else to the
            // default face, and the result is restyled with textStyle; for example, fontFamily 2
            // with textStyle 1 gives a bold serif.
            int i2 = this.fontFamily;
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }
    public final Typeface loadTypeface(Context context) {
        if (!this.fontLoaded) {
            if (!context.isRestricted()) {
                // Exceptions from the synchronous load are swallowed; updateTypeface below then
                // fills in a fallback if no typeface was resolved.
                try {
                    Typeface load = ResourcesCompat.getFont(context, this.fontId);
                    this.typeface = load;
                    if (load != null) {
                        this.typeface = Typeface.create(load, this.textStyle);
                    }
                } catch (Exception unused) {
                }
            }
            updateTypeface();
            // Set even after a failed load, so the fallback is final and the resource is not tried
            // again.
            this.fontLoaded = true;
        }
        return this.typeface;
    }
    public final void loadTypefaceAsync(Context context, TextAppearanceFontCallback typefaceCallback) {
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            updateTypeface();
        }
        int i = this.fontId;
        // With no font resource there is nothing to fetch, so the fallback counts as final and is
        // reported synchronously.
        if (i == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            typefaceCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            TypefaceCallbackAdapter typefaceCallbackAdapter = new TypefaceCallbackAdapter(this, typefaceCallback);
            if (context.isRestricted()) {
                // A restricted context cannot load fonts; failure -4 goes through the adapter,
                // which also sets fontLoaded.
                typefaceCallbackAdapter.callbackFailAsync(-4, null);
                return;
            }
            ResourcesCompat.getFont(context, i, typefaceCallbackAdapter, null);
        } catch (Resources.NotFoundException unused) {
            // A missing resource reports 1 and any other failure reports -3; both mark loading as
            // finished, so it is not retried.
            this.fontLoaded = true;
            typefaceCallback.onFontRetrievalFailed(1);
        } catch (Exception unused2) {
            this.fontLoaded = true;
            typefaceCallback.onFontRetrievalFailed(-3);
        }
    }
    public final boolean hasFontResource(Context context) {
        int i = this.fontId;
        // True only when fontId is non-zero, the context is not restricted, and a cached font is
        // at hand.
        return (i != 0 ? (!context.isRestricted() ? ResourcesCompat.getCachedFont(context, i) : null) : null) != null;
    }
    public final void applyDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback typefaceCallback) {
        applyFontAsync(context, textPaint, typefaceCallback);
        ColorStateList colorStateList = this.textColor;
        // The text color is picked for the paint's current drawable state, with the list default
        // as fallback, and a fixed color is used when no text color was styled.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        // An unset shadow color becomes 0; it is passed together with the styled radius and
        // offsets.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }
    public final void applyFontAsync(Context context, TextPaint textPaint, TextAppearanceFontCallback typefaceCallback) {
        if (hasFontResource(context)) {
            applyTypeface(context, textPaint, loadTypeface(context));
            return;
        }
        updateTypeface();
        // The interim typeface is applied at once so text can draw before the fetched font
        // arrives.
        applyTypeface(context, textPaint, this.typeface);
        loadTypefaceAsync(context, new PaintFontCallback(this, context, textPaint, typefaceCallback));
    }
    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // A weight-adjusted copy is used only when the configuration yields one; otherwise the
        // given typeface stays.
        Typeface resolve = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (resolve != null) {
            typeface = resolve;
        }
        textPaint.setTypeface(typeface);
        // Only the style bits the typeface lacks are faked: textStyle 3 on a face whose style is 1
        // leaves 2, giving no fake bold but a -0.25 skew.
        int style = (~typeface.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (!this.hasLetterSpacing) {
            return;
        }
        textPaint.setLetterSpacing(this.letterSpacing);
    }
}
