/*
 * Builds a lookup array once, when the class is initialised, that turns a CalFun constant's
 * ordinal into a fixed case number from 1 to 33. A switch can then branch on numbers tied to
 * constant names rather than on ordinals, which shift when the enum's constants are reordered.
 * Each entry is written in its own try block, so a missing constant skips only that one entry.
 */
package app.menu;

import com.example.simplecalculate.ui.menu.data.CalFun;

// Maps CalFun constants to switch case numbers.
public abstract class CalFunSwitchMap {
    /**
     * Sized to the number of CalFun constants at initialisation, so every ordinal has a slot. A
     * slot that is never assigned stays 0, which no mapped constant uses because the case numbers
     * start at 1 and each of the 33 entries is distinct.
     */
    public static final int[] $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun = new int[CalFun.values().length];

    static {
        // A NoSuchFieldError raised when a named constant is absent is swallowed here. That slot
        // stays 0 instead of failing the whole class initialisation, and the entries after it are
        // still filled.
        try {
            // Example: if SETTING has ordinal 0, slot 0 becomes 1; the case number follows the
            // name, not the position of SETTING in the enum.
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MAIN_CAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.LOGIC_CAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.HISTORY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.DATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.BMI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.ACCOUNT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.LOCATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MORE_FUN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.FEEDBACK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.ABOUT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.HANDWRITE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.HELP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.RELATIVE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.AREA.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.LENGTH.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.SPEED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.TEMP.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MEMORY.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.POWER.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.VOLUME.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MONEY.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.TIME.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.WEIGHT.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.HEAT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.ANGEL.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.FRACTION_CAL.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.RESISTANCE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.PRESSURE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.DENSITY.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.RUN_SPEED_CAL.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.LOAN_CAL.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        // TAX_CAL is the last entry at 33. A constant added to CalFun without an entry like this
        // one gets a slot holding 0.
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.TAX_CAL.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
    }
}
