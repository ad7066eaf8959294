/*
 * Builds a lookup table that turns each CalFun constant into a small case number, so other code
 * can switch on plain ints indexed by the constant's ordinal. The array is sized to
 * CalFun.values().length and filled once, in the static initializer, when the class is first used.
 * The numbers run from 1 to 19, and any slot left unassigned keeps its default 0, which matches
 * none of those numbers.
 */
package com.example.simplecalculate.ui.home;

import com.example.simplecalculate.ui.menu.data.CalFun;

public abstract class CalFunSwitchMap {
    /**
     * Indexed by CalFun ordinal, so reading it with a constant's ordinal gives that constant's
     * case number; for example, MAIN_CAL's slot holds 2. Every slot is 0 until the static block
     * runs, and a slot stays 0 for any constant without an entry.
     */
    public static final int[] $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun = new int[CalFun.values().length];

    static {
        // Each assignment has its own try so that a NoSuchFieldError, raised when the loaded
        // CalFun lacks that constant, only skips that one entry. The error is swallowed, and the
        // remaining entries are still filled.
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
        try {
            $SwitchMap$com$example$simplecalculate$ui$menu$data$CalFun[CalFun.DENSITY.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
