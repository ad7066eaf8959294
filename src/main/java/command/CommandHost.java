/*
 * Lets callers run one action on a view and report handling.
 */
package command;

import android.view.View;

/** An action performed on a view; true when it was handled. */
public interface CommandHost {
    boolean perform(View view);
}
