package com.example.simplecalculate.ui.menu.data;

/**
 * Set per menu entry; the FRAGMENT_TYPE entries built here also carry a "fragmentId".
 */
public enum RedirectType {
    ACTIVITY_TYPE,//activity 类型
    FRAGMENT_TYPE//fragment 类型

}
