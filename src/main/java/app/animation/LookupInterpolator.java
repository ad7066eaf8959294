/*
 * Maps an animation fraction through a table of evenly spaced samples, interpolating linearly
 * between neighbours. Subclasses pass in the samples, and at least two are needed.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] table;

    public LookupInterpolator(float[] points) {
        table = points;
        step = 1f / (points.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        int lastIndex = table.length - 1;
        // Example: with 5 samples the step is 0.25, so input 0.6 gives left 2 and t 0.4, which
        // lands 40% of the way from table[2] to table[3].
        int left = (int) (lastIndex * input);
        left = Math.min(left, lastIndex - 1);
        float segmentStart = step * left;
        float t = (input - segmentStart) / step;
        float startVal = table[left];
        float endVal = table[left + 1];
        // Blend between the two neighbouring table values
        return (endVal - startVal) * t + startVal;
    }
}
