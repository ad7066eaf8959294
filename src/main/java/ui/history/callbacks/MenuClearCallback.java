/*
 * Contributes an options menu that empties the menu it is given and handles no items, whichever
 * kind is passed. Because onMenuItemSelected returns false, the selection is not consumed here.
 */
package ui.history.callbacks;

import androidx.core.view.MenuProvider;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public final class MenuClearCallback implements MenuProvider {
    public final int kind;

    public MenuClearCallback(int i) {
        kind = i;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch (kind) {
            case 0:
                menu.clear();
                break;
            default:
                menu.clear();
                break;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
