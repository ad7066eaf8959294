/*
 * Gives each CalFun constant listed below a fixed case number from 1 to 19, stored at the slot of
 * that constant's ordinal, so a switch can branch on a plain int that keeps its meaning even if
 * the enum's declaration order changes. The table is filled once, when the class is first
 * initialised, and is only read after that.
 */
package app.menu;

import com.example.simplecalculate.ui.menu.data.CalFun;

public abstract class CalFunSwitchMap2 {
    /**
     * Sized to the number of CalFun constants at run time. Any constant without an entry below
     * keeps the default 0, which matches none of the case numbers. For example, if FRACTION_CAL
     * had ordinal 4, slot 4 would hold 1.
     */
    public static final int[] $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun = new int[CalFun.values().length];

    static {
        // Each assignment is guarded on its own. If a constant named here does not exist in the
        // CalFun loaded at run time, NoSuchFieldError is caught and only that slot stays 0. The
        // remaining entries are still filled, and class initialisation does not fail.
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.FRACTION_CAL.ordinal()] = 1;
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
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.AREA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.LENGTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.SPEED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.TEMP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MEMORY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.POWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.VOLUME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.MONEY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.TIME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.WEIGHT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.HEAT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.ANGEL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.RESISTANCE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.PRESSURE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // DENSITY takes the highest number, 19. A CalFun constant that is not listed in this block
        // maps to 0.
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.DENSITY.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
