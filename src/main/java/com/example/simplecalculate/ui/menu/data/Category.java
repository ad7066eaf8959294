package com.example.simplecalculate.ui.menu.data;

import androidx.annotation.Keep;

/**
 * The constant name is its JSON value, so renaming one changes what is stored.
 */
@Keep
public enum Category {
    // 计算器
    CAL_TYPE,
    // 记录类型
    RECORD_TYPE,
    // 转换器
    CONVERT_TYPE,
    // 财务类型
    FINANCE_TYPE,
    // 系统类型
    SYSTEM_TYPE,
}
