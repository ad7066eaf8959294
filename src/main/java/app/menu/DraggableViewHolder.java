package app.menu;

// Marks a menu item holder that the menu's touch helper may drag.
public interface DraggableViewHolder {
}
