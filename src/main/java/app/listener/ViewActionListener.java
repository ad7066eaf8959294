package app.listener;

import android.view.View;

/**
 * @Desc view 操作监听
 */
public interface ViewActionListener {

    /**
     * Single-method interface, so a lambda can implement it; receives the acted-on view.
     */
    void onViewAction(View view);
}
