/*
 * Receives the result text after the last '=' when the history sheet confirms with more statistics
 * on.
 */
package app.history;

/**
 * ============================================================
 * 历史结果回传回调
 * ============================================================
 */

public interface ResultCallback {
    void onResult(String result);
}
