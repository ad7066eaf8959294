/*
 * Callback that takes a single int index.
 */
package app.wheel;

public interface OnIndexChangeListener {
    void onIndexChange(int index);
}
