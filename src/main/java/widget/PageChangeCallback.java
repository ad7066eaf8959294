/*
 * One ViewPager2 callback is shared by several screens. On every page change host is cast by kind,
 * so kind and the host's type must match, or a ClassCastException follows.
 */
package widget;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.guide.ThemeSettingsFragment;

import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.date.view.DateCalFragment;
import com.example.simplecalculate.ui.history.view.HomeHistoryFragment;

/**
 * Page changes of a ViewPager2; kind says whose pager it is. The theme guide (2) applies the
 * preset of the page shown, the converters (4) refresh the unit labels of the page shown, and the
 * tabbed history (3) and date (5) screens show their toolbar menu only on the first page, which
 * it belongs to.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object host;

    public PageChangeCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 2:
                ((ThemeSettingsFragment) host).applyPreset(position);
                break;
            case 3:
                showMenu(((HomeHistoryFragment) host).toolbar, position);
                break;
            // The converter is refreshed with false whatever the position.
            case 4:
                ((ConvertActivity) host).refreshFragment(false);
                break;
            case 5:
                showMenu(((DateCalFragment) host).toolbar, position);
                break;
            // Unknown kinds ignore the page change.
            default:
                break;
        }
    }

    private static void showMenu(Toolbar toolbar, int position) {
        // A toolbar that is not there yet is skipped; its menu is set again on the next page
        // change.
        if (toolbar != null) {
            // Menu group 0 is shown only at position 0. Example: position 2 hides it, and
            // returning to position 0 shows it.
            toolbar.getMenu().setGroupVisible(0, position == 0);
        }
    }
}
