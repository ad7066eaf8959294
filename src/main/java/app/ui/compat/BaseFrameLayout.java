package app.ui.compat;

import android.widget.FrameLayout;

/**
 * Subclasses get a frame layout built with a null Context. No other constructor exists.
 */
public abstract class BaseFrameLayout extends FrameLayout {
    protected BaseFrameLayout() {
        super(null); // 不传入 Context
    }
}
