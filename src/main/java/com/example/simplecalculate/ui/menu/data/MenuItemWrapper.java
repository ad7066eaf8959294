/*
 * Holds a single MenuData reference in a public field.
 */
package com.example.simplecalculate.ui.menu.data;

/** One menu entry row in the categorised menu list, below its category header. */
public class MenuItemWrapper {
    public MenuData menuData;
}
