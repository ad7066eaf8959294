/*
 * Numeric codes for app functions, grouped by hundreds: converters 0–15, calculators 100–107,
 * records 200–204, system 300–304, and 400 for more functions.
 */
package com.example.simplecalculate.ui.menu.data;

import androidx.annotation.Keep;

@Keep
public enum CalFun {

    //    Converter
    AREA(0),
    SPEED(1),
    TEMP(2),
    LENGTH(3),
    MEMORY(4),
    POWER(5),
    VOLUME(6),
    MONEY(7),
    TIME(8),
    WEIGHT(9),
    HEAT(10),
    ANGEL(11),
    RELATIVE(12),
    RESISTANCE(13),
    PRESSURE(14),
    DENSITY(15),

    // 计算器 (100)
    MULTI_CAL(100),
    MAIN_CAL(101),
    LOGIC_CAL(102),
    SCIENTIFIC_CAL(103),
    LOAN_CAL(104),
    TAX_CAL(105),
    FRACTION_CAL(106),
    RUN_SPEED_CAL(107),
    // 记录类型 200
    HISTORY(200),
    ACCOUNT(201),
    DATE(202),
    BMI(203),
    LOCATION(204),
    // 系统类型 300
    SETTING(300),
    HELP(301),
    ABOUT(302),
    FEEDBACK(303),
    HANDWRITE(304),
    // 更多功能 400
    MORE_FUN(400);

    private int id;

    CalFun(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    /**
     * Scans every constant and returns the one whose code matches, or null for an unknown code.
     * For example, 204 gives LOCATION, 5 gives POWER and 16 gives null.
     */
    public static CalFun getCalFunType(int fun) {
        for (CalFun value : CalFun.values()) {
            if (value.id == fun) {
                return value;
            }
        }
        return null;
    }
}
