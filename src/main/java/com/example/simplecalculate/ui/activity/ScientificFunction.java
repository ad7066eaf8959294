/*
 * Evaluates one of 29 numbered math functions on the argument array, chosen by kind, with any
 * other kind falling to a default. Kinds 0–4 and 7–11 are degree-based trig, 5 and 12 are tangent
 * in radians, and 6 and 13 are tangent in degrees. Kinds 14–24, 26 and 27 are single-argument
 * library calls in radians, 25 is a two-argument power and 28 is the sign.
 */
package com.example.simplecalculate.ui.activity;

import function.MathFunction;

// Built-in expression function; kind selects which one, several kinds take or return degrees.
public final class ScientificFunction extends MathFunction {
    public final int kind;

    /**
     * name and argumentCount go to the superclass; kind only selects which formula apply() applies.
     */
    public ScientificFunction(String name, int argumentCount, int kind) {
        super(name, argumentCount);
        this.kind = kind;
    }

    @Override
    public final double apply(double... d) {
        switch (kind) {
            case 0:
                // d[0] is taken in degrees, so cos(60) gives about 0.5; the inverse kinds 2–4
                // return degrees, so asin(1) gives 90.
                return Math.cos(Math.toRadians(d[0]));
            case 1:
                return Math.sin(Math.toRadians(d[0]));
            case 2:
                return Math.toDegrees(Math.atan(d[0]));
            case 3:
                return Math.toDegrees(Math.acos(d[0]));
            case 4:
                return Math.toDegrees(Math.asin(d[0]));
            case 5:
                // Only an argument exactly equal to Math.PI / 2 gets positive infinity; Math.tan
                // of that double gives a large finite number instead.
                return d[0] == Math.PI / 2.0d ? Double.POSITIVE_INFINITY : Math.tan(d[0]);
            case 6:
                // Without this check tan(90) would give about 1.6e16, because toRadians(90) is not
                // exactly π/2.
                return d[0] == (double) 90.0f ? Double.POSITIVE_INFINITY : Math.tan(Math.toRadians(d[0]));
            case 7:
                return Math.cos(Math.toRadians(d[0]));
            case 8:
                return Math.sin(Math.toRadians(d[0]));
            case 9:
                return Math.toDegrees(Math.atan(d[0]));
            case 10:
                return Math.toDegrees(Math.acos(d[0]));
            case 11:
                return Math.toDegrees(Math.asin(d[0]));
            case 12:
                return d[0] == Math.PI / 2.0d ? Double.POSITIVE_INFINITY : Math.tan(d[0]);
            case 13:
                return d[0] == (double) 90.0f ? Double.POSITIVE_INFINITY : Math.tan(Math.toRadians(d[0]));
            case 14:
                return Math.acos(d[0]);
            case 15:
                return Math.asin(d[0]);
            case 16:
                return Math.atan(d[0]);
            case 17:
                return Math.cbrt(d[0]);
            case 18:
                return Math.floor(d[0]);
            case 19:
                return Math.sinh(d[0]);
            case 20:
                return Math.sqrt(d[0]);
            case 21:
                return Math.tanh(d[0]);
            case 22:
                return Math.cosh(d[0]);
            case 23:
                return Math.ceil(d[0]);
            case 24:
                return Math.sin(d[0]);
            case 25:
                // Reads d[1], so this kind needs two arguments.
                return Math.pow(d[0], d[1]);
            case 26:
                return Math.exp(d[0]);
            case 27:
                return Math.expm1(d[0]);
            case 28:
                // NaN fails both tests and returns 0, and so does -0.0.
                return d[0] > (double) 0 ? 1.0d : d[0] < (double) 0 ? -1.0d : (double) 0;
            default:
                // Any kind above 28 or below 0 gives cosine in radians, unlike kinds 0 and 7,
                // which take degrees.
                return Math.cos(d[0]);
        }
    }
}
