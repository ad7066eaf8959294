/*
 * Rectangle geometry for moving focus up, down, left or right: beam overlap across the search
 * axis, whether one rectangle lies beyond another, the gap along the axis and the centre offset
 * across it, with isBetterCandidate built from beamsOverlap and getGapDistance. Every method takes
 * a View.FOCUS_* direction and throws IllegalArgumentException for any other value.
 */
package app.layout;

import android.graphics.Rect;
import android.view.View;

/**
 * Geometry helpers for directional focus search between rectangles.
 */
public abstract class DirectionalFocusUtil {

    /**
     * Whether candidate1 beats candidate2 because the beam of candidate1 overlaps the source
     * and the beam of candidate2 does not.
     *
     * @param direction must be one of {FOCUS_LEFT, FOCUS_RIGHT, FOCUS_UP, FOCUS_DOWN}.
     * @param source    The source we are searching from
     */
    public static boolean isBetterCandidate(
             int direction,
            Rect source,
            Rect candidate1,
            Rect candidate2
    ) {
        boolean c1Overlap = beamsOverlap(direction, source, candidate1);
        boolean c2Overlap = beamsOverlap(direction, source, candidate2);
        // Only a candidate1 that sits in the source's beam while candidate2 does not can win;
        // every other combination returns false here.
        if (c2Overlap || !c1Overlap) {
            return false;
        }

        // candidate2 does not lie fully in the search direction
        switch (direction)
        {
            // candidate1 wins outright when candidate2 reaches back over the source's leading
            // edge, e.g. LEFT with source.left 100 and candidate2.right 120.
            case View.FOCUS_LEFT:  if (source.left < candidate2.right) return true; break;
            case View.FOCUS_UP:    if (source.top < candidate2.bottom) return true; break;
            case View.FOCUS_RIGHT: if (source.right > candidate2.left) return true; break;
            case View.FOCUS_DOWN:  if (source.bottom > candidate2.top) return true; break;
            default:throw new IllegalArgumentException("direction must be one of "
                    + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // Otherwise, for left and right the beam overlap alone decides in favour of candidate1;
        // only up and down go on to compare distances.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return true;
        }

        // Compare the gap to candidate1 with the distance to the far edge of candidate2
        int gapSize1 = getGapDistance(direction, source, candidate1);
        int farEdge;
        switch (direction) {
            case View.FOCUS_LEFT:  farEdge = source.left - candidate2.left; break;
            case View.FOCUS_UP:    farEdge = source.top - candidate2.top; break;
            case View.FOCUS_RIGHT: farEdge = candidate2.right - source.right; break;
            case View.FOCUS_DOWN:  farEdge = candidate2.bottom - source.bottom; break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // The far-edge distance is floored at 1, so a zero gap still wins when that distance is
        // zero or negative. Example DOWN: source.bottom 100 and candidate1.top 130 give gap 30,
        // candidate2 spanning 110 to 200 gives far edge 100, and 30 < 100, so candidate1 is
        // better.
        return gapSize1 < Math.max(1, farEdge);
    }

    /**
     * Whether dest overlaps source on the axis perpendicular to the direction.
     */
    public static boolean beamsOverlap(
             int direction,
            Rect source,
            Rect dest)
    {
        boolean rVal = false;
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                // Edges are compared inclusively, so rectangles that only touch count as
                // overlapping: source 0 to 100 and dest 100 to 150 overlap for UP and DOWN.
                rVal = (dest.right >= source.left) && (dest.left <= source.right);
                break;
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                rVal = (dest.bottom >= source.top) && (dest.top <= source.bottom);
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return rVal;
    }

    /**
     * Whether dest lies further in the given direction than source.
     */
    public static boolean isFartherInDirection(
            int direction,
            Rect source,
            Rect dest)
    {
        boolean rVal = false;
        switch (direction) {
            case View.FOCUS_UP:
                // dest must start strictly beyond source's leading edge and also end beyond its
                // trailing edge unless it lies wholly past it. For UP with source 100 to 200, dest
                // 50 to 150 passes, while dest 50 to 250 fails because its bottom is below
                // source.bottom.
                rVal = (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
                break;
            case View.FOCUS_DOWN:
                rVal = (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
                break;
            case View.FOCUS_LEFT:
                rVal = (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
                break;
            case View.FOCUS_RIGHT:
                rVal = (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return rVal;
    }

    /**
     * source 与candidate 之间的距离
     */
    public static int getGapDistance(
            int direction,
            Rect     source,
            Rect     dest)
    {
        int rVal = 0;
        switch (direction) {
            // Example RIGHT: source.right 100 and dest.left 130 give 30; dest.left 80 gives -20,
            // which the return clamps to 0.
            case View.FOCUS_LEFT:  rVal = source.left  -  dest.right; break;
            case View.FOCUS_RIGHT: rVal = dest.left    -  source.right; break;
            case View.FOCUS_UP:    rVal = source.top   -  dest.bottom; break;
            case View.FOCUS_DOWN:  rVal = dest.top     -  source.bottom; break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        //< 0 时，表示对应的item都是重叠的
        return Math.max(0, rVal);
    }

    /**
     * Distance between the centers of source and dest on the axis perpendicular to the direction.
     */
    public static int getCenterDistance(
            int direction,
            Rect source,
            Rect dest
    ) {
        int rVal = 0;
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                // Centres use integer halving of height or width, so odd sizes round down. For
                // LEFT, source top 0 height 100 has centre 50, and dest top 30 height 41 has
                // centre 30 + 20 = 50, so the distance is 0.
                rVal =  Math.abs(source.top + source.height() / 2 -
                                (dest.top + dest.height() / 2));
                break;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                rVal =    Math.abs(source.left + source.width() / 2 -
                                (dest.left + dest.width() / 2));
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return rVal;
    }


}
