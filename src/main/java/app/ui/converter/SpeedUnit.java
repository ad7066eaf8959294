/*
 * Holds one speed preset: its value, unit index and name. The display label is taken from
 * SpeedCalFragment.unitNames only for indices 0 to 3; any other index leaves it null.
 */
package app.ui.converter;

import com.example.simplecalculate.ui.fragment.SpeedCalFragment;

public final class SpeedUnit {
    public static final double[] conversionFactors = new double[]{1.0E-3, 0.0006213712, 1.0, 1.09361};
    public final double value;
    public final int index;
    public final String name;
    public String label;

    public SpeedUnit(double value, int index, String name) {
        this.name = name;
        this.value = value;
        this.index = index;
        if (index >= 0 && index < 4) {
            double factor = conversionFactors[index];
            this.label = SpeedCalFragment.unitNames[index];
        }

    }
}
