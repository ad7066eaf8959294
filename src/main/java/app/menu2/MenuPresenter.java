/*
 * Contract for an object that presents a menu. initForMenu binds it to a menu and context, and
 * after that it can be asked to refresh its view, to flag action items, or to expand or collapse
 * an item's action view. It is also told when the menu closes and when a submenu is selected.
 */
package app.menu2;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
   boolean collapseItemActionView(MenuItemImpl menuItem);
   boolean expandItemActionView(MenuItemImpl menuItem);

   boolean flagActionItems();

   void initForMenu(Context context, MenuBuilder menu);

   void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

   boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

   void setCallback(MenuCallback callback);

   void updateMenuView();
}
