/*
 * Declares two callbacks: one for confirming and one reporting an int mode.
 */
package app.history;

/**
 * ============================================================
 * 交互接口
 * ============================================================
 */

public interface SelectionListener {
    void onConfirm();

    void onModeChanged(int mode);
}
