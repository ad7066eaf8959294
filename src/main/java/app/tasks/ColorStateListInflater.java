/*
 * Parses a color-state-list XML selector into a ColorStateList, reading for each item a color, an
 * optional alpha multiplier and an optional L* target, and recording its state attributes as
 * positive or negated ids. createFromXml skips to the first start tag and hands off to
 * createFromXmlInner. That method fills parallel color and state arrays in document order and
 * trims them to the item count at the end. A referenced color resource that is not a plain value
 * is inflated recursively through createFromXml. An L* target is met by a lightness search nested
 * inside a chroma search.
 */
package app.tasks;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

import app.callbacks.ScriptSelectionListener;
import app.layout.IntMath;

import com.example.simplecalculate.R;

public abstract class ColorStateListInflater {
    /**
     * Per-thread TypedValue reused when an item's color is a resource reference, created lazily on
     * first use so each thread gets its own instance without allocating one per item.
     */
    public static final ThreadLocal cachedTypedValue = new ThreadLocal();

    /**
     * Skips every event before the first element. Reaching end of document (event 1) first throws.
     * Event 2, the start tag, is passed on with the parser still positioned on it so the inner
     * method can read its name.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attributeSetAsAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        int next;
        while (true) {
            next = xmlResourceParser.next();
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (next == 2) {
            return createFromXmlInner(resources, xmlResourceParser, attributeSetAsAttributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * The parser must sit on the selector's start tag, and any other tag name throws. Each item
     * yields one color and one state array at the same index.
     */
    public static ColorStateList createFromXmlInner(Resources resources, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        int hasLStar;
        int color;
        TypedArray typedArray;
        float alphaMultiplier;
        float lStar;
        ColorStateList referencedList;
        String name = xmlResourceParser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are expected one level below the selector, and deeper start tags are ignored. An
        // end tag shallower than this is the selector's own end, which stops the loop.
        int depth = xmlResourceParser.getDepth() + 1;
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int next = xmlResourceParser.next();
            // End of document also stops the loop, so an unclosed selector still returns the items
            // read so far.
            if (next == 1) {
                break;
            }
            int itemDepth = xmlResourceParser.getDepth();
            if (itemDepth < depth && next == 3) {
                break;
            }
            if (next == 2 && itemDepth <= depth && xmlResourceParser.getName().equals("item")) {
                int[] attrs = ScriptSelectionListener.colorStateListItem;
                if (theme == null) {
                    typedArray = resources.obtainAttributes(attributeSet, attrs);
                } else {
                    typedArray = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
                }
                // Index 0 holds the color. For a reference whose resolved type lies outside 28 to
                // 31, the resource is inflated as another selector and its default color is taken.
                // An inflation failure, a type inside the range, or no reference at all reads the
                // color directly, with default -65281.
                int resourceId = typedArray.getResourceId(0, -1);
                if (resourceId != -1) {
                    ThreadLocal threadLocal = cachedTypedValue;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    resources.getValue(resourceId, typedValue, true);
                    int type = typedValue.type;
                    if (type < 28 || type > 31) {
                        try {
                            referencedList = createFromXml(resources, resources.getXml(resourceId), theme);
                        } catch (Exception e) {
                            referencedList = null;
                        }
                        color = referencedList != null ? referencedList.getDefaultColor() : typedArray.getColor(0, -65281);
                    } else {
                        color = typedArray.getColor(0, -65281);
                    }
                } else {
                    color = typedArray.getColor(0, -65281);
                }
                // The alpha multiplier comes from index 1, else index 3, else 1.0, which leaves
                // alpha unchanged.
                if (typedArray.hasValue(1)) {
                    alphaMultiplier = typedArray.getFloat(1, 1.0f);
                } else if (typedArray.hasValue(3)) {
                    alphaMultiplier = typedArray.getFloat(3, 1.0f);
                } else {
                    alphaMultiplier = 1.0f;
                }
                // Index 2 is consulted only on API 31 and above; otherwise index 4 is read. The
                // default of -1 marks L* as absent, because the check below accepts only 0 to 100.
                if (Build.VERSION.SDK_INT >= 31 && typedArray.hasValue(2)) {
                    lStar = typedArray.getFloat(2, -1.0f);
                } else {
                    lStar = typedArray.getFloat(4, -1.0f);
                }
                // Recycled here; the state loop below reads attributeSet, not the typed array.
                typedArray.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSet = new int[attributeCount];
                int stateCount = 0;
                // Every attribute except the four excluded ids becomes a state. Its id is kept
                // when its boolean value is true and negated otherwise, so an id of 5 set to false
                // is stored as -5.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    if (attributeNameResource != 16843173 && attributeNameResource != 16843551 && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                        int nextStateCount = stateCount + 1;
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSet[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // Copies the first stateCount entries into an array of exactly that length.
                int[] trimmedStateSet = StateSet.trimStateSet(stateSet, stateCount);
                if (lStar >= 0.0f && lStar <= 100.0f) {
                    hasLStar = 1;
                } else {
                    hasLStar = 0;
                }
                // The color is rewritten only when alpha is scaled or a valid L* was given. Alpha
                // comes from the original color: 255 with multiplier 0.5 gives (int)(127.5 + 0.5)
                // = 128, clamped to 0..255.
                if (alphaMultiplier != 1.0f || hasLStar != 0) {
                    int alpha = IntMath.clamp((int) (((float) Color.alpha(color)) * alphaMultiplier + 0.5f), 0, 255);
                    adjust:
                    if (hasLStar != 0) {
                        // Search chroma and lightness for a color of the same hue with the requested L*.
                        CamAppearance cam = CamAppearance.fromColor(color);
                        ColorConditions conditions = ColorConditions.DEFAULT;
                        float highChroma = cam.chroma;
                        // A chroma under 1, or an L* that rounds to 0 or 100, skips the search and
                        // takes a color built from L* alone.
                        if (!(highChroma < 1.0d) && !(Math.round(lStar) <= 0.0d) && !(Math.round(lStar) >= 100.0d)) {
                            float hue = cam.hue;
                            float clampedHue;
                            if (hue < 0.0f) {
                                clampedHue = 0.0f;
                            } else {
                                clampedHue = Math.min(360.0f, hue);
                            }
                            float lowChroma = 0.0f;
                            float chroma = highChroma;
                            boolean firstPass = true;
                            CamAppearance bestMatch = null;
                            // The first pass tries the original chroma. After that the loop
                            // binary-searches chroma between 0 and the original, raising lowChroma
                            // on a match and lowering highChroma otherwise, until the bounds are
                            // within 0.4. bestMatch holds the match from the last successful
                            // chroma.
                            while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                float lStarDiff = 1000.0f;
                                float deltaE = 1000.0f;
                                float high = 100.0f;
                                float low = 0.0f;
                                CamAppearance candidate = null;
                                // Binary search over lightness in 0..100 until the interval is
                                // 0.01 wide. low moves up when the candidate's L* is below the
                                // target; otherwise high moves down.
                                while (Math.abs(low - high) > 0.01f) {
                                    float lightness = ((high - low) / 2.0f) + low;
                                    int argb = CamAppearance.fromJch(lightness, chroma, clampedHue).toColor(ColorConditions.DEFAULT);
                                    float red = ReorderAdapter.linearized(Color.red(argb));
                                    float green = ReorderAdapter.linearized(Color.green(argb));
                                    float blue = ReorderAdapter.linearized(Color.blue(argb));
                                    float[] yRow = ReorderAdapter.rgbToXyz[1];
                                    // Y is row 1 of rgbToXyz applied to the linearized channels
                                    // and divided by 100. The branch below converts Y to CIE L*,
                                    // linear below 0.008856452 and cube-root above.
                                    float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0f;
                                    float candidateLStar;
                                    if (y <= 0.008856452f) {
                                        candidateLStar = y * 903.2963f;
                                    } else {
                                        candidateLStar = ((float) Math.cbrt(y)) * 116.0f - 16.0f;
                                    }
                                    float diff = Math.abs(lStar - candidateLStar);
                                    // A lightness qualifies when its L* is within 0.2 of the
                                    // target and its distance from the same lightness and chroma
                                    // at the clamped hue is at most 1. A later qualifying
                                    // lightness replaces an earlier one.
                                    if (diff < 0.2f) {
                                        CamAppearance found = CamAppearance.fromColor(argb);
                                        CamAppearance reference = CamAppearance.fromJch(found.lightness, found.chroma, clampedHue);
                                        float dJ = found.jStar - reference.jStar;
                                        float dA = found.aStar - reference.aStar;
                                        float dB = found.bStar - reference.bStar;
                                        float distance = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                                        if (distance <= 1.0f) {
                                            deltaE = distance;
                                            lStarDiff = diff;
                                            candidate = found;
                                        }
                                    }
                                    if (lStarDiff == 0.0f && deltaE == 0.0f) {
                                        break;
                                    }
                                    if (candidateLStar < lStar) {
                                        low = lightness;
                                    } else {
                                        high = lightness;
                                    }
                                }
                                // A match at the original chroma is used at once, which leaves the
                                // adjust block.
                                if (firstPass) {
                                    if (candidate != null) {
                                        color = candidate.toColor(conditions);
                                        break adjust;
                                    }
                                    // For example, an original chroma of 40 with no match moves
                                    // the search to 20. A match at 20 then raises lowChroma to 20
                                    // and tries 30.
                                    chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                    firstPass = false;
                                } else {
                                    if (candidate == null) {
                                        highChroma = chroma;
                                    } else {
                                        bestMatch = candidate;
                                        lowChroma = chroma;
                                    }
                                    chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                }
                            }
                            if (bestMatch == null) {
                                color = ReorderAdapter.colorFromLStar(lStar);
                            } else {
                                color = bestMatch.toColor(conditions);
                            }
                        } else {
                            color = ReorderAdapter.colorFromLStar(lStar);
                        }
                    }
                    // The top byte takes the computed alpha, and the RGB bits come from the
                    // possibly adjusted color.
                    color = (alpha << 24) | (color & 16777215);
                }
                // The arrays grow on demand. Starting from length 20, the 21st item (count 20)
                // creates arrays of 40 and copies the 20 filled slots.
                int newCount = count + 1;
                if (newCount > colors.length) {
                    int[] grownColors = new int[count <= 4 ? 8 : count * 2];
                    System.arraycopy(colors, 0, grownColors, 0, count);
                    colors = grownColors;
                }
                colors[count] = color;
                int[][] specs = stateSpecs;
                if (newCount > specs.length) {
                    // The larger outer array is made with the old array's component type, and the
                    // filled specs are copied in before it replaces stateSpecs.
                    Class<?> componentType = specs.getClass().getComponentType();
                    int newLength = 8;
                    if (count > 4) {
                        newLength = count * 2;
                    }
                    int[][] grownSpecs = (int[][]) Array.newInstance(componentType, newLength);
                    System.arraycopy(specs, 0, grownSpecs, 0, count);
                    specs = grownSpecs;
                }
                specs[count] = trimmedStateSet;
                stateSpecs = specs;
                count = newCount;
            }
        }
        // Both arrays are trimmed to count, so a selector with no items yields empty arrays.
        int[] resultColors = new int[count];
        int[][] resultSpecs = new int[count][];
        System.arraycopy(colors, 0, resultColors, 0, count);
        System.arraycopy(stateSpecs, 0, resultSpecs, 0, count);
        return new ColorStateList(resultSpecs, resultColors);
    }
}
