/*
 * A mutable holder for one list row's category, set after construction.
 */
package items;

import com.example.simplecalculate.ui.menu.data.Category;

/**
 * A category header row of the menu list: the category whose entries follow it.
 */
public final class CategoryItem {
    public Category category;
}
