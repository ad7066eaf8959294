package app.ui.compat;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Subclasses get a frame layout built with the Context they are given. No other constructor exists.
 */
public abstract class BaseFrameLayout extends FrameLayout {
    protected BaseFrameLayout(Context context) {
        super(context);
    }
}
