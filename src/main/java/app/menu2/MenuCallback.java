/*
 * Callback through which a menu reports that it closed or that a submenu is opening.
 */
package app.menu2;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    void onCloseMenu(MenuBuilder menu, boolean z);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
